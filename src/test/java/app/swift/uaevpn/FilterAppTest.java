/*
 * Robolectric tests that install a few test packages into the shadow package manager, open
 * FilterAppActivity and read its adapter and rows. openFilter must run first in each test: it
 * installs the packages, builds the activity and polls until the adapter has rows and the progress
 * dialog is gone. shownPackages gives the adapter's visible order, and row turns a package name
 * into the bound CheckableViewHolder at that position. Together they check which apps are listed
 * and in what order, the case-insensitive search, and that a checkbox writes the DANPP preference.
 */
package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.FilterAppActivity;
import app.vpn.apps.CheckableViewHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterAppTest extends AppTestBase {

    /**
     * Only an app created with internet true requests INTERNET and has it granted, so
     * com.offline.notes below is installed with no permissions at all; uid is set as given, which
     * lets two packages share uid 1000.
     */
    private static void install(String packageName, String label, int uid, boolean internet) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        if (internet) {
            info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
    }

    /** Installs the system entry and three apps, then opens the screen and waits for the list. */
    private static FilterAppActivity openFilter() throws Exception {
        install("android", "Android System", 1000, false);
        install("com.zeta.chat", "Zeta Chat", 10101, true);
        install("com.beta.browser", "beta Browser", 10102, true);
        install("com.offline.notes", "Offline Notes", 10103, false);
        // The expected list in listHasTheSystemEntryAndNetworkAppsByName leaves out the offline
        // app and this second uid-1000 app, though it asks for INTERNET, and includes the app's
        // own package, which is not installed here.
        install("com.system.shared", "Shared System App", 1000, true);
        FilterAppActivity screen = Robolectric.buildActivity(FilterAppActivity.class, new Intent()).setup().get();
        waitFor(() -> {
            // Each check advances the main looper by 200 ms, so work the screen posted while
            // loading gets to run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return screen.adapter.getItemCount() > 0 && !screen.progressDialog.isShowing();
        });
        return screen;
    }

    private static List<String> shownPackages(FilterAppActivity screen) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : screen.adapter.getVisibleApps()) names.add(info.packageName);
        return names;
    }

    private static CheckableViewHolder row(FilterAppActivity screen, String packageName) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Without a measure and layout the RecyclerView has bound no rows and
        // findViewHolderForAdapterPosition finds nothing; 4000 px of height is room for every row
        // of this small list.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return (CheckableViewHolder) list.findViewHolderForAdapterPosition(shownPackages(screen).indexOf(packageName));
    }

    @Test
    public void switchingAnAppOffSavesItAndOnRemovesIt() throws Exception {
        FilterAppActivity screen = openFilter();
        CheckableViewHolder zeta = row(screen, "com.zeta.chat");
        assertEquals("Zeta Chat", zeta.nameText.getText().toString());
        assertTrue(zeta.checkBox.isChecked());
        // Unchecking stores the package under DANPP; checking it again leaves an empty string
        // there, not a missing key.
        zeta.checkBox.setChecked(false);
        assertEquals("com.zeta.chat", PrefsHelper.getPrefs().prefs.getString("DANPP", null));
        zeta.checkBox.setChecked(true);
        assertEquals("", PrefsHelper.getPrefs().prefs.getString("DANPP", null));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listHasTheSystemEntryAndNetworkAppsByName() throws Exception {
        List<String> shown = shownPackages(openFilter());
        // The order follows the labels with case ignored: lowercase beta Browser sits after
        // Android System and before Zeta Chat.
        assertEquals(List.of("android", "com.beta.browser", "app.swift.uaevpn", "com.zeta.chat"), shown);
    }

    @Test
    public void searchFiltersByNameIgnoringCase() throws Exception {
        FilterAppActivity screen = openFilter();
        ((EditText) screen.findViewById(R.id.search)).setText("BROW");
        // The filter is checked by polling, so a result that arrives after setText returns is
        // still seen; uppercase BROW matches beta Browser.
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals(List.of("com.beta.browser"), shownPackages(screen));
    }
}
