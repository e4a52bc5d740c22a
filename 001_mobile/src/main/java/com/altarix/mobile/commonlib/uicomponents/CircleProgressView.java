/*
 * Draws a progress ring in the upper part of the view, with the percentage in its centre and up to
 * two hint lines below it. Each setter stores its value and calls invalidate, so the next onDraw
 * picks up the change and recomputes all geometry from the current size.
 */
package com.altarix.mobile.commonlib.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;

/**
 * 圆环进度View，圆环中间显示进度百分比，下方显示两行提示文字
 */
public class CircleProgressView extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress = 0;
    private int mProgressColor = 0xFF4A90E2;
    private int mBackgroundColor = 0x22000000;
    private int mTextColor = 0xFF4A90E2;
    private String mTxtHint1;
    private String mTxtHint2;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 shows as 100% and -5 as 0%.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setmTxtHint1(String txtHint1) {
        mTxtHint1 = txtHint1;
        invalidate();
    }

    public void setmTxtHint2(String txtHint2) {
        mTxtHint2 = txtHint2;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Stroke and text sizes are fixed in dp and do not follow the view size; only the radius
        // does.
        float strokeWidth = AsdUtility.dip2px(4);
        float textSize = AsdUtility.dip2px(14);
        // 圆环占上部，文字在圆环下方
        float radius = Math.min(width, height) / 4f;
        float centerX = width / 2f;
        // Raised by one text size to leave room for the hints. For a 400x400 view with a 42px text
        // size, the radius is 100 and the ring centre sits at y 158.
        float centerY = height / 2f - textSize;
        mRectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(mBackgroundColor);
        // The full circle in the faint track colour is drawn first, so the progress arc paints
        // over it.
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise; progress 25 gives
        // 360*25/100 = 90 degrees.
        canvas.drawArc(mRectF, -90, 360f * mProgress / MAX_PROGRESS, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(textSize);
        // Adding a third of the text size to the baseline roughly centres the digits vertically in
        // the ring.
        canvas.drawText(mProgress + "%", centerX, centerY + textSize / 3, mPaint);
        float textY = centerY + radius + textSize * 2;
        // An empty first hint is skipped, and the second hint then takes its place.
        if (!TextUtils.isEmpty(mTxtHint1)) {
            canvas.drawText(mTxtHint1, centerX, textY, mPaint);
            textY += textSize * 1.5f;
        }
        if (!TextUtils.isEmpty(mTxtHint2)) {
            canvas.drawText(mTxtHint2, centerX, textY, mPaint);
        }
    }
}
