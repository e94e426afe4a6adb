/*
 * Holds the home activity so that HomeResultCallback can cast to this type and drive that screen.
 */
package app.ui.callbacks;

import app.callback.HomeView;
import app.swift.uaevpn.ui.HomeActivity;

public class HomeViewImpl implements HomeView {
    public final HomeActivity activity;

    public HomeViewImpl(HomeActivity activity) {
        this.activity = activity;
    }

}
