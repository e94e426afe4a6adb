/*
 * Shows a list of Country rows, each with a name, a flag and a free or VIP status icon. Rows are
 * inflated from the layout passed to the base adapter, and each holder looks up its four views
 * once when it is created, so binding only fills in content.
 */
package app.vpn.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Country;

import app.swift.uaevpn.R;

import app.vpn.base.BaseListAdapter;

import java.util.List;

public class LocationListAdapter extends BaseListAdapter<LocationListAdapter.LocationViewHolder, Country> {

    public LocationListAdapter(Context context, List<Country> countryList) {
        super(context, countryList, R.layout.list_item_location);
    }

    @Override
    public void onBindViewHolder(final LocationViewHolder holder, int position) {
        Country country = items.get(position);
        holder.nameText.setText(country.getName());
        holder.flagImage.setImageResource(country.getImageId());
        boolean isFree = country.isFree();
        // A country that reports free gets the free icon, and every other country gets the VIP
        // icon.
        holder.statusImage.setImageResource(isFree ? R.drawable.ic_server_list_free : R.drawable.ic_server_list_vip);
        // Visibility is set on every bind, so a recycled row always shows its container.
        holder.containerFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the right layout params and
        // lets RecyclerView attach it itself.
        return new LocationViewHolder(context, LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }


    /**
     * Extending the base holder wires row clicks to the adapter's listener, which handles country
     * selection.
     */
    public class LocationViewHolder extends BaseListAdapter.ItemViewHolder {

        public TextView nameText;
        public ImageView flagImage;
        public ImageView statusImage;
        public LinearLayout containerFrame;

        public LocationViewHolder(Context context, View rootView) {
            super(context, rootView);
            nameText = rootView.findViewById(R.id.textName);
            flagImage = rootView.findViewById(R.id.imageCountry);
            statusImage = rootView.findViewById(R.id.imageStatus);
            containerFrame = rootView.findViewById(R.id.containerFrame);
        }


    }

}
