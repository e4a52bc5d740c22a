// Stand-in for MPAndroidChart's LineDataSet (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The points of a line chart with its line and fill settings. Callers read the entries, the
 * bounds and the fill settings back to draw the curve themselves.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private float mLineWidth = 2.5f;
    private float mCircleRadius = 4f;
    private int mCircleColor;
    private boolean mDrawCircleHole = true;
    private float[] mDashedLine;
    private float[] mDashedHighlightLine;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawFilled = false;
    private int mFillColor = 0xFF8CEAFF;
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * The line is drawn in dashes: lineLength on, spaceLength off, starting at phase.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mDashedHighlightLine = new float[]{lineLength, spaceLength, phase};
    }

    public void setCircleColor(int color) {
        this.mCircleColor = color;
    }

    public void setLineWidth(float width) {
        this.mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        this.mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.mDrawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        this.mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        this.mFillColor = color;
        // a colour replaces any fill drawable
        this.mFillDrawable = null;
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }
}
