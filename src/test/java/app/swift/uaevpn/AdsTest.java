/*
 * Robolectric tests for banner and interstitial ads on the home screen. Each test saves an ad
 * config as JSON through PrefsHelper before building HomeActivity. The tests check that a ready
 * primary interstitial is shown before the location list or the disconnect dialog appears, and
 * they follow the load and show states of both interstitial managers. They also check that nothing
 * ad-related appears when the config turns ads off. Ad loads and dismissals finish only when
 * queued main-looper work runs, so assertions made before and after idle() see different states.
 */
package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import app.model.AdConfig;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.CountryActivity;
import app.swift.uaevpn.ui.HomeActivity;
import app.vpn.ads.InterstitialAdManager;
import app.vpn.ads.SecondaryInterstitialAdManager;
import app.ui.callbacks.NavItemDialog;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

    /**
     * Parses through Gson as the app does, so the keys written here must match AdConfig's
     * serialized names.
     */
    private static void saveAdConfig(String json) {
        PrefsHelper.saveAdConfig(new Gson().fromJson(json, AdConfig.class));
    }

    /**
     * Runs everything queued on the main looper until the queue is empty.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readyInterstitialIsShownAtTheLocationGate() {
        saveAdConfig("{\"int1_id\":\"int-1\",\"banner1_id\":\"banner-1\"}");
        // setup() drives create, start and resume, so the banner has been added and loaded by the
        // time it returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 0 works because loadBanner clears the container and then adds a single AdView.
        AdView banner = (AdView) ((LinearLayout) home.findViewById(R.id.banner_ad_container)).getChildAt(0);
        assertEquals("banner-1", banner.getAdUnitId());
        assertTrue(banner.isLoaded());

        // The load completes only once the looper is idled, which is why isReady is checked after
        // idle().
        InterstitialAdManager.loadAd(home);
        idle();
        assertTrue(InterstitialAdManager.isReady());
        home.countryLayout.performClick();
        // shown: the list opens only once the ad is dismissed
        assertNull(shadowOf(home).getNextStartedActivity());
        // Idling lets the shown ad finish and be dismissed, and only then is CountryActivity
        // started.
        idle();
        assertEquals(CountryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // a new ad is loaded for the next gate
        assertTrue(InterstitialAdManager.isReady());
    }

    @Test
    public void disconnectGateShowsTheReadyPrimaryAd() {
        saveAdConfig("{\"int1_id\":\"int-1\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAdManager.loadAd(home);
        idle();
        // Setting the level to connected sends the action button down its disconnect path.
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_CONNECTED;
        home.actionButton.performClick();
        // No dialog yet because the ready ad is shown first; after idling, the NavItemDialog
        // appears.
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NavItemDialog);
    }

    @Test
    public void managerStates() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // no unit id: nothing loads and a later load may still start
        InterstitialAdManager.loadAd(home);
        SecondaryInterstitialAdManager.loadAd(home);
        assertEquals(InterstitialAdManager.LOAD_STATE_NONE, InterstitialAdManager.loadState);
        assertEquals(SecondaryInterstitialAdManager.LOAD_STATE_NONE, SecondaryInterstitialAdManager.loadState);

        // With unit ids saved, each loadAd call starts a load. loadState then reads 2 until the
        // looper runs and isReady turns true.
        saveAdConfig("{\"int1_id\":\"int-1\",\"int2_id\":\"int-2\"}");
        InterstitialAdManager.loadAd(home);
        SecondaryInterstitialAdManager.loadAd(home);
        assertFalse(InterstitialAdManager.isReady());
        assertEquals(2, InterstitialAdManager.loadState);
        idle();
        assertTrue(InterstitialAdManager.isReady());
        assertTrue(SecondaryInterstitialAdManager.isReady());

        // dismissed: the listener hears true, and the next ad loads
        List<Boolean> results = new ArrayList<>();
        // results::add records each boolean the listener receives, so the list shows the outcomes
        // in order.
        SecondaryInterstitialAdManager.show(home, results::add);
        idle();
        assertEquals(List.of(true), results);
        assertTrue(SecondaryInterstitialAdManager.isReady());

        // failed to show: the listener hears false and the slot is empty, with no new load
        ActivityController<HomeActivity> gone = Robolectric.buildActivity(HomeActivity.class).setup();
        gone.get().finish();
        InterstitialAdManager.show(gone.get(), results::add);
        // The list accumulates: true from the earlier dismissal, then false from this failed show.
        assertEquals(List.of(true, false), results);
        assertEquals(InterstitialAdManager.LOAD_STATE_NONE, InterstitialAdManager.loadState);
        assertNull(InterstitialAdManager.interstitialAd);

        // nothing ready: the listener hears false at once and a load starts
        InterstitialAdManager.show(home, results::add);
        assertEquals(List.of(true, false, false), results);
        assertEquals(2, InterstitialAdManager.loadState);
    }

    @Test
    public void gateIsClosedWhenAdsAreOff() {
        // An i_at of 0 makes ads off, so no banner is added and the ad load leaves nothing ready.
        saveAdConfig("{\"i_at\":0,\"int1_id\":\"int-1\",\"banner1_id\":\"banner-1\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.banner_ad_container)).getChildCount());
        InterstitialAdManager.loadAd(home);
        idle();
        assertFalse(InterstitialAdManager.isReady());
        home.countryLayout.performClick();
        // No idle is needed here: with no ad, the list is started during the click itself.
        assertEquals(CountryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
