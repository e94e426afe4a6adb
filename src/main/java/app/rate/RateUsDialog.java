/*
 * Dialog showing a star rating bar. The first rating change hands the chosen value to a
 * RatePromptTask on a new thread, and that task decides between the store page and the callback,
 * then dismisses the dialog. The ratingSent flag ensures each dialog instance starts only one
 * task.
 */
package app.rate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.swift.uaevpn.R;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.concurrent.atomic.AtomicBoolean;

public class RateUsDialog extends Dialog {
    public Callback callback;
    /**
     * Starts false and is flipped once by compareAndSet, so later rating changes start no further
     * task.
     */
    public AtomicBoolean ratingSent;
    public ScaleRatingBar ratingBar;

    public RateUsDialog(Context context, Callback callback) {
        super(context);
        this.ratingSent = new AtomicBoolean(false);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rateus);
        // Clears the default window background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setEmptyDrawableRes(R.drawable.star_empty);
        ratingBar.setFilledDrawableRes(R.drawable.star_filled);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar baseRatingBar, float v, boolean b) {
                final RateUsDialog.RateDialogHolder holder = new RateUsDialog.RateDialogHolder(RateUsDialog.this);
                // compareAndSet succeeds only for the first change; for example, tapping 3 stars
                // and then 5 starts one task, with 3.0.
                if (holder.dialog.ratingSent.compareAndSet(false, true)) {
                    new Thread(new RatePromptTask(holder, v)).start();
                }
            }
        });
    }

    public interface Callback {
        void onRated();
    }

    /**
     * Wraps the dialog so the task can reach its callback, its context and dismiss through one
     * package-private field.
     */
    public static class RateDialogHolder {
        RateUsDialog dialog;

        public RateDialogHolder(RateUsDialog dialog) {
            this.dialog = dialog;
        }
    }
}
