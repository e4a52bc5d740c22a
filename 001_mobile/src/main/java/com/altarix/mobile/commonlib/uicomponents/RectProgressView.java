/*
 * Custom View that fills a rounded bar from left to right in proportion to progress over max
 * progress. onDraw builds one closed Path from corner arcs and lines. It picks one of three
 * shapes, depending on whether the fill edge lies within the left corner radius, in the straight
 * middle, or within the right corner radius. The setters store the progress and request a redraw.
 */
package com.altarix.mobile.commonlib.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;

/**
 * 矩形进度View，两端为圆角
 */
public class RectProgressView extends View {

    private static final String TAG = "CircleProgressBar";

    private final Context mContext;
    private final Paint mPaint;
    private final RectF mRectF;
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private final int mTxtStrokeWidth = 2;
    private int rectColor = 0xFFEDF7CF;

    public RectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
    }


    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setAntiAlias(true);
        mPaint.setColor(this.rectColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Maps progress to a pixel edge: progress 30 of max 100 on a 200-pixel-wide view gives 60.
        float curProgress = ((float) mProgress / (float) mMaxProgress) * getWidth();
        RectF rc = new RectF(getLeft(), getTop(), curProgress, getBottom());

        // The four corner rectangles below are 2r squares, so their arcs trace the rounded
        // corners.
        int raduis = AsdUtility.dip2px(5);
        Path p = new Path();
        p.moveTo(curProgress, getHeight());

        RectF left2bc = new RectF(0, getHeight() - raduis*2, raduis * 2, getHeight());
        RectF left2tc = new RectF(0, 0, raduis * 2, raduis*2);
        RectF right2bc = new RectF(getWidth() - raduis * 2, getHeight() - raduis*2, getWidth(), getHeight());
        RectF right2tc = new RectF(getWidth() - raduis * 2, 0, getWidth(), raduis*2);

        // Angles run clockwise, with 90 pointing down. At rate 0.5, the bottom arc runs from 135
        // to 180 degrees and the top arc from 180 to 225, so only part of each left corner is
        // filled.
        if (curProgress <= raduis) {//落在左半边底圆弧处
            float rate =  curProgress / (float) raduis;
            float start_angle = 90 * (2 - rate);
            float sweep_angle = 180 - start_angle;

            p.arcTo(left2bc, start_angle, sweep_angle);
            // Goes to -raduis, above the top; the following arcTo connects to the arc's
            // own start point.
            p.lineTo(0, -raduis);
            start_angle = 180;
            sweep_angle = 90f*rate;
            p.arcTo(left2tc, start_angle, sweep_angle);
        } else if (curProgress > raduis && curProgress < getWidth() - raduis) {
            // Both left corners are drawn whole, and the top edge runs straight to the fill edge.
            p.lineTo(raduis, getHeight());
            p.arcTo(left2bc, 90, 90);//左下角弧
            p.lineTo(0, -raduis);
            p.arcTo(left2tc, 180, 90);
            p.lineTo(curProgress, 0);
        } else {
            //落在右半边圆弧角处
            float rate = (getWidth() - curProgress) / (float) raduis;
            float start_angle = 90 * rate;
            float sweep_angle = 90 - start_angle;

            p.arcTo(right2bc, start_angle, sweep_angle);
            p.lineTo(raduis, getHeight());
            p.arcTo(left2bc, 90, 90);

            p.lineTo(0, -raduis);
            p.arcTo(left2tc, 180, 90);

            p.lineTo(getWidth() - raduis, 0);
            start_angle = 270;
            sweep_angle = 90 * (1 - rate);
            p.arcTo(right2tc, start_angle, sweep_angle);
        }
        p.close();
        canvas.drawPath(p, mPaint);
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = DataUtility.abs(progress);
        invalidate();
    }

    /**
     * postInvalidate may be called from a background thread, whereas invalidate in setProgress
     * must be called on the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.mProgress = DataUtility.abs(progress);
        postInvalidate();
    }

}
