// Stand-in for MPAndroidChart's PercentFormatter (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Formats a percentage with one decimal and a percent sign, e.g. 12.345 gives "12.3 %".
 */
public class PercentFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry) {
        return mFormat.format(value) + " %";
    }
}
