// Stand-in for the mobile ads service (ad services are not rebuilt): no network is called.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
