/*
 * Location picker. onCreate sets up a RecyclerView with an empty LocationListAdapter and a
 * CountryClickListener, shows progress, and posts a CountryLoader to the main thread's queue, so
 * loading runs only after onCreate returns. loadCountries rebuilds the adapter's items from three
 * parallel resource arrays, with a default location placed first.
 */
package app.swift.uaevpn.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Country;
import app.swift.uaevpn.R;
import app.ui.callbacks.CountryLoader;
import app.vpn.apps.LocationListAdapter;
import app.vpn.base.BaseActivity;

import java.util.ArrayList;

public class CountryActivity extends BaseActivity {
    public LocationListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        setupToolbar(getTitle().toString());
        RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocationListAdapter(this, new ArrayList<Country>());
        adapter.listener = new CountryClickListener(this);
        list.setAdapter(adapter);
        showProgress();
        new Handler().post(new CountryLoader(this));
    }

    // The default location first, then one per entry of the country arrays
    public void loadCountries() {
        // Clearing first keeps a second load from duplicating rows. The default item sits at
        // position 0, so resource entry i lands at position i + 1; four names give five rows.
        adapter.items.clear();
        adapter.items.add(new Country());
        String[] names = getResources().getStringArray(R.array.country_names);
        TypedArray flags = getResources().obtainTypedArray(R.array.country_flags);
        int[] free = getResources().getIntArray(R.array.country_free);
        for (int i = 0; i < names.length; i++) {
            // All three arrays are read at the same index. A missing flag falls back to ic_auto,
            // and a country_free value of 1 marks the row free while any other value does not.
            // country_free needs at least as many entries as names, or the loop throws.
            adapter.items.add(new Country(names[i], flags.getResourceId(i, R.drawable.ic_auto), free[i] == 1));
        }
        flags.recycle();
        adapter.notifyDataSetChanged();
    }
}
