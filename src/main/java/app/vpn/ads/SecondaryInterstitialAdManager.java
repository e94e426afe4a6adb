/*
 * Runs a second interstitial slot with the same state steps as the primary manager. loadState goes
 * from NONE to LOADING while a request runs, then to READY with interstitialAd set, or back to
 * NONE when the load fails. SecondaryAdDismissCallback, attached on a successful load, clears the
 * ad and reports to callback, and after a dismissal it preloads the next ad. show either displays
 * the stored ad or starts a load and answers false.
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

/**
 * Second interstitial slot fed by getInt2Id. Its state and callback are separate
 * from InterstitialAdManager, and only the listener type is shared.
 */
public class SecondaryInterstitialAdManager {
    public static final int LOAD_STATE_READY = 3;
    private static final int LOAD_STATE_LOADING = 2;
    public static final int LOAD_STATE_NONE = 1;
    public static InterstitialAd interstitialAd;
    public static int loadState = LOAD_STATE_NONE;
    public static InterstitialAdManager.AdResultListener callback;

    public static void loadAd(Context context) {
        // The same app and user gates as the primary slot apply, so an ineligible or restricted
        // user never loads here either.
        if (!MyApp.initialized || !UserStatus.isEligible() || UserStatus.isRestricted()) return;
        // Any state other than NONE means a load is running or an ad is waiting, so a repeat call
        // does nothing.
        if (loadState != LOAD_STATE_NONE) return;
        AdRequest request = new AdRequest.Builder().build();
        // get the ad unit ID from the config
        String unitId = PrefsHelper.getAdConfig().getInt2Id();
        // A missing slot-two ID leaves loadState at NONE, so this slot stays idle without
        // affecting the primary one.
        if (TextUtils.isEmpty(unitId)) return;
        loadState = LOAD_STATE_LOADING;
        InterstitialAd.load(context, unitId, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        loadState = LOAD_STATE_READY;
                        Log.i("-->", "onAdLoaded");
                        // The secondary callback points at this class's fields, so a dismissal
                        // never touches the primary slot's ad.
                        ad.setFullScreenContentCallback(new SecondaryAdDismissCallback(context));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("-->", adError.getMessage());
                        interstitialAd = null;
                        loadState = LOAD_STATE_NONE;
                    }
                });
    }

    public static boolean isReady(){ return interstitialAd != null && loadState == LOAD_STATE_READY; }

    public static void show(Activity activity, InterstitialAdManager.AdResultListener listener) {
        if (interstitialAd != null) {
            // The listener is stored only when an ad is actually shown, and it is overwritten by
            // the next show.
            callback = listener;
            interstitialAd.show(activity);
        } else {
            // A load is not restarted while one is in progress, and the caller is told false
            // without waiting.
            if (loadState == LOAD_STATE_NONE) loadAd(activity);
            if (listener != null) listener.onResult(false);
            Log.d("-->", "The interstitial ad wasn't ready yet.");
        }
    }
}
