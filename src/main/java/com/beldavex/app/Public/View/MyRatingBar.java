/*
 * A five-star rating bar that steps by whole stars, fixed in the constructor.
 * setOnRatingChangeListener wraps the given callback in the platform listener and forwards only
 * the rating, dropping the fromUser flag, so changes made in code are reported too.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分条：5 颗星，整颗计分
 */
public class MyRatingBar extends RatingBar {

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener onRatingChangeListener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A null callback still installs the wrapper, which then ignores every change.
                if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(rating);
            }
        });
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
