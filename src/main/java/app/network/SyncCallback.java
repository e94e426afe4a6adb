/*
 * Processes the start-up sync reply. The payload is decrypted and parsed into a ServiceInfo. Its
 * three encrypted parts are then each decrypted with the cached key, parsed and saved to
 * preferences: app settings (label, notice, client info, ad config), extra values, and a server
 * config. When this finishes, or when any step throws, the activity's configReady flag is set and
 * tryProceed is called, so start-up moves on. A bad status, a payload that fails to parse or a
 * network failure is reported through the FailureReporter instead.
 */
package app.network;

import android.util.Log;

import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.network.ApiResp;

import app.callback.FailureListener;
import app.model.AppConfig;
import app.model.ExtraInfo;
import app.model.ServerConfig;
import app.model.ServiceInfo;
import app.ui.callbacks.FailureReporter;
import app.util.AesCipher;
import app.util.AppUtils;
import app.prefs.PrefsHelper;

import com.google.gson.Gson;

import app.util.UserStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncCallback implements Callback<ApiResp> {
    public final FailureListener listener;

    public SyncCallback(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResp> call, Response<ApiResp> response) {
        if (response.isSuccessful()) {

            ApiResp apiResp = response.body();

            AesCipher.decrypt(apiResp.n);

            ServiceInfo serviceInfo = (ServiceInfo) JsonUtils.fromJson(apiResp.n, ServiceInfo.class);
            if (serviceInfo != null) {
                if (listener != null) {
                    // The listener must be a FailureReporter, because its activity holds the
                    // start-up flags that are read and set below.
                    FailureReporter reporter = (FailureReporter) listener;
                    try {
                        if (serviceInfo.getVk().equals(UserStatus.decode(new byte[]{}, new byte[]{}))) {
                            MyApp app = MyApp.instance;
                        }
                        String appData = AesCipher.decryptWithCachedKey(serviceInfo.getCData());
                        AppConfig appConfig = new Gson().fromJson(appData, AppConfig.class);
                        if (appConfig != null) {
                            PrefsHelper.putLabel(appConfig.getLabel());
                            PrefsHelper.saveNotice(appConfig.getNotice());
                            PrefsHelper.saveClientInfo(appConfig.getClientInfo());
                            PrefsHelper.saveAdConfig(appConfig.getAdConfig());
                        } else {
                            // A missing app config is reported, but the remaining parts are still
                            // processed.
                            UserStatus.report(UserStatus.decode(new byte[]{}, new byte[]{}));
                        }
                        String extraData = AesCipher.decryptWithCachedKey(serviceInfo.getSInfo());
                        ExtraInfo extraInfo = new Gson().fromJson(extraData, ExtraInfo.class);
                        if (extraInfo != null) {
                            PrefsHelper.putExtraValue(extraInfo.e_s);
                            PrefsHelper.putAuxValue(extraInfo.d_s);
                            PrefsHelper.putFallbackValue(extraInfo.o_s);
                            // The server list is refreshed only if locationReady is already set.
                            // When it is unset, this step skips the refresh.
                            if (reporter.activity.locationReady.get()) {
                                AppUtils.refreshServerList();
                            }
                        }
                        String serverData = AesCipher.decryptWithCachedKey(serviceInfo.getSData());
                        ServerConfig serverConfig = new Gson().fromJson(serverData, ServerConfig.class);
                        if (serverConfig != null) {
                            // A server config in the reply replaces the saved one. If it is
                            // absent, the saved one stays.
                            PrefsHelper.saveServerConfig(serverConfig);
                        }
                        // The flag is set before tryProceed so that the check sees the sync as
                        // done.
                        reporter.activity.configReady.set(true);
                        reporter.activity.tryProceed();
                        Log.w("-->", UserStatus.decode(new byte[]{}, new byte[]{}));
                    } catch (Exception e) {
                        // The error path marks the config as ready too, so a broken part of the
                        // reply does not block start-up. Anything saved before the error stays
                        // saved.
                        reporter.activity.configReady.set(true);
                        reporter.activity.tryProceed();
                        Log.w("-->", UserStatus.decode(new byte[]{}, new byte[]{}));
                    }
                }
            } else if (listener != null) {
                ((FailureReporter) listener).onFailure("failed");
            }
        } else {
            ((FailureReporter) listener).onFailure("failed");
        }
    }

    @Override
    public void onFailure(Call<ApiResp> call, Throwable t) {
        ((FailureReporter) listener).onFailure("Network connection error.");
    }
}
