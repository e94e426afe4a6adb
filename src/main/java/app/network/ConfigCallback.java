package app.network;

import android.util.Log;

import app.callback.SuccessListener;
import app.model.LocationInfo;
import app.prefs.PrefsHelper;
import app.ui.callbacks.LocationCheck;

import core.common.util.UserStatus;

import retrofit2.Call;
import app.rate.Callback;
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
            if (listener != null) {
                LocationCheck.ResultListener resultListener = (LocationCheck.ResultListener) listener;
                PrefsHelper.saveCountry(info.getCountry());
                PrefsHelper.saveCountryCode(info.getCountryCode());
                String ip = info.getIp();
                try {
                    PrefsHelper.getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), ip);
                } catch (Exception ignore) {
                }
                String city = info.getCity();
                try {
                    PrefsHelper.getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), city);
                } catch (Exception ignore) {
                }
                resultListener.owner.host.locationReady.set(true);
                resultListener.owner.host.checkReady();
                Log.w("-->", UserStatus.decode(new byte[]{}, new byte[]{}));
            }
        } else if (listener != null) {
            ((LocationCheck.ResultListener) listener).onError("failed");
        }
    }

    @Override
    public void onFailure(Call<LocationInfo> call, Throwable t) {
        ((LocationCheck.ResultListener) listener).onError("Network connection error.");
    }
}
