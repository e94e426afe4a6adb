package app.ui.callbacks;

import app.rate.RateUsDialog;
import app.swift.uaevpn.ui.FeedbackActivity;
import app.swift.uaevpn.ui.HomeActivity;

public class FeedbackClickListener implements RateUsDialog.Callback {
    public final HomeActivity activity;

    public FeedbackClickListener(HomeActivity listener) {
        this.activity = listener;
    }

    @Override
    public void onRated() {
        this.activity.openActivity(FeedbackActivity.class);
    }
}
