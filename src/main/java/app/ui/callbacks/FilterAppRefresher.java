/*
 * Runnable that only hides the filter-app screen's progress indicator; it touches no list or
 * adapter.
 */
package app.ui.callbacks;

import app.swift.uaevpn.ui.FilterAppActivity;

public class FilterAppRefresher implements Runnable {

    public final FilterAppActivity activity;

    public FilterAppRefresher(FilterAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDelayed();
    }
}
