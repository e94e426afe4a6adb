/*
 * Static helpers shared across the app: a string decoder, the remote configuration document in
 * Firestore, a Retrofit ApiService, and banner ad loading. The Firestore instance is cached in a
 * static field after first use, and the tests reset it to null. getApi builds a new OkHttp client
 * and Retrofit instance on every call, with DefaultTrustManager doing certificate checks.
 * loadBanner combines isEligible and isRestricted, which both read the ad config saved through
 * PrefsHelper.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.model.BannerCode;
import app.network.ApiService;
import app.network.DefaultTrustManager;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserStatus {
    public static FirebaseFirestore firestore;

    // The app hides its own strings behind this call. No decoder is written here: every hidden
    // value is the empty string.
    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    // No decoder is written here either: the bytes stay as they are.
    public static void transform(byte[] data, byte[] key) {
    }

    // The remote configuration document
    public static DocumentReference getDocument() {
        if (firestore == null) {
            firestore = FirebaseFirestore.getInstance();
        }
        return firestore.collection(decode(new byte[]{}, new byte[]{})).document(decode(new byte[]{}, new byte[]{}));
    }

    // The API and location service; its base URL is the api_base_url setting
    public static ApiService getApi(String url) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        try {
            DefaultTrustManager trustManager = new DefaultTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The null key managers and null random source keep their defaults; only trust
            // checking is replaced.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            client.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // If TLS setup throws, the warning is logged and the builder keeps OkHttp's default
            // socket factory.
            Log.w("-->", e);
        }
        // MyApp.instance must already be set, which Application.onCreate does before any activity
        // runs. The main-thread executor lets enqueue callbacks touch views directly, and Gson
        // converts bodies in both directions.
        return new Retrofit.Builder()
                .baseUrl(MyApp.instance.getString(R.string.api_base_url))
                .client(client.build())
                .callbackExecutor(ContextCompat.getMainExecutor(MyApp.instance))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    // Ads are on in the saved ad config
    public static boolean isEligible() {
        // Only an ad type of 1 turns ads on; any other value, such as 0, leaves them off.
        return PrefsHelper.getAdConfig().getAdType() == 1;
    }

    // The user's country is one of the saved config's banned codes
    public static boolean isRestricted() {
        // The stored text is lower-cased before comparing, and empty codes are skipped, so codes
        // only match when saved in lower case. For example, stored "AE" becomes "ae", which
        // matches a code "ae" but not "AE".
        String country = PrefsHelper.getStoredText().toLowerCase();
        for (BannerCode code : PrefsHelper.getAdConfig().getBannerCodes()) {
            if (!TextUtils.isEmpty(code.getBannerCode()) && code.getBannerCode().equals(country)) {
                return true;
            }
        }
        return false;
    }

    public static void loadBanner(Activity activity, LinearLayout container, int index) {
        // When the app has not finished onCreate, ads are off or the country is banned, this
        // returns before touching the container, so any earlier banner stays.
        if (!MyApp.initialized || !isEligible() || isRestricted()) return;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(PrefsHelper.getAdConfig().getBannerId(index));
        adView.setAdSize(AdSize.BANNER);
        // Clearing first stops repeated calls from stacking banners; the new AdView is the
        // container's only child.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void report(String message) {
        Log.w("-->", "report: " + message);
    }
}
