// Stand-in for MPAndroidChart's PieChart (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

/**
 * A pie chart view that keeps its data and legend but draws nothing. The look settings below
 * (hole, circles, rotation, description, animation) only steer drawing, so they are accepted and
 * not kept.
 */
public class PieChart extends View {

    private PieData mData;
    private Legend mLegend = new Legend();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        // Only stored: MPAndroidChart recalculates the chart from new data here; this stub
        // computes nothing.
        this.mData = data;
    }

    public PieData getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDescription(String desc) {
    }

    public void setDescriptionTextSize(float size) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setLogEnabled(boolean enabled) {
    }
}
