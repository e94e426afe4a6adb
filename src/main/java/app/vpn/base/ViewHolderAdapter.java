/*
 * Empty generic base placed between RecyclerView.Adapter and the app's list adapters.
 */
package app.vpn.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
