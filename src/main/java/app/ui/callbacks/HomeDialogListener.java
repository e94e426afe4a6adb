/*
 * Carries the home activity through the dialog so that its confirm handler can reach the VPN
 * service; it implements no callbacks.
 */
package app.ui.callbacks;

import app.swift.uaevpn.ui.HomeActivity;

public class HomeDialogListener implements NavItemDialog.DialogListener {

    public final HomeActivity activity;

    public HomeDialogListener(HomeActivity activity) {
        this.activity = activity;
    }
}
