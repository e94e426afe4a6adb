package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.SplashActivity;
import backend.BackendStub;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {
    @Test
    public void startUpStoresLocationAndReportsUnreadableConfig() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
        int events = analytics.eventNames.size();
        int reports = BackendStub.count("/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitFor(() -> splash.consentReady.get() && analytics.eventNames.size() > events);
        // the location lookup answered from the stand-in's table and was stored
        assertEquals("Dubai", PrefsHelper.getPrefs().prefs.getString("", null));
        // the config could not be read: reported to the backend, whose refusal was logged
        assertFalse(splash.interstitialReady.get());
        assertEquals(reports + 1, BackendStub.count("/"));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(MyApp.initialized);
    }
}
