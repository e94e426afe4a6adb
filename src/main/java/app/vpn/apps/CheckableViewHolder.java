package app.vpn.apps;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the root view is set here. nameText, iconImage and checkBox stay null until the caller
 * assigns them.
 */
public final class CheckableViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public ImageView iconImage;
    public CompoundButton checkBox;
    public View rootView;

    /**
     * Returns null until checkBox has been assigned.
     */
    public CompoundButton getCheckBox() {
        return this.checkBox;
    }

    public CheckableViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }
}
