/*
 * Click handler for the dialog's cancel button that only dismisses the dialog and leaves the VPN
 * as it is.
 */
package app.ui.callbacks;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final NavItemDialog dialog;

    public DialogCancelListener(NavItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
