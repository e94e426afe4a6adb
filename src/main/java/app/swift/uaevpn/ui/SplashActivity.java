/*
 * Start-up screen that opens HomeActivity only after both locationReady and configReady are set.
 * onCreate requests the remote configuration document with a RemoteConfigCompleteListener and runs
 * ConfigFetchTask. tryProceed can be called after each signal, and only the call that finds both
 * flags true gets through. AtomicBoolean makes a flag set on one thread visible to another.
 * sendStartupReport posts the device model, the given status and other values, with failures going
 * to a FailureReporter.
 */
package app.swift.uaevpn.ui;

import android.os.Build;
import android.os.Bundle;

import app.network.JsonUtils;
import app.network.SyncCallback;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.R;
import app.ui.callbacks.ConfigFetchTask;
import app.ui.callbacks.FailureReporter;
import app.ui.callbacks.RemoteConfigCompleteListener;
import app.util.AppUtils;
import app.util.StringConstants;
import app.util.UserStatus;
import app.vpn.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity {
    // the user's location is known
    public final AtomicBoolean locationReady = new AtomicBoolean(false);
    // the remote configuration is loaded
    public final AtomicBoolean configReady = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MyApp.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        UserStatus.getDocument().get().addOnCompleteListener(new RemoteConfigCompleteListener(this));
        new ConfigFetchTask(this).run();
    }

    // Opens the home screen once both the location and the configuration are in
    public void tryProceed() {
        // isFinishing keeps a later call from opening HomeActivity a second time. For example, the
        // location arrives first and this call returns. The configuration then arrives, the call
        // proceeds and finishes the activity, and any call after that returns here.
        if (!locationReady.get() || !configReady.get() || isFinishing()) return;
        AppUtils.refreshServerList();
        PrefsHelper.getPrefs().prefs.edit()
                .putLong(UserStatus.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() / 1000).apply();
        openActivity(HomeActivity.class);
        finish();
    }

    // Asks the backend for the configuration, reporting the start-up status
    public static void sendStartupReport(SplashActivity activity, int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), StringConstants.thirdKey);
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getOrCreateToken());
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), Build.MODEL);
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), "128");
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), String.valueOf(status));
        UserStatus.getApi(StringConstants.apiUrl).postParam(JsonUtils.toJson(map))
                .enqueue(new SyncCallback(new FailureReporter(activity)));
    }
}
