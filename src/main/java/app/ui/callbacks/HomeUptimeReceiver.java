/*
 * Receives uptime intents and, on the UI thread, shows the "uptime" extra formatted by
 * AppUtils.formatUptime in the home screen's time text.
 */
package app.ui.callbacks;

import android.content.Intent;

import app.callback.IntentCallback;
import app.swift.uaevpn.ui.HomeActivity;
import app.util.AppUtils;

public class HomeUptimeReceiver implements IntentCallback {
    public final HomeActivity activity;

    public HomeUptimeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Intent intent) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing extra reads as 0; any exception from formatting or the view update
                    // is ignored.
                    HomeUptimeReceiver.this.activity.timeText.setText(AppUtils.formatUptime(intent.getLongExtra("uptime", 0)));
                } catch (Exception e) {
                }
            }
        });
    }
}
