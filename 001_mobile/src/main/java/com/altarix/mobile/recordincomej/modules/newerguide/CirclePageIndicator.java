/*
 * Mirrors a ViewPager's position as a row of dots. setViewPager registers this view as the pager's
 * page listener, the callbacks record the page and swipe fraction and redraw, and each event is
 * then forwarded to the optional outer listener. The dot count is read from the pager's adapter on
 * each measure and draw.
 */
package com.altarix.mobile.recordincomej.modules.newerguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.altarix.mobile.recordincomej.R;

/**
 * One dot per page of the guide's ViewPager; the filled dot follows the current page while
 * swiping. Page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mPageOffset;
    private float mRadius;
    private Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp radius in pixels.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(getResources().getColor(R.color.normal_light_color));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(getResources().getColor(R.color.color_1));
    }

    public void setViewPager(ViewPager view) {
        // Setting the same pager again is a no-op, so it is not registered twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Unregisters from the previous pager, so only one pager moves the dots.
            mViewPager.removeOnPageChangeListener(this);
        }
        // Throws when the pager has no adapter, since the dot count comes from it.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        // The width depends on the page count, hence a new layout.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dot centres are three radii apart, leaving one radius between edges. Example: radius 8
        // and 4 pages give gap 24 and a total width of 3 × 24 + 16 = 88, centred in the padded
        // area.
        float gap = mRadius * 3;
        float totalWidth = (count - 1) * gap + 2 * mRadius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, cy, mRadius, mPaintPage);
        }
        // The filled dot slides between positions: page 1 at offset 0.5 puts it 1.5 gaps from the
        // first dot.
        canvas.drawCircle(left + (mCurrentPage + mPageOffset) * gap, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // 2r per dot plus r between dots, which equals the width onDraw uses; the +1 covers the
        // truncation to int.
        int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * mRadius * count + mRadius * Math.max(0, count - 1) + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the page on the left and positionOffset is how far toward
        // the next page the pager has moved.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Clears any leftover fraction so the filled dot sits exactly on the selected page.
        mPageOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
