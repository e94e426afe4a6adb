/*
 * Handles the confirm button of the disconnect dialog. It dismisses the dialog and then stops the
 * VPN through a ServiceStopCallback. An interstitial ad is shown first when the app is
 * initialised, the user is eligible and not restricted, and the disconnect ad priority is exactly
 * 2.
 */
package app.ui.callbacks;

import android.view.View;

import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.ui.HomeActivity;

import app.model.AdConfig;
import app.prefs.PrefsHelper;
import app.vpn.ads.InterstitialAdManager;
import app.vpn.ads.SecondaryInterstitialAdManager;

import app.util.UserStatus;

public class DialogOkListener implements View.OnClickListener {
    public final NavItemDialog dialog;

    public DialogOkListener(NavItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            // The cast means the dialog's listener must be a HomeDialogListener. With no listener,
            // nothing beyond the dismissal happens.
            HomeDialogListener homeListener = (HomeDialogListener) dialog.listener;
            final HomeActivity activity = homeListener.activity;
            ServiceStopCallback callback = new ServiceStopCallback(homeListener);
            try {
                if (MyApp.initialized && UserStatus.isEligible() && !UserStatus.isRestricted() &&
                        PrefsHelper.getAdConfig().getPriority(AdConfig.DISCONN_INT) == 2) {
                    if (SecondaryInterstitialAdManager.isReady()) {
                        SecondaryInterstitialAdManager.show(activity, callback);
                    } else if (InterstitialAdManager.isReady()) {
                        InterstitialAdManager.show(activity, callback);
                    } else {
                        // With no ad ready, both ads are requested for next time and the VPN is
                        // stopped at once.
                        InterstitialAdManager.loadAd(activity);
                        SecondaryInterstitialAdManager.loadAd(activity);
                        callback.onResult(false);
                    }
                } else {
                    callback.onResult(false);
                }
            } catch (Exception ignore) {
                // Any error while checking or showing an ad still stops the VPN.
                callback.onResult(false);
            }
        }
    }
}
