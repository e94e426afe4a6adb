/*
 * Ad-result listener that ignores both its HomeActivity argument and every result passed to it.
 */
package app.ui.callbacks;

import app.swift.uaevpn.ui.HomeActivity;
import app.vpn.ads.InterstitialAdManager;

public class NoopBoolListener implements InterstitialAdManager.AdResultListener {
    public NoopBoolListener(HomeActivity activity) {
    }

    @Override
    public void onResult(boolean result) {
    }
}
