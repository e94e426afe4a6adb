package app.vpn.apps;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the root view is set here. nameText, flagImage and checkBox stay null until the caller
 * assigns them.
 */
public final class CheckableViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public ImageView flagImage;
    public CompoundButton checkBox;
    public View rootView;

    /**
     * Returns null until checkBox has been assigned.
     */
    public CompoundButton getCheckBox() {
        CompoundButton button = this.checkBox;
        return button;
    }

    public CheckableViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }
}
