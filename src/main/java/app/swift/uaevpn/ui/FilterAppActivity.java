/*
 * App list with a search box. AppListLoader fills the adapter on a new background thread, which
 * then hands FilterAppRefresher to the UI thread. This ordering means the refresh always follows a
 * finished load and view work stays on the main thread. Each change in the search box sends the
 * full current text to the adapter's filter.
 */
package app.swift.uaevpn.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.swift.uaevpn.R;
import app.ui.callbacks.AppListLoader;
import app.ui.callbacks.FilterAppRefresher;
import app.vpn.apps.AllowedAppsAdapter;
import app.vpn.base.BaseActivity;

// Lists the apps that may use the network, each with a switch
public class FilterAppActivity extends BaseActivity {
    public AllowedAppsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_app);
        setupToolbar(getTitle().toString());
        RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllowedAppsAdapter(this);
        list.setAdapter(adapter);
        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter matches on a worker thread and publishes results on the main
                // thread, so typing does not block the list. The whole text is sent each time, not
                // only the changed part.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Progress is shown before the thread starts and is not hidden anywhere in this class.
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // run() is called directly, so the loader works on this background thread instead
                // of starting yet another one.
                new AppListLoader(FilterAppActivity.this).run();
                runOnUiThread(new FilterAppRefresher(FilterAppActivity.this));
            }
        }).start();
    }
}
