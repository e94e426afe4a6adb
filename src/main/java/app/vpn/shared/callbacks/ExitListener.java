/*
 * Dialog button callback that finishes the HomeActivity it was built with, whichever button was
 * pressed, since the action argument is never read.
 */
package app.vpn.shared.callbacks;

import app.swift.uaevpn.ui.HomeActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

// The exit dialog's button: closes the home screen
public class ExitListener implements MaterialDialog.SingleButtonCallback {
    public final HomeActivity activity;

    public ExitListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.finish();
    }
}
