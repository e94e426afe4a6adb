/*
 * Runnable that posts the stored client info's init key through the API returned by
 * UserStatus.getApi, with the request enqueued asynchronously via ConfigCallback, so run returns
 * before any response arrives; on success it marks the splash screen's location step ready and
 * asks it to proceed.
 */
package app.ui.callbacks;

import android.util.Log;

import app.callback.SuccessListener;
import app.network.ConfigCallback;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.SplashActivity;

import app.util.UserStatus;

public class ConfigFetchTask implements Runnable {
    public final SplashActivity activity;

    public ConfigFetchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String clientEndpoint = PrefsHelper.getClientInfo().getInitKey();
        SuccessListener listener = new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Set before tryProceed; RemoteConfigCompleteListener also reads this flag to
                // decide whether it should refresh the server list itself.
                activity.locationReady.set(true);
                activity.tryProceed();
                Log.w("-->", UserStatus.decode(new byte[0], new byte[0]));
            }
        };
        UserStatus.getApi(UserStatus.decode(new byte[0], new byte[0])).postJson(clientEndpoint).enqueue(new ConfigCallback(listener));
    }
}
