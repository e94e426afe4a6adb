/*
 * Bundles the context, ad unit ID and ad size for one ad slot.
 */
package app.vpn.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class AdConfig {
    public LinearLayout adContainer;
    public Context context;
    public String adUnitId;
    public AdSize adSize;

    public AdConfig(Context context, String adUnitId, AdSize adSize) {
        new AdListener() {
            @Override
            public void onAdLoaded() {
            } // nothing

            @Override
            public void onAdClosed() {
            } // nothing

            @Override
            public void onAdOpened() {
            } // nothing
        };
        // The three arguments are stored as passed, with no null or empty checks, and adContainer
        // is left null by this constructor.
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }
}
