/*
 * Rate-us dialog callback that, once the user has rated, opens FeedbackActivity from the home
 * screen through HomeActivity.openActivity.
 */
package app.ui.callbacks;

import app.rate.RateUsDialog;
import app.swift.uaevpn.ui.FeedbackActivity;
import app.swift.uaevpn.ui.HomeActivity;

public class FeedbackClickListener implements RateUsDialog.Callback {
    public final HomeActivity activity;

    public FeedbackClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRated() {
        this.activity.openActivity(FeedbackActivity.class);
    }
}
