/*
 * Keeps the CountryActivity it was built for; CountryActivity installs it as its adapter's
 * selection listener.
 */
package app.swift.uaevpn.ui;

import app.vpn.base.BaseListAdapter;

public class CountryClickListener implements BaseListAdapter.SelectionListener {
    public final CountryActivity activity;

    public CountryClickListener(CountryActivity activity) {
        this.activity = activity;
    }
}
