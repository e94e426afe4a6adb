// Stand-in for the mobile ads service (ad services are not rebuilt): no network is called.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Only the height of 50 is kept; the public AdSize.BANNER is 320 by 50 dp, width included.
     */
    public static final AdSize BANNER = new AdSize(50);
    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
