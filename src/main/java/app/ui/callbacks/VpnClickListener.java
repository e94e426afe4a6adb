/*
 * Handles the main connect button. When a VPN is active it runs the disconnect path: an
 * interstitial ad is shown first if the app is initialised, the user is eligible and not
 * restricted, and the disconnect ad priority is at least 1. The confirmation dialog then opens
 * through HomeDialogCallback. When no VPN is active, the activity's connect handling takes over.
 */
package app.ui.callbacks;

import android.view.View;

import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.ui.HomeActivity;

import de.blinkt.openvpn.core.VpnStatus;

import app.model.AdConfig;
import app.prefs.PrefsHelper;
import app.vpn.ads.InterstitialAdManager;
import app.vpn.ads.SecondaryInterstitialAdManager;

import app.util.UserStatus;

public class VpnClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public VpnClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (VpnStatus.isVPNActive()) {
            HomeDialogCallback callback = new HomeDialogCallback(activity);
            try {
                // This ad needs priority 1 or more, while the confirm button's ad needs exactly 2,
                // so at priority 2 both checks pass.
                if (MyApp.initialized && UserStatus.isEligible() && !UserStatus.isRestricted() &&
                        PrefsHelper.getAdConfig().getPriority(AdConfig.DISCONN_INT) >= 1) {
                    if (InterstitialAdManager.isReady()) {
                        InterstitialAdManager.show(activity, callback);
                    } else if (SecondaryInterstitialAdManager.isReady()) {
                        SecondaryInterstitialAdManager.show(activity, callback);
                    } else {
                        // With no ad ready, both ads are requested for later and the dialog opens
                        // straight away.
                        InterstitialAdManager.loadAd(activity);
                        SecondaryInterstitialAdManager.loadAd(activity);
                        callback.onResult(false);
                    }
                } else
                    callback.onResult(false);
            } catch (Exception ignore) {
                callback.onResult(false);
            }
        } else {
            activity.handleConnectClick();
        }
    }
}
