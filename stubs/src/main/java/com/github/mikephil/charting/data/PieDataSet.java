// Stand-in for MPAndroidChart's PieDataSet (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie chart, with the spacing settings the chart would draw them with.
 */
public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float spaceDp) {
        // Stored raw; MPAndroidChart clamps to 0–20 dp and converts to pixels.
        this.mSliceSpace = spaceDp;
    }

    public void setSelectionShift(float shift) {
        this.mSelectionShift = shift;
    }
}
