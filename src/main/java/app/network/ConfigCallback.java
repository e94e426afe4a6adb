/*
 * Handles the reply of the location lookup. A successful reply with a body has its country,
 * country code, IP and city stored in preferences, and then the IP is passed to the
 * SuccessListener. A bad reply or a network failure is reported instead, and the listener is still
 * called with the reason text in place of an IP, so the caller hears back whether or not the
 * lookup worked.
 */
package app.network;

import android.util.Log;

import app.callback.SuccessListener;
import app.model.LocationInfo;
import app.prefs.PrefsHelper;
import app.ui.callbacks.FailureReporter;

import app.util.UserStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigCallback implements Callback<LocationInfo> {
    public final SuccessListener listener;

    public ConfigCallback(SuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<LocationInfo> call, Response<LocationInfo> response) {
        if (response.isSuccessful() && response.body() != null) {
            LocationInfo info = response.body();
            // With no listener, the body is ignored and nothing is stored.
            if (listener != null) {
                PrefsHelper.putCountry(info.getCountry());
                PrefsHelper.putCountryCode(info.getCountryCode());
                String ip = info.getIp();
                // Each store is wrapped on its own, so a failure saving the IP still lets the city
                // be saved and the listener be called.
                try {
                    PrefsHelper.getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), ip);
                } catch (Exception ignore) {
                }
                String city = info.getCity();
                try {
                    PrefsHelper.getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), city);
                } catch (Exception ignore) {
                }
                listener.onSuccess(ip);
                Log.w("-->", UserStatus.decode(new byte[]{}, new byte[]{}));
            }
        } else if (listener != null) {
            onError("failed");
        }
    }

    @Override
    public void onFailure(Call<LocationInfo> call, Throwable t) {
        onError("Network connection error.");
    }

    // A failed lookup is reported and start-up goes on without a location
    private void onError(String reason) {
        new FailureReporter(null).onFailure(reason);
        // The reason string goes through onSuccess, so the method called does not tell a caller
        // whether it got an IP or an error text.
        if (listener != null) listener.onSuccess(reason);
    }
}
