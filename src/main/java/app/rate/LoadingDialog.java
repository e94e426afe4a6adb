/*
 * Dialog whose whole content is a ProgressBar created in code rather than from a layout.
 */
package app.rate;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

// A plain progress dialog
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
