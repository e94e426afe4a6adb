/*
 * Loads and shows one interstitial ad at a time through static state shared with
 * AdDismissCallback. loadAd moves loadState from NONE to LOADING, and the load callback then sets
 * READY with the ad stored, or goes back to NONE on failure. show hands the stored ad to the
 * activity and keeps the listener, so the dismiss callback can report the result and preload the
 * next ad.
 */
package app.vpn.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.prefs.PrefsHelper;

import app.swift.uaevpn.MyApp;
import app.util.UserStatus;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    public static final int LOAD_STATE_READY = 3;
    private static final int LOAD_STATE_LOADING = 2;
    public static final int LOAD_STATE_NONE = 1;
    public static InterstitialAd interstitialAd;
    public static int loadState = LOAD_STATE_NONE;
    public static AdResultListener callback;

    public static void loadAd(Context context) {
        // Nothing loads until MyApp.initialized is set and the UserStatus ad checks pass.
        if (!MyApp.initialized || !UserStatus.isEligible() || UserStatus.isRestricted()) return;
        // Only the NONE state starts a request, so calls made while a load is running or an ad is
        // ready are ignored and at most one load is in flight.
        if (loadState != LOAD_STATE_NONE) return;
        AdRequest request = new AdRequest.Builder().build();
        // get the ad unit ID from the config
        String unitId = PrefsHelper.getAdConfig().getInt1Id();
        // TextUtils.isEmpty also catches null, and this return happens before loadState changes,
        // so it stays NONE and a later call can retry.
        if (TextUtils.isEmpty(unitId)) return;
        loadState = LOAD_STATE_LOADING;
        InterstitialAd.load(context, unitId, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        loadState = LOAD_STATE_READY;
                        Log.i("-->", "onAdLoaded");
                        // The dismiss callback is attached before the ad can be shown, so
                        // dismissing it or failing to show it resets this class's state.
                        ad.setFullScreenContentCallback(new AdDismissCallback(context));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("-->", adError.getMessage());
                        interstitialAd = null;
                        loadState = LOAD_STATE_NONE;
                    }
                });
    }

    /**
     * Both conditions are needed; the dismiss handlers clear the ad and set NONE together.
     */
    public static boolean isReady(){ return interstitialAd != null && loadState == LOAD_STATE_READY; }

    public static void show(Activity activity, AdResultListener listener) {
        if (interstitialAd != null) {
            // Each show replaces callback, so only the latest listener hears the result.
            callback = listener;
            interstitialAd.show(activity);
        } else {
            // A load starts only when idle, and the listener gets false right away rather than
            // after the load.
            if (loadState == LOAD_STATE_NONE) loadAd(activity);
            if (listener != null) listener.onResult(false);
            Log.d("-->", "The interstitial ad wasn't ready yet.");
        }
    }

    public interface AdResultListener {
        void onResult(boolean success);
    }
}
