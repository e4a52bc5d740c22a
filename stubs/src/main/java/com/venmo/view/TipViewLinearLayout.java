// Stand-in for a modified Venmo tooltip layout, TipViewLinearLayout (not served by Maven Central): only the members this app calls.
package com.venmo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that would draw a tooltip bubble with an arrow towards an anchored view. The
 * stand-in draws no bubble; it keeps the settings it is given.
 */
public class TipViewLinearLayout extends LinearLayout {

    private int mArrowPositioning;
    private int mTooltipColor;
    private int mTooltipStrokeColor;
    private boolean mNeedArrow = true;
    private View mAnchoredView;

    public TipViewLinearLayout(Context context) {
        super(context);
    }

    public TipViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipViewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArrowPositioning(int arrowPositioning) {
        this.mArrowPositioning = arrowPositioning;
    }

    public int getArrowPositioning() {
        return mArrowPositioning;
    }

    public void setTooltipColor(int color) {
        this.mTooltipColor = color;
    }

    public int getTooltipColor() {
        return mTooltipColor;
    }

    public void setTooltipStrokeColor(int color) {
        this.mTooltipStrokeColor = color;
    }

    public int getTooltipStrokeColor() {
        return mTooltipStrokeColor;
    }

    public void setNeedArrow(boolean needArrow) {
        this.mNeedArrow = needArrow;
    }

    public boolean isNeedArrow() {
        return mNeedArrow;
    }

    public void setAnchoredView(View view) {
        this.mAnchoredView = view;
    }

    public View getAnchoredView() {
        return mAnchoredView;
    }
}
