/*
 * Base class for the Robolectric tests. Before each test it starts BackendStub and resets static
 * state that would otherwise carry over between tests in the same JVM: the PrefsHelper instance,
 * the cached Firestore, the VPN level, and both interstitial managers' ads and load states.
 * waitFor and reached poll a condition while draining the main looper, for replies posted from
 * other threads.
 */
package app.swift.uaevpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.prefs.PrefsHelper;
import app.util.UserStatus;
import app.vpn.ads.InterstitialAdManager;
import app.vpn.ads.SecondaryInterstitialAdManager;
import backend.BackendStub;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.function.BooleanSupplier;

import org.junit.Before;

/** Starts the backend stand-in and clears the app's static state between tests. */
public abstract class AppTestBase {
    @Before
    public void resetApp() throws Exception {
        BackendStub.start();
        PrefsHelper.instance = null;
        UserStatus.firestore = null;
        // Some tests set LEVEL_CONNECTED, so resetting here puts every test back on the
        // not-connected path.
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.loadState = InterstitialAdManager.LOAD_STATE_NONE;
        SecondaryInterstitialAdManager.interstitialAd = null;
        SecondaryInterstitialAdManager.loadState = SecondaryInterstitialAdManager.LOAD_STATE_NONE;
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("condition not reached", reached(condition));
    }

    /** Runs the main looper until the condition holds or five seconds have passed; says which. */
    public static boolean reached(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        // The condition is checked once before any sleep, so one that is already true returns at
        // once. After that come up to 200 rounds of a 25 ms sleep plus an idle, about five seconds
        // in all. For example, a condition that turns true in the third round returns after about
        // 75 ms.
        for (int i = 0; i < 200 && !reached; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            reached = condition.getAsBoolean();
        }
        return reached;
    }
}
