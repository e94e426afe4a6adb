/*
 * Robolectric tests for the home screen's drawer items and dialogs. They cover contact-form
 * posting, rating routing, the rating prompt on every sixth connection, sharing and restarting.
 * They also cover the update and notice dialogs built from a saved ClientInfo and NoticeInfo.
 * Activities may be started from background threads or other contexts, so nextStarted polls the
 * application's queue of started activities with waitFor. Each read removes the intent it returns,
 * so a later read sees only newer starts.
 */
package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.model.ClientInfo;
import app.model.NoticeInfo;
import app.prefs.PrefsHelper;
import app.rate.RateUsDialog;
import app.swift.uaevpn.ui.FeedbackActivity;
import app.swift.uaevpn.ui.HomeActivity;
import app.swift.uaevpn.ui.SplashActivity;
import backend.BackendStub;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndDialogsTest extends AppTestBase {
    /**
     * Market link for the app's package, which both the rating and the update dialog are expected
     * to open.
     */
    private static final String STORE_LINK = "market://details?id=app.swift.uaevpn";

    private static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The next activity the app started, from any of its contexts (waits for background threads). */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda pass the found intent out, because a lambda may
        // only capture effectively final locals.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    private static String className(Intent intent) {
        // Intents without a component, such as the share and store intents, give null here instead
        // of throwing.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private static String textOf(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the rate dialog from the drawer and taps the given star. */
    private static RateUsDialog rate(HomeActivity home, int stars) {
        home.rateUsLayout.performClick();
        RateUsDialog dialog = (RateUsDialog) ShadowDialog.getLatestDialog();
        // Star n is the ratingBar's child n - 1; for example, four stars taps child 3.
        dialog.ratingBar.getChildAt(stars - 1).performClick();
        return dialog;
    }

    @Test
    public void contactUsPostsTheMessageAndEndsTheProgress() throws Exception {
        HomeActivity home = openHome();
        home.contactUsLayout.performClick();
        Intent next = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), className(next));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        feedback.messageText.setText("It works");
        // Counting posts to "/" before the tap lets the wait expect exactly one more request.
        int posts = BackendStub.count("/");
        feedback.findViewById(R.id.btnSend).performClick();
        // Progress appears during the click, before any reply arrives.
        assertTrue(feedback.progressDialog.isShowing());
        waitFor(() -> BackendStub.count("/") == posts + 1);
        // the callback ends the progress a second after the answer
        waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms, so delayed work posted by the
            // callback comes due. A one-second delay is reached within about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !feedback.progressDialog.isShowing();
        });
    }

    @Test
    public void highRatingOpensTheStoreAndLowRatingTheForm() throws Exception {
        // Four stars is the high case and must open the store link.
        RateUsDialog dialog = rate(openHome(), 4);
        Intent store = nextStarted();
        assertEquals(STORE_LINK, store.getDataString());
        waitFor(() -> !dialog.isShowing());

        // Three stars is the low case and must open FeedbackActivity.
        RateUsDialog low = rate(openHome(), 3);
        assertEquals(FeedbackActivity.class.getName(), className(nextStarted()));
        waitFor(() -> !low.isShowing());
        // the listener runs once: a second touch starts nothing, waited for as long as the first
        low.ratingBar.getChildAt(0).performClick();
        // reached runs its whole five-second loop here, because the condition never turns true;
        // its false result is what the assertion expects.
        assertFalse(reached(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null));
    }

    @Test
    public void everySixthConnectionAsksForARating() {
        HomeActivity home = openHome();
        // Sends the connected broadcast six times and idles after each one. Only the sixth must
        // leave a showing RateUsDialog; for example, after i = 3 the assertion expects false. The
        // message names the connection that failed.
        for (int i = 1; i <= 6; i++) {
            home.sendBroadcast(new Intent(HomeActivity.statusAction).putExtra("status", "LEVEL_CONNECTED"));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            assertEquals("connection " + i, i == 6, latest instanceof RateUsDialog && latest.isShowing());
        }
    }

    @Test
    public void shareSendsTheAppName() throws Exception {
        openHome().shareLayout.performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("UAE VPN", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void restartReopensSplashUnlessConnected() throws Exception {
        HomeActivity home = openHome();
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_CONNECTED;
        // While connected, the restart button only shows a toast and leaves home open.
        home.findViewById(R.id.btnRestartApp).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());

        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        // Saves a cached value so the test can check that restarting removes it.
        PrefsHelper.getPrefs().prefs.edit().putString("", "cached").commit();
        home.findViewById(R.id.btnRestartApp).performClick();
        assertEquals(SplashActivity.class.getName(), className(nextStarted()));
        assertTrue(home.isFinishing());
        // The removal is polled rather than checked once, since it is not assumed to be done by
        // the time the splash start is seen.
        waitFor(() -> !PrefsHelper.getPrefs().prefs.contains(""));
    }

    private static MaterialDialog updateDialog(int mode) {
        // Saves ClientInfo with v_c 129, message "Version 129" and mode in u_d. Home must then
        // show a MaterialDialog with that message. The positive button is tapped before the dialog
        // is returned.
        PrefsHelper.saveClientInfo(new Gson().fromJson("{\"v_c\":129,\"u_d\":" + mode + ",\"u_m\":\"Version 129\"}", ClientInfo.class));
        openHome();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 129", textOf(dialog, com.afollestad.materialdialogs.R.id.md_content));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void updateDialogOpensTheStoreAndAMandatoryOneStays() throws Exception {
        MaterialDialog optional = updateDialog(0);
        assertEquals(STORE_LINK, nextStarted().getDataString());
        assertFalse(optional.isShowing());
        // Mode 1 still opens the store, but unlike mode 0 the dialog stays showing after the tap.
        MaterialDialog mandatory = updateDialog(1);
        assertEquals(STORE_LINK, nextStarted().getDataString());
        assertTrue(mandatory.isShowing());
    }

    @Test
    public void noticeDialogOpensItsLink() throws Exception {
        // n_c becomes the dialog title and n_m its content. The positive button opens n_l as an
        // ACTION_VIEW intent.
        PrefsHelper.saveNotice(new Gson().fromJson(
                "{\"n_t\":1,\"n_c\":\"Notice\",\"n_m\":\"Read this\",\"n_l\":\"https://example.org/notice\"}", NoticeInfo.class));
        openHome();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Notice", textOf(dialog, com.afollestad.materialdialogs.R.id.md_title));
        assertEquals("Read this", textOf(dialog, com.afollestad.materialdialogs.R.id.md_content));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/notice", link.getDataString());
    }
}
