// Stand-in for the rating bar library (not served): five stars from the two drawables; a touch on
// a star sets the rating and calls the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    /**
     * The count is fixed at five whatever the layout says; the library reads the number of stars
     * from its XML attributes.
     */
    public static final int STARS = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int emptyRes;
    private int filledRes;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            // A click sets a whole-star rating and reports fromUser true; the library also follows
            // dragging and rounds to a configurable step size.
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(stars);
                    if (listener != null) listener.onRatingChange(BaseRatingBar.this, stars, true);
                }
            });
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setEmptyDrawableRes(int res) {
        emptyRes = res;
        showStars();
    }

    public void setFilledDrawableRes(int res) {
        filledRes = res;
        showStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(float rating) {
        this.rating = rating;
        showStars();
    }

    private void showStars() {
        for (int i = 0; i < STARS; i++) {
            // A star is filled when its index is below the rating, so 2.5 fills the first three
            // whole stars; the library draws the last one partly filled.
            int res = i < rating ? filledRes : emptyRes;
            // A drawable left at 0 is not applied, so stars stay blank until the matching setter
            // has run; the library starts from its own default star drawables.
            if (res != 0) ((ImageView) getChildAt(i)).setImageResource(res);
        }
    }
}
