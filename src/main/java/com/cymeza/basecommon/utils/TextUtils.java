/*
 * Sets how heavily a TextView's text is drawn by stroking its glyphs, and builds underlined,
 * coloured spans.
 */
package com.cymeza.basecommon.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * 设置字体描绘程度工具类
 */

public class TextUtils {
    public static void setBoldText(TextView textView ) {
        // A 1.5-pixel stroke around each glyph thickens the text to a bold look.
        setBoldText(textView, 1.5f);
    }

    public static void setCommonText(TextView textView ) {
        // Sets the stroke width to 0 while the paint style stays FILL_AND_STROKE.
        setBoldText(textView, 0);
    }

    public static void setBoldText(TextView textView , float val) {
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(val);
    }

    /**
     * start and end are character offsets with end exclusive. color goes through Color.parseColor,
     * so it must be a form such as #RRGGBB, or an IllegalArgumentException is thrown.
     */
    public static SpannableString getUnderLineSpan(Context context, String text, int start, int end, String color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
