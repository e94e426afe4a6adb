/*
 * Dialog button callback that opens the app's store page using the application context, whichever
 * button triggered it.
 */
package app.ui.callbacks;

import app.swift.uaevpn.ui.HomeActivity;

import app.util.AppUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class RateListener implements MaterialDialog.SingleButtonCallback {
    public final HomeActivity activity;

    public RateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        AppUtils.openPlayStore(activity.getApplicationContext());
    }
}
