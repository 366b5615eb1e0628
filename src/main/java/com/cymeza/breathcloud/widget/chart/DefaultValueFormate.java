/*
 * Formats chart values for MPAndroidChart with up to two fraction digits and no trailing zeros,
 * e.g. 3.5 gives "3.5" and 2.0 gives "2". An optional appendix is added to the end of the format
 * pattern.
 */
package com.cymeza.breathcloud.widget.chart;

import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

class DefaultValueFormate implements IValueFormatter {
    protected DecimalFormat mFormat;

    public DefaultValueFormate() {
        setup("");
    }

    public DefaultValueFormate(String appendix) {
        setup(appendix);
    }

    public int getDecimalDigits() {
        return 1;
    }

    private void setup(String appendix) {
        if (!TextUtils.isEmpty(appendix)) {
            // The appendix is parsed as pattern text, so special characters such as % change the
            // number, here multiplying it by 100.
            mFormat = new DecimalFormat("###.##" + appendix);
        } else
            mFormat = new DecimalFormat("###.##");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
