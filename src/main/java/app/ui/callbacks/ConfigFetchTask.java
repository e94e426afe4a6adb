package app.ui.callbacks;

import android.util.Log;

import app.callback.SuccessListener;
import app.network.ConfigCallback;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.SplashActivity;

import lib.codec.UserStatus;

public class ConfigFetchTask implements Runnable {
    public final SplashActivity activity;

    public ConfigFetchTask(SplashActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        String clientEndpoint = PrefsHelper.getClientInfo().getEndpoint();
        SuccessListener listener = new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                activity.consentReady.set(true);
                activity.tryProceed();
                Log.w("-->", UserStatus.decode(new byte[0], new byte[0]));
            }
        };
        UserStatus.createApi(UserStatus.decode(new byte[0], new byte[0])).request(clientEndpoint).enqueue(new ConfigCallback(listener));
    }
}
