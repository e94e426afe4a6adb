/*
 * Turns the server's reply into a VPN start on the home screen. JsonUtils decrypts the reply's
 * payload and parses it into a ServerConfig, and a usable config goes to onFetchSuccess. A bad
 * status, a payload that fails to parse or a network failure hides the progress and shows the exit
 * dialog. onFetchSuccess picks an action from the config id and falls back to a config read from
 * preferences if anything throws.
 */
package app.network;

import app.swift.uaevpn.network.ApiResp;
import app.swift.uaevpn.ui.HomeActivity;

import app.callback.HomeView;
import app.model.ServerConfig;
import app.prefs.PrefsHelper;
import app.ui.callbacks.HomeViewImpl;

import app.util.UserStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeResultCallback implements Callback<ApiResp> {
    public final HomeView listener;

    public HomeResultCallback(HomeView listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResp> call, Response<ApiResp> response) {
        if (response.isSuccessful()) {

            ApiResp apiResp = response.body();

            // JsonUtils.fromJson returns null on any decrypt or parse error, which sends the flow
            // to the exit dialog below.
            ServerConfig serverConfig = (ServerConfig) JsonUtils.fromJson(apiResp.n, ServerConfig.class);
            if (serverConfig != null) {
                if (listener != null) {
                    onFetchSuccess(serverConfig);
                }
            } else if (listener != null) {
                ((HomeViewImpl) listener).activity.dismissProgressDelayed();
                HomeActivity.showExitDialog(((HomeViewImpl) listener).activity);
            }
        } else {
            ((HomeViewImpl) listener).activity.dismissProgressDelayed();
            HomeActivity.showExitDialog(((HomeViewImpl) listener).activity);
        }
    }

    private void onFetchSuccess(ServerConfig serverConfig) {
        ((HomeViewImpl) listener).activity.dismissProgressDelayed();
        try {
            // Id 0 runs the home screen's own connect path and saves nothing. Any other id saves
            // this config and launches the VPN with it, and id 1 also shows a toast first.
            if (serverConfig.getId() == 0) {
                HomeActivity.connect(((HomeViewImpl) listener).activity);
            } else {
                if (serverConfig.getId() == 1) {
                    ((HomeViewImpl) listener).activity.showToast(UserStatus.decode(new byte[]{}, new byte[]{}));
                }
                PrefsHelper.saveServerConfig(serverConfig);
                ((HomeViewImpl) listener).activity.launchVpn(serverConfig);
            }
        } catch (Exception ignore) {
            // Fall back to the last saved server config
            serverConfig = null;
            try {
                // The lookup may throw or may return nothing. Either way the config stays null,
                // which leads to the exit dialog.
                serverConfig = (ServerConfig) PrefsHelper.getPrefs().getObject(UserStatus.decode(new byte[]{}, new byte[]{}), ServerConfig.class);
            } catch (Exception e) {
            }
            if (serverConfig != null) {
                ((HomeViewImpl) listener).activity.launchVpn(serverConfig);
            } else {
                HomeActivity.showExitDialog(((HomeViewImpl) listener).activity);
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResp> call, Throwable t) {
        ((HomeViewImpl) listener).activity.dismissProgressDelayed();
        HomeActivity.showExitDialog(((HomeViewImpl) listener).activity);
    }
}
