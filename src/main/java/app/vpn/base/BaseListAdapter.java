/*
 * Base RecyclerView adapter that holds a context, the item list, a row layout id and a selection
 * listener, and reports the list size as its item count. Its inner holder makes each row
 * clickable: a click saves the tapped item as the chosen country, refreshes the list and the home
 * screen, then closes the list activity.
 */
package app.vpn.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.swift.uaevpn.ui.CountryClickListener;
import app.swift.uaevpn.ui.HomeActivity;

import app.prefs.PrefsHelper;

import java.util.List;

public abstract class BaseListAdapter<T extends BaseListAdapter.ItemViewHolder, DT> extends ViewHolderAdapter<T> {
    public Context context;
    public List<DT> items;
    public int layoutResId;
    public SelectionListener listener;

    public BaseListAdapter(Context context, List<DT> items, int layoutResId) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        // items must not be null; the list is kept by reference, so later changes appear after
        // notifyDataSetChanged.
        return this.items.size();
    }


    public interface SelectionListener {
    }

    /**
     * Base list item renderer
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View rootView;

        /**
         * Keeps the item view and registers this holder for its click and long-click events.
         *
         * @param rootView
         */
        public ItemViewHolder(Context context, View rootView) {
            super(rootView);
            this.rootView = rootView;
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) during a layout change; the get below
            // then throws and the catch drops the click.
            int pos = getAdapterPosition();
            if (listener != null) {
                // The listener must be a CountryClickListener, and its activity's adapter supplies
                // the item at pos.
                CountryClickListener cl = (CountryClickListener)listener;
                try {
                    PrefsHelper.saveCountry(cl.activity.adapter.items.get(pos));
                    cl.activity.adapter.notifyDataSetChanged();
                    // The home screen is refreshed only when a HomeActivity instance is currently
                    // recorded.
                    if (HomeActivity.instance != null) HomeActivity.instance.updateCountry(true);
                    cl.activity.finish();
                }catch (Exception ignored){}
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so it has no further effect.
            return true;
        }


    }


}
