package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.SplashActivity;
import app.util.UserStatus;
import backend.BackendStub;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {
    @Test
    public void startUpStoresLocationAndReportsUnreadableConfig() throws Exception {
        // the config document holds a version token and a config that the blank AES key cannot read
        Map<String, Object> document = new HashMap<>();
        document.put("128", "token-128");
        document.put("", "dW5yZWFkYWJsZQ==");
        UserStatus.getDocument().set(document);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
        int events = analytics.eventNames.size();
        int reports = BackendStub.count("/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitFor(() -> splash.consentReady.get() && analytics.eventNames.size() > events);
        // the location lookup answered from the stand-in's table and was stored
        assertEquals("Dubai", PrefsHelper.getPrefs().prefs.getString("", null));
        // the document was read: its version token is stored
        assertEquals("token-128", PrefsHelper.getPrefs().prefs.getString("1.2.8", null));
        // the config could not be read: reported to the backend, whose refusal was logged
        assertFalse(splash.interstitialReady.get());
        assertEquals(reports + 1, BackendStub.count("/"));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
