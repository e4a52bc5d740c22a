// Stand-in for MPAndroidChart's ILineDataSet (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * The fill settings of a line data set: a drawable when one is set, else a colour and its alpha.
 */
public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    Drawable getFillDrawable();

    int getFillColor();

    int getFillAlpha();
}
