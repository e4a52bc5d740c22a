// Stand-in for MPAndroidChart's IBarLineScatterCandleBubbleDataSet (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Looks entries of an x-ordered data set up by x position.
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> {

    T getEntryForXPos(float xPos, DataSet.Rounding rounding);

    int getEntryIndex(Entry e);
}
