/*
 * STAND-IN (stubs/): hedgehog RatingBar (com.hedgehog.ratingbar; Apache-2.0 per its project page, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's layouts and
 * ReportFragment), not from the library: it has just the members the app uses. It shows the rating as five stars
 * of text (full, half, empty).
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * This stub shows text stars, where the library draws star images.
 */
public class RatingBar extends AppCompatTextView {

    private static final int STAR_COUNT = 5;
    private float star;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the rating, 0..5 in half stars. */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, Math.round(star * 2) / 2f));
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= STAR_COUNT; i++) {
            text.append(this.star >= i ? '★' : this.star >= i - 0.5f ? '⯪' : '☆');
        }
        setText(text);
    }

    public float getStar() {
        return star;
    }
}
