package app.vpn.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Same as AdDismissCallback, but it drives SecondaryInterstitialAdManager's separate slot, so the
 * two ads load and show independently.
 */
public class SecondaryAdDismissCallback extends FullScreenContentCallback {

    public final Context context;

    public SecondaryAdDismissCallback(Context context) {
        this.context = context;
    }

    // called when the ad is dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        // clear the shown ad
        SecondaryInterstitialAdManager.interstitialAd = null;
        // Must be NONE before loadAd below runs, because loadAd returns early in any other state.
        SecondaryInterstitialAdManager.loadState = SecondaryInterstitialAdManager.LOAD_STATE_NONE;
        // The caller hears of success before the next load is requested.
        if (SecondaryInterstitialAdManager.callback != null) SecondaryInterstitialAdManager.callback.onResult(true);
        // preload the next interstitial ad
        SecondaryInterstitialAdManager.loadAd(context);
        Log.d("-->", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // clear the ad that could not be shown
        SecondaryInterstitialAdManager.interstitialAd = null;
        SecondaryInterstitialAdManager.loadState = SecondaryInterstitialAdManager.LOAD_STATE_NONE;
        // Reports failure to the caller. Unlike dismissal, this starts no new load.
        if (SecondaryInterstitialAdManager.callback != null) SecondaryInterstitialAdManager.callback.onResult(false);
        Log.d("-->", "The ad failed to show.");
    }

    // called when the ad is shown
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("-->", "The ad was shown.");
    }
}
