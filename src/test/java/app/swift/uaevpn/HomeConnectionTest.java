/*
 * Robolectric tests of HomeActivity's connection flow with the OpenVPN service built in-process.
 * openHome must come first: it creates the service, hands its binder to the shadow application so
 * the activity's bind receives it, and keeps the controller in a field. runLaunch then plays
 * Android's part of a launch, running the LaunchVPN activity the screen started and giving the
 * service the start command it produced. The tests read the status text, VpnStatus.mLastLevel, the
 * posted notification, the dialogs shown, the activity started next and the request count on
 * BackendStub.
 */
package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefsHelper;
import app.swift.uaevpn.firebase.NotificationService;
import app.swift.uaevpn.ui.HomeActivity;
import app.swift.uaevpn.ui.SplashActivity;
import backend.BackendStub;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeConnectionTest extends AppTestBase {
    /**
     * Set by openHome and used by runLaunch to deliver the start command; only
     * launchedVpnTurnsHomeToConnected destroys it.
     */
    private ServiceController<OpenVPNService> service;

    /** Opens home with the OpenVPN stand-in bound, as Android would bind it. */
    private HomeActivity openHome() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(OpenVPNService.class).create();
        // Any bindService for this component now receives the service's own binder, created from a
        // START_SERVICE intent.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OpenVPNService.class),
                service.get().onBind(new Intent(OpenVPNService.START_SERVICE)));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Android's part of a launch: LaunchVPN runs, and the service it starts gets the command. */
    private void runLaunch(HomeActivity home) {
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        // setup runs LaunchVPN through its lifecycle with the intent home sent; the services it
        // starts are read from its shadow next.
        LaunchVPN launcher = Robolectric.buildActivity(LaunchVPN.class, launch).setup().get();
        Intent start = shadowOf(launcher).getNextStartedService();
        // the binding of home's onResume is recorded first
        while (!start.hasExtra(LaunchVPN.EXTRA_CONFIG)) start = shadowOf(launcher).getNextStartedService();
        // Flags 0 and start id 1; the 2 seconds of idling that follow let delayed status updates
        // reach the screen.
        service.withIntent(start).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(HomeActivity home) {
        return home.statusText.getText().toString();
    }

    private static void markServersFresh() {
        // commit writes at once, so the screen's next check sees data dated now, in seconds
        // (milliseconds divided by 1000); staleServerDataReopensTheSplashScreen, which skips this,
        // is sent to the splash screen instead.
        PrefsHelper.getPrefs().prefs.edit().putLong("", System.currentTimeMillis() / 1000).commit();
    }

    @Test
    public void launchedVpnTurnsHomeToConnected() {
        HomeActivity home = openHome();
        assertEquals("Disconnected", text(home));
        HomeActivity.connect(home);
        assertEquals("Connecting", text(home));
        runLaunch(home);
        assertEquals("Connected", text(home));
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, VpnStatus.mLastLevel);
        service.destroy();
    }

    @Test
    public void confirmingTheDialogDisconnects() {
        HomeActivity home = openHome();
        HomeActivity.connect(home);
        runLaunch(home);
        home.actionButton.performClick();
        // The first dialog is dismissed with ll_cancel, which leaves the connection up; only the
        // second, confirmed with ll_ok, disconnects.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_cancel).performClick();
        assertEquals("Connected", text(home));
        home.actionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();
        // Idling lets posted work run before the text and level are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disconnected", text(home));
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        // The notification under NotificationService.NOTIFICATION_ID is expected to show the same
        // Disconnected text as the screen.
        Notification posted = shadowOf(notifications).getNotification(NotificationService.NOTIFICATION_ID);
        assertEquals("Disconnected", shadowOf(posted).getContentText().toString());
    }

    @Test
    public void eachLevelGivesItsView() {
        HomeActivity home = openHome();
        // Each pair is a level name sent as the status extra and the text expected after it;
        // LEVEL_CONNECTED is sent again before AUTH_FAILED and NONETWORK so each is seen dropping
        // a live connection to Disconnected, and VPNPAUSED is expected to read like
        // WAITING_FOR_USER_INPUT.
        String[][] expected = {
                {"LEVEL_START", "Connecting"}, {"LEVEL_AUTHENTICATING", "Authenticating"},
                {"LEVEL_CONNECTING_SERVER_REPLIED", "Connecting"}, {"LEVEL_CONNECTED", "Connected"},
                {"LEVEL_WAITING_FOR_USER_INPUT", "Waiting for user"}, {"LEVEL_VPNPAUSED", "Waiting for user"},
                {"LEVEL_NOTCONNECTED", "Disconnected"}, {"LEVEL_CONNECTED", "Connected"},
                {"LEVEL_AUTH_FAILED", "Disconnected"}, {"LEVEL_CONNECTED", "Connected"},
                {"LEVEL_NONETWORK", "Disconnected"}};
        for (String[] step : expected) {
            home.sendBroadcast(new Intent(HomeActivity.statusAction).putExtra("status", step[0]));
            shadowOf(Looper.getMainLooper()).idle();
            // The level name is the assertion message, so a failure names the step.
            assertEquals(step[0], step[1], text(home));
        }
    }

    @Test
    public void offlineShowsOnlyTheNoNetworkDialog() {
        HomeActivity home = openHome();
        markServersFresh();
        // A null active network is how the shadow connectivity manager reports being offline.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.actionButton.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("UAE VPN", ((TextView) dialog.findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        assertEquals("OK", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        // No activity started and the text unchanged show that the click stopped at the dialog.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Disconnected", text(home));
    }

    @Test
    public void staleServerDataReopensTheSplashScreen() {
        HomeActivity home = openHome();
        home.actionButton.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedServerRequestEndsInTheExitDialog() throws Exception {
        HomeActivity home = openHome();
        markServersFresh();
        // The count is read first and compared as a difference; exactly one more request to / is
        // expected before the exit dialog appears.
        int before = BackendStub.count("/");
        home.actionButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(before + 1, BackendStub.count("/"));
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(home.isFinishing());
    }
}
