/*
 * Draws a circle over its children that grows from the point of each press. A down event records
 * the touch point and starts an animator. The animator's updates set rippleRadius and invalidate
 * the view, and dispatchDraw draws the circle while the radius is positive. The last update resets
 * the radius to 0, so the circle vanishes at the end.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Key container that draws a ripple spreading from the touch point when pressed.
 */
public class QNRippleView extends RelativeLayout {

    /**
     * Animation length in milliseconds.
     */
    private static final int RIPPLE_DURATION = 300;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX, rippleY, rippleRadius;

    public QNRippleView(Context context) {
        this(context, null);
    }

    public QNRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QNRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ripplePaint.setColor(0x33FFFFFF);
        setWillNotDraw(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rippleX = ev.getX();
            rippleY = ev.getY();
            // The end radius is the view's diagonal, which is the farthest any corner can be from
            // a touch inside it. Example: 300 x 400 gives 500.
            ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            animator.setDuration(RIPPLE_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rippleRadius = (float) animation.getAnimatedValue();
                    // The ripple disappears once it has covered the view.
                    if (animation.getAnimatedFraction() >= 1f) {
                        rippleRadius = 0;
                    }
                    invalidate();
                }
            });
            animator.start();
        }
        // The touch still goes through normal dispatch, so the ripple never takes an event away
        // from the children.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The circle is drawn after the children so it appears on top of them.
        super.dispatchDraw(canvas);
        if (rippleRadius > 0) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }
}
