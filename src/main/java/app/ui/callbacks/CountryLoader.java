/*
 * Runnable for the country screen that first hides the progress indicator and then loads the
 * country list.
 */
package app.ui.callbacks;

import app.swift.uaevpn.ui.CountryActivity;

public class CountryLoader implements Runnable {

    public final CountryActivity activity;

    public CountryLoader(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDelayed();
        activity.loadCountries();
    }
}
