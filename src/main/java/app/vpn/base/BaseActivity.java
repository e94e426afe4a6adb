/*
 * Base activity that gives subclasses a toolbar helper, toast and navigation shortcuts, a shared
 * loading dialog and cleanup of broadcast receivers. Receivers added to the receivers list are
 * unregistered together in onDestroy. showProgress creates the loading dialog on first use and
 * reuses it after that, and dismissProgressDelayed posts a DismissProgressTask that hides it one
 * second later.
 */
package app.vpn.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.rate.LoadingDialog;

import app.swift.uaevpn.R;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    // global activity instance
    public BaseActivity activity;
    // progress dialog
    public LoadingDialog progressDialog;

    // list of registered system receivers
    public List<BroadcastReceiver> receivers;

    public BaseActivity() {
        receivers = new ArrayList<>();
    }

    public void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // With a null or empty title, the toolbar is installed as the action bar but left with its
        // defaults.
        if (!TextUtils.isEmpty(title)) {
            ActionBar actionBar = getSupportActionBar();
            // The built-in title display is turned off while the up arrow is turned on, and a
            // press on that arrow is handled in onOptionsItemSelected.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onDestroy() {
        // un registering the receivers
        if (receivers != null && !receivers.isEmpty()) {
            for (BroadcastReceiver receiver : receivers) {
                try {
                    // Each unregister has its own catch, so one receiver that is not registered,
                    // which throws IllegalArgumentException, does not stop the rest.
                    unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clearing the list after the loop means a later pass finds nothing left to
            // unregister.
            receivers.clear();
        }
        super.onDestroy();
    }

    // show message to the user
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    // open activity through intent
    public void openActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void showProgress() {
        try {
            // show progress dialog
            if (progressDialog == null) {
                // The dialog cannot be cancelled by the user, so it stays up until code dismisses
                // it.
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
            }
            // The isShowing check stops the same dialog from being shown twice, and any exception
            // while showing is ignored.
            if (!progressDialog.isShowing()) progressDialog.show();
        } catch (Exception ignored) {
        }
    }


    public class DismissProgressTask implements Runnable {
        @Override
        public void run() {
            try {
                // The dialog is checked again at run time because it may already have been
                // dismissed during the one-second delay.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // not attached to window manager
            }
        }
    }

    public void dismissProgressDelayed() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // The no-argument Handler posts to the current thread's looper, so this must be
                // called from a thread that has one, usually the main thread.
                new Handler().postDelayed(new DismissProgressTask(), 1000);
            }
        } catch (Exception e) {
            //not attached to window manager
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // activity holds this instance so inner classes and subclasses can refer to the current
        // activity.
        activity = this;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity and returns true; every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }



}
