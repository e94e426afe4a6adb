package app.vpn.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for ads loaded by InterstitialAdManager. It resets that class's shared
 * state when an ad ends or fails.
 */
public class AdDismissCallback extends FullScreenContentCallback {

    public final Context context;

    public AdDismissCallback(Context context) {
        this.context = context;
    }

    // called when the ad is dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        // clear the shown ad
        InterstitialAdManager.interstitialAd = null;
        // Must be NONE before loadAd below runs, because loadAd returns early in any other state.
        InterstitialAdManager.loadState = InterstitialAdManager.LOAD_STATE_NONE;
        // The caller hears of success before the next load is requested.
        if (InterstitialAdManager.callback != null) InterstitialAdManager.callback.onResult(true);
        Log.d("-->", "The ad was dismissed.");
        // preload the next interstitial ad
        InterstitialAdManager.loadAd(context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // clear the ad that could not be shown
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.loadState = InterstitialAdManager.LOAD_STATE_NONE;
        // Reports failure to the caller. Unlike dismissal, this starts no new load.
        if (InterstitialAdManager.callback != null) InterstitialAdManager.callback.onResult(false);
        Log.d("-->", "The ad failed to show.");
    }

    // called when the ad is shown
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("-->", "The ad was shown.");
    }
}
