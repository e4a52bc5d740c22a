// Stand-in for MPAndroidChart's PieData (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * The data of a pie chart: one data set, the formatter for its values and their text style.
 */
public class PieData {

    private PieDataSet mDataSet;
    private IValueFormatter mValueFormatter;
    private float mValueTextSize;
    private int mValueTextColor;

    public PieData(PieDataSet dataSet) {
        this.mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public int getEntryCount() {
        return mDataSet == null ? 0 : mDataSet.getEntryCount();
    }

    /**
     * The sum of all slice values: the 100% a slice's share is taken of.
     */
    public float getYValueSum() {
        float sum = 0f;
        if (mDataSet != null) {
            for (PieEntry e : mDataSet.getValues()) {
                sum += e.getY();
            }
        }
        return sum;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        // Only kept here, unlike MPAndroidChart, which hands the formatter, like the text size and
        // colour, on to each data set.
        this.mValueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
        this.mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.mValueTextColor = color;
    }
}
