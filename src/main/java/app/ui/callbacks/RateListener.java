package app.ui.callbacks;

import app.swift.uaevpn.ui.HomeActivity;

import app.util.AppUtils;

public class RateListener implements f.a.a.g_2.c_2 {
    public final HomeActivity activity;

    public RateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f.a.a.g_2 dialog, f.a.a.b_2 which) {
        AppUtils.openPlayStore(activity.getApplicationContext());
    }
}
