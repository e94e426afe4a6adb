// Stand-in for the mobile ads service (ad services are not rebuilt): no network is called.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * A message alone here; the public LoadAdError also carries a code, domain, cause and response
     * info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
