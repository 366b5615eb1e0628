/*
 * Adds nothing to LinearLayout: each of the four constructors only passes its arguments to the
 * matching LinearLayout constructor, so children are laid out exactly as LinearLayout lays them
 * out.
 */
package com.cymeza.respirator.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HorCalender extends LinearLayout {
    public HorCalender(Context context) {
        super(context);
    }

    public HorCalender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorCalender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorCalender(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
