/*
 * Runs after the disconnect ad step and opens the disconnect confirmation dialog, which a tap
 * outside cannot close. The shown flag is ignored, so the dialog opens whether or not an ad
 * appeared.
 */
package app.ui.callbacks;

import android.app.Dialog;

import app.swift.uaevpn.ui.HomeActivity;

import app.vpn.ads.InterstitialAdManager;

public class HomeDialogCallback implements InterstitialAdManager.AdResultListener {
    public final HomeActivity activity;

    public HomeDialogCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean shown) {
        Dialog dialog = new NavItemDialog(activity, new HomeDialogListener(activity));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
