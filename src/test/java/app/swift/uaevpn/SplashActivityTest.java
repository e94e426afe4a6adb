/*
 * Two checks of the start-up path: one runs SplashActivity against a prepared document in the
 * in-memory Firestore and waits for its background work, the other sends the start-up models
 * through a Parcel after Gson reads them. The first compares the stored preferences, the
 * configReady flag, the backend request count and the started activity; the second compares
 * getters with the JSON fields they came from.
 */
package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.AppConfig;
import app.model.LocationInfo;
import app.model.ServiceInfo;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.SplashActivity;
import app.util.UserStatus;
import backend.BackendStub;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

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
        // Stored before the activity is built, so its start-up read already finds the document.
        UserStatus.getDocument().set(document);
        // Analytics and backend tallies live for the whole process, so both are taken as baselines
        // and only their growth is checked; getInstance here ignores its context, hence null.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
        int events = analytics.eventNames.size();
        int reports = BackendStub.count("/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitFor(() -> splash.locationReady.get() && analytics.eventNames.size() > events);
        // the location lookup answered from the stand-in's table and was stored
        assertEquals("Dubai", PrefsHelper.getPrefs().prefs.getString("", null));
        // the document was read: its version token is stored
        assertEquals("token-128", PrefsHelper.getPrefs().prefs.getString("1.2.8", null));
        // the config could not be read: reported to the backend, whose refusal was logged
        assertFalse(splash.configReady.get());
        assertEquals(reports + 1, BackendStub.count("/"));
        assertFalse(splash.isFinishing());
        // With the config unread the splash neither finishes nor starts another screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startUpModelsSurviveAParcel() {
        Gson gson = new Gson();
        // Short keys map to nested models: t_l is the label, n_i.n_l the notice link, a_s.int1_id
        // the first ad id and a_i.r_i the retry interval, 9.
        AppConfig config = throughParcel(gson.fromJson("{\"t_l\":\"label\",\"n_i\":{\"n_l\":\"net\"},"
                + "\"a_s\":{\"int1_id\":\"int-1\"},\"a_i\":{\"r_i\":9}}", AppConfig.class), AppConfig.CREATOR);
        assertEquals("label", config.getLabel());
        assertEquals("net", config.getNotice().getLink());
        assertEquals("int-1", config.getAdConfig().getInt1Id());
        assertEquals(9, config.getClientInfo().getRetryInterval());

        ServiceInfo service = throughParcel(gson.fromJson(
                "{\"vk\":\"v\",\"s_data\":\"s\",\"c_data\":\"c\",\"s_info\":\"i\"}", ServiceInfo.class), ServiceInfo.CREATOR);
        assertEquals("v s c i", String.join(" ", service.getVk(), service.getSData(), service.getCData(), service.getSInfo()));

        LocationInfo location = throughParcel(gson.fromJson(
                "{\"ip\":\"192.0.2.10\",\"city\":\"Dubai\"}", LocationInfo.class), LocationInfo.CREATOR);
        assertEquals("192.0.2.10", location.getIp());
        assertEquals("Dubai", location.getCity());
    }

    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end; rewinding to 0 lets createFromParcel read
        // the fields in the order they were written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
