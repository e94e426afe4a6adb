/*
 * A dialog built from the alert_nav_item_dia layout with a transparent window background. Its
 * cancel view just closes it, and its ok view goes to DialogOkListener. The listener field has an
 * empty interface type, and DialogOkListener expects a HomeDialogListener in it so it can reach
 * the home activity.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.swift.uaevpn.R;

public class NavItemDialog extends Dialog {

    public DialogListener listener;

    public interface DialogListener {
    }

    public NavItemDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_nav_item_dia);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        findViewById(R.id.ll_cancel).setOnClickListener(new DialogCancelListener(this));
        findViewById(R.id.ll_ok).setOnClickListener(new DialogOkListener(this));
    }
}
