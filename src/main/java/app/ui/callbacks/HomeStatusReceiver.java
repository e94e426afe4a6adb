/*
 * Receives VPN status intents for the home screen and, on the UI thread, turns the intent's
 * "status" extra into either an updateStatus call or a change to the status text. The name is
 * parsed with ConnectionStatus.valueOf and switched on its ordinal, so reordering that enum
 * changes which branch runs for each status.
 */
package app.ui.callbacks;

import android.content.Intent;

import app.callback.IntentCallback;
import app.swift.uaevpn.R;
import app.swift.uaevpn.ui.HomeActivity;

import de.blinkt.openvpn.core.ConnectionStatus;

public class HomeStatusReceiver implements IntentCallback {
    public final HomeActivity activity;

    public HomeStatusReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onResult(Intent intent) {
        // View changes are posted to the UI thread because Android views may only be touched from
        // the main thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeActivity homeActivity = HomeStatusReceiver.this.activity;
                // A missing status makes valueOf throw NullPointerException and an unknown one
                // IllegalArgumentException; both are swallowed, leaving the UI unchanged.
                try {
                    int state;
                    // Maps the reported connection level (by ordinal) to a UI state or status text
                    switch (ConnectionStatus.valueOf(intent.getStringExtra("status")).ordinal()) {
                        case 0:
                        case 2:
                        case 6:
                        case 8:
                            state = 3;
                            break;
                        case 1:
                            state = 2;
                            break;
                        case 3:
                            homeActivity.statusText.setText(R.string.string_authenticating);
                            return;
                        case 7:
                            // Ordinal 7 first sets state 1, then falls through so the connecting
                            // text is also shown.
                            homeActivity.updateStatus(1);
                            // falls through
                        case 4:
                            homeActivity.statusText.setText(R.string.connecting);
                            return;
                        case 9:
                            homeActivity.statusText.setText(R.string.string_waiting_for_user);
                            return;
                        default:
                            return;
                    }
                    // Reached only by the cases that break: ordinal 1 gives state 2, while
                    // ordinals 0, 2, 6 and 8 give state 3.
                    homeActivity.updateStatus(state);
                } catch (Exception e) {
                }
            }
        });
    }
}
