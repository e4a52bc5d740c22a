// Stand-in for MPAndroidChart's IValueFormatter (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Turns a chart value into the text drawn for it.
 */
public interface IValueFormatter {

    /**
     * The library's method also takes a data set index and a ViewPortHandler.
     */
    String getFormattedValue(float value, Entry entry);
}
