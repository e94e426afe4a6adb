/*
 * Runnable that RateUsDialog starts on a new thread once a star rating is chosen. A rating of 4 or
 * more stores a true flag as JSON and opens the Play Store, while a lower rating notifies the
 * dialog's callback. Either way, the dialog is dismissed afterwards.
 */
package app.rate;

import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.google.gson.Gson;

import app.util.UserStatus;

public class RatePromptTask implements Runnable {
    public final RateUsDialog.RateDialogHolder holder;
    public final float rating;

    public RatePromptTask(RateUsDialog.RateDialogHolder holder, float rating) {
        this.holder = holder;
        this.rating = rating;
    }

    @Override
    public void run() {
        // The threshold is inclusive, so a rating of exactly 4.0 takes this branch.
        if (rating >= 4) {
            Boolean limit_crossed = true;
            try {
                PrefsHelper.getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", new Gson().toJson(limit_crossed));
            } catch (Exception e) {
            }
            AppUtils.openPlayStore(holder.dialog.getContext());
        } else {
            // The callback may be null, in which case a low rating only dismisses the dialog.
            if (holder.dialog.callback != null) {
                holder.dialog.callback.onRated();
            }
        }
        try {
            // This runs on the worker thread that RateUsDialog starts; any exception from dismiss
            // is printed rather than propagated.
            holder.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
