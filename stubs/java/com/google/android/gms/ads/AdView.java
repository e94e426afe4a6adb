// Stand-in for the mobile ads service (ad services are not rebuilt): no network is called.
// A banner: it loads for a non-empty unit id and then shows a plain placeholder strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, so the ad is plain text; the public AdView is a ViewGroup that hosts the ad's
 * own views.
 */
public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // Loads at once and locally, with no listener to tell, for any non-empty unit id; the
        // public AdView fetches over the network and reports through an AdListener.
        loaded = !TextUtils.isEmpty(adUnitId);
        if (loaded) {
            setText("Ad");
            setBackgroundColor(Color.rgb(0xFF, 0xF5, 0x9D));
            setTextColor(Color.BLACK);
            // Height in dp times density: 50 at density 2 gives at least 100 px.
            setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        }
    }

    public boolean isLoaded() {
        return loaded;
    }
}
