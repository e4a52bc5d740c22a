// Stand-in for MPAndroidChart's DataSet (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries, ordered by x, with the largest x and y of its entries. A NaN y
 * value makes the largest y NaN.
 */
public abstract class DataSet<T extends Entry> {

    /**
     * Which neighbour getEntryForXPos takes when no entry sits exactly on the asked x.
     */
    public enum Rounding {
        UP,
        DOWN
    }

    protected List<T> mValues;
    private String mLabel;
    private float mXMax;
    private float mYMax;

    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private float mValueTextSize = 17f;

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<T>() : values;
        this.mLabel = label;
        calcMinMax();
    }

    private void calcMinMax() {
        if (mValues.isEmpty()) {
            // An empty set gives 0 here, unlike MPAndroidChart, which leaves the bounds at
            // -Float.MAX_VALUE.
            mXMax = mYMax = 0f;
            return;
        }
        mXMax = -Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMax = Math.max(mXMax, e.getX());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    public List<T> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public int getEntryIndex(Entry e) {
        return mValues.indexOf(e);
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMax() {
        return mYMax;
    }

    /**
     * The entry whose x is closest to xPos; when that x lies below xPos, UP takes the next entry,
     * and when it lies above, DOWN takes the previous one (as far as there is one). Null for an
     * empty set.
     */
    public T getEntryForXPos(float xPos, Rounding rounding) {
        if (mValues.isEmpty()) {
            return null;
        }
        // This stub scans every entry, so an unsorted set also works; MPAndroidChart searches by
        // halves and needs entries sorted by x.
        int index = 0;
        float best = Math.abs(mValues.get(0).getX() - xPos);
        for (int i = 1; i < mValues.size(); i++) {
            float d = Math.abs(mValues.get(i).getX() - xPos);
            if (d < best) {
                best = d;
                index = i;
            }
        }
        float x = mValues.get(index).getX();
        if (rounding == Rounding.UP && x < xPos && index < mValues.size() - 1) {
            index++;
        } else if (rounding == Rounding.DOWN && x > xPos && index > 0) {
            index--;
        }
        return mValues.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.mColors = colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setDrawValues(boolean enabled) {
        this.mDrawValues = enabled;
    }

    public void setValueTextSize(float size) {
        this.mValueTextSize = size;
    }
}
