/*
 * Builds the list for the per-app filter screen and is meant to run off the UI thread. It loads
 * the saved disallowed packages into the adapter and collects the system "android" entry plus
 * every installed app that holds the INTERNET permission. The apps are sorted by display name and
 * given to the adapter as both the full set and the visible set. Finally a DelayedRefresher is
 * posted to the UI thread.
 */
package app.ui.callbacks;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.swift.uaevpn.ui.FilterAppActivity;

import app.prefs.PrefsHelper;
import app.vpn.apps.AllowedAppsAdapter;
import app.vpn.apps.DelayedRefresher;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class AppListLoader implements Runnable {

    public final FilterAppActivity activity;

    public AppListLoader(FilterAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AllowedAppsAdapter adapter = activity.adapter;
        List<ApplicationInfo> installedApplications = adapter.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        adapter.setDisallowedPackages(new HashSet<>(PrefsHelper.getDisallowedApps()));
        Vector<ApplicationInfo> apps = new Vector<>();
        // If the system entry is not found this stays 0, so the loop then skips only apps whose
        // uid is 0.
        int systemUid = 0;
        // The Android system entry is always listed; other apps only if they may use the network
        try {
            ApplicationInfo systemInfo = adapter.getPackageManager().getApplicationInfo("android", PackageManager.GET_META_DATA);
            systemUid = systemInfo.uid;
            apps.add(systemInfo);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        for (ApplicationInfo info : installedApplications) {
            // Apps that share the system uid are skipped, so the system entry is not listed twice.
            if (adapter.getPackageManager().checkPermission(Manifest.permission.INTERNET, info.packageName) == PackageManager.PERMISSION_GRANTED
                    && info.uid != systemUid) {
                apps.add(info);
            }
        }
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(adapter.getPackageManager()));
        adapter.setAllApps(apps);
        adapter.setVisibleApps(apps);
        // The adapter refresh is posted to the UI thread, because views may only be touched there.
        activity.runOnUiThread(new DelayedRefresher(adapter));
    }
}
