/*
 * Draws one fixed 300-degree ring, sized from the smaller side of the view, whose colour sweeps
 * from transparent to the end colour. setEndColor redraws it with the new colour.
 */
package com.altarix.mobile.commonlib.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形加载进度条，圆弧从透明渐变到endColor，endColor可随皮肤更换
 */
public class SmoothRoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mEndColor = 0xFF4A90E2;

    public SmoothRoundProgressBar(Context context) {
        super(context);
    }

    public SmoothRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndColor(int endColor) {
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Skips drawing until layout gives the view a size, so no zero-size shader or arc is
        // built.
        if (size <= 0) {
            return;
        }
        float strokeWidth = size / 10f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The stroke is centred on the path, so half of it is taken off each side: a 100px view
        // gets a 10px stroke and radius 45, reaching exactly to the edges.
        float radius = (size - strokeWidth) / 2f;
        mRectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The gradient runs clockwise from 0 degrees, so the arc's tail is clear and its head,
        // near 300 degrees, is close to the full end colour.
        mPaint.setShader(new SweepGradient(centerX, centerY, Color.TRANSPARENT, mEndColor));
        canvas.drawArc(mRectF, 0, 300, false, mPaint);
    }
}
