/*
 * Draws a vertical picker of adapter strings and turns touches into a pixel offset plus a current
 * index. Drags go through onScroll into doScroll, which adds to scrollingOffset and moves
 * currentItem each time a whole item height has passed. Flings feed the Scroller, and
 * animationStep replays its positions through doScroll every FRAME_DELAY ms. When the scroller
 * stops, justify snaps to the nearest item, startSettling animates the leftover offset back to 0,
 * and finishScrolling reports the end to the scrolling listeners. scrollingOffset, currentItem,
 * isSettling and lastScrollY are shared by all these paths, and the handler posts to the main
 * looper, the same thread that delivers touch events.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item in the middle, between the two lines, is the current
 * item. Dragging and flinging move the items; every change of the current item, by touch or by
 * setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Colours are static, so setting them changes every wheel drawn afterwards.
     */
    public static int VALUE_TEXT_COLOR = 0xFF000000;
    /**
     * Colour of the items away from the middle; lineColor paints the two bars around the current
     * item.
     */
    public static int ITEMS_TEXT_COLOR = 0x99000000;
    public static int lineColor = 0x22000000;

    /**
     * Text size in pixels. The item height follows it, so it must be set before the wheel is laid
     * out.
     */
    public int TEXT_SIZE;

    /**
     * The measured height is this many item heights, plus padding.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds the Scroller takes to bring the offset back to 0 once an item has been chosen.
     */
    private static final int SETTLE_DURATION = 200;
    /**
     * Milliseconds between animation steps, roughly 60 steps a second.
     */
    private static final int FRAME_DELAY = 16;

    /**
     * While null, nothing but the two lines is drawn and touches are swallowed.
     */
    private WheelAdapter adapter = null;
    /**
     * Index of the item in the middle; setAdapter does not clamp it to the new count.
     */
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /**
     * How far the items are shifted from their resting place, in pixels; positive moves them down.
     */
    private int scrollingOffset = 0;
    /**
     * Set by the first scroll or fling so the start is reported once; finishScrolling clears it
     * and reports the end.
     */
    private boolean isScrollingPerformed = false;
    /**
     * While settling, the offset is only brought back to 0 and the current item stays as it is.
     */
    private boolean isSettling = false;
    /**
     * The Scroller's previous y. Each step applies only the difference, so this is reset to 0
     * whenever a fling or settle starts from y 0.
     */
    private int lastScrollY = 0;

    private TextPaint itemsPaint;
    private Paint linePaint;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Bound to the main looper so animationStep runs on the UI thread.
     */
    private Handler animationHandler = new Handler(Looper.getMainLooper());

    /**
     * The notify methods iterate over a copy, so a listener may add listeners from inside its
     * callback.
     */
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 16 dp in pixels; at density 2 this is 32 px, which makes an item 64 px high.
        TEXT_SIZE = (int) (16 * context.getResources().getDisplayMetrics().density);
        itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // At least 1 px so the lines stay visible on low-density screens.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still before dragging still gets onScroll calls.
        gestureDetector.setIsLongpressEnabled(false);
        // The interpolator eases the settling animation started by startScroll.
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * The current item is kept as it is, so callers that swap in a shorter list move it into range
     * themselves.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Any fling or settle still running is stopped before the offset is reset for the new
        // items.
        stopAnimation();
        scrollingOffset = 0;
        // The measured width depends on the widest item text, so a new adapter needs a new layout.
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // Changes the measured height, hence requestLayout as well as a redraw.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        // Affects only drawing and how indexes wrap, so no new layout is needed.
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to index and notifies the changing listeners. An index out of range is wrapped on a
     * cyclic wheel and ignored otherwise. With animated the items glide into place; the current
     * item changes at once either way.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Wrapping example with count 10: index -3 becomes 7, and index 23 becomes 3.
        if (index < 0 || index >= count) {
            if (isCyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        // A running fling would otherwise keep adding its deltas on top of the new offset.
        stopAnimation();
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            if (animated) {
                // The new item starts where it was drawn and slides to the middle.
                scrollingOffset = (index - old) * getItemHeight();
                // Settling moves only pixels, so currentItem stays at the new index during the
                // glide.
                startSettling();
            } else {
                scrollingOffset = 0;
            }
            // Listeners hear once, with the old and final index, even when the change is animated.
            notifyChangingListeners(old, currentItem);
        } else {
            scrollingOffset = 0;
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * The minimum of 1 keeps the divisions in onDraw, doScroll and onSingleTapUp away from zero
     * when TEXT_SIZE is 0.
     */
    private int getItemHeight() {
        // text plus half its size above and below
        return Math.max(1, TEXT_SIZE * 2);
    }

    /**
     * Returns null for positions past the ends of a non-cyclic wheel; onDraw skips them, and
     * justify and onSingleTapUp treat null as no item there.
     */
    private String getItemText(int index) {
        if (adapter == null) {
            return null;
        }
        int count = adapter.getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set here because TEXT_SIZE is public and may have changed since init.
        itemsPaint.setTextSize(TEXT_SIZE);
        int maxWidth = 0;
        if (adapter != null) {
            // Every item is measured, so the cost grows with the item count.
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                String text = adapter.getItem(i);
                if (text != null) {
                    maxWidth = Math.max(maxWidth, (int) Math.ceil(itemsPaint.measureText(text)));
                }
            }
        }
        // Widest text plus one text size of margin on each side; a widest text of 100 px with
        // TEXT_SIZE 32 gives 164 px plus padding.
        int width = maxWidth + TEXT_SIZE * 2 + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // the two lines around the current item
        linePaint.setColor(lineColor);
        // The lines sit half an item height above and below the centre, framing the middle item.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        itemsPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = itemsPaint.getFontMetrics();
        // Ascent is negative, so this shift centres the glyphs vertically on the item's centre
        // line.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        int shifted = scrollingOffset / itemHeight;
        // Covers the visible half plus a partly shown row, widened by the whole items the offset
        // has moved. Example: 5 visible, offset 130, height 64 gives shifted 2 and a range of 5.
        int range = visibleItems / 2 + 1 + Math.abs(shifted);
        for (int i = -range; i <= range; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight + scrollingOffset;
            // the item nearest the middle is drawn in the value colour
            boolean inMiddle = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            itemsPaint.setColor(inMiddle ? VALUE_TEXT_COLOR : ITEMS_TEXT_COLOR);
            canvas.drawText(text, centerX, itemCenter + baselineShift, itemsPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed while disabled or empty, so they do not reach views
        // underneath.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        // The detector reports false for an up that ends a plain drag, since only taps and flings
        // return true there.
        if (!gestureDetector.onTouchEvent(event)) {
            int action = event.getActionMasked();
            // A running fling or settle is left alone; justify runs only after a drag that left
            // the scroller idle.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a fling or settle where it is, and the next drag continues from the
            // current offset.
            if (!scroller.isFinished()) {
                stopAnimation();
            }
            // Back to normal scrolling, so doScroll may stop the scroller at the ends.
            isSettling = false;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is previous minus current y, so negating it gives a positive delta when
            // the finger moves down, matching the offset's direction.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            isSettling = false;
            lastScrollY = 0;
            // Starts from y 0 with very wide bounds; the ends of a non-cyclic wheel are enforced
            // by doScroll rather than by the Scroller.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            scheduleAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // a tap on an item above or below the middle moves the wheel to it
            float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            // Counts item heights from the middle to the tap. Example: centre 160, offset 0,
            // height 64, tap at y 300 gives round(140 / 64) = 2, the item two rows below.
            int items = Math.round((e.getY() - centerY - scrollingOffset) / getItemHeight());
            // A tap on the middle item, or past the end of a non-cyclic wheel, does nothing.
            if (items != 0 && getItemText(currentItem + items) != null) {
                setCurrentItem(currentItem + items, true);
                return true;
            }
            return false;
        }
    };

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /**
     * Shifts the items by delta pixels; each time a whole item passes the middle the current item
     * changes and the listeners are told.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = adapter.getItemsCount();
        scrollingOffset += delta;

        // Integer division truncates toward zero, so only whole items count; a positive offset
        // means the items moved down, which leads to earlier indexes. Example: height 64, current
        // 5, offset 150 gives passed 2, pos 3 and 22 px left over.
        int passed = scrollingOffset / itemHeight;
        int pos = currentItem - passed;
        if (isCyclic) {
            while (pos < 0) {
                pos += count;
            }
            pos %= count;
        } else if (pos < 0) {
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }

        // The result is computed from the value saved before notifying, so a listener that changes
        // scrollingOffset during onChanged does not alter it.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - passed * itemHeight;

        if (!isCyclic) {
            // no more than half an item of empty space at either end
            int limit = itemHeight / 2;
            // While settling the scroller is allowed to finish; otherwise a fling that hits an end
            // is stopped so that animationStep moves on to justify.
            if (currentItem == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
                if (!isSettling) {
                    scroller.forceFinished(true);
                }
            } else if (currentItem == count - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
                if (!isSettling) {
                    scroller.forceFinished(true);
                }
            }
        }
        invalidate();
    }

    /**
     * Brings the nearest item to the middle after a drag or a fling.
     */
    private void justify() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            finishScrolling();
            return;
        }
        int itemHeight = getItemHeight();
        // More than half an item off centre means the neighbouring item is nearer the middle. A
        // positive offset puts the previous item closer, hence step -1.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            int step = scrollingOffset > 0 ? -1 : 1;
            String next = getItemText(currentItem + step);
            if (next != null) {
                int count = adapter.getItemsCount();
                // Adding count keeps the result non-negative when a cyclic wheel wraps from 0 to
                // count - 1; on a non-cyclic wheel the null check above already stops steps past
                // the ends.
                int pos = (currentItem + step + count) % count;
                int old = currentItem;
                currentItem = pos;
                // Rebases the offset on the new item so nothing jumps on screen. Example: height
                // 64, offset 40 becomes -24, which then settles to 0.
                scrollingOffset += step * itemHeight;
                notifyChangingListeners(old, currentItem);
            }
        }
        if (scrollingOffset != 0) {
            startSettling();
        } else {
            finishScrolling();
        }
        invalidate();
    }

    private void startSettling() {
        isSettling = true;
        lastScrollY = 0;
        // Cancels whatever the scroller was doing, then runs from 0 to -offset over
        // SETTLE_DURATION; adding each delta brings the offset to 0.
        scroller.forceFinished(true);
        scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
        scheduleAnimation();
    }

    private void finishScrolling() {
        isSettling = false;
        // The end is reported only when a start was reported.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
    }

    private void scheduleAnimation() {
        // Removing first keeps at most one step pending.
        animationHandler.removeCallbacks(animationStep);
        animationHandler.postDelayed(animationStep, FRAME_DELAY);
    }

    private void stopAnimation() {
        animationHandler.removeCallbacks(animationStep);
        scroller.forceFinished(true);
    }

    private Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // Covers the adapter being replaced or emptied while an animation is running.
            if (adapter == null || adapter.getItemsCount() == 0) {
                stopAnimation();
                scrollingOffset = 0;
                finishScrolling();
                return;
            }
            // Advances the scroller to the current time; only the change since the last frame is
            // applied.
            if (scroller.computeScrollOffset()) {
                int currY = scroller.getCurrY();
                int delta = currY - lastScrollY;
                lastScrollY = currY;
                if (delta != 0) {
                    // Settling shifts only pixels; doScroll would also change the current item.
                    if (isSettling) {
                        scrollingOffset += delta;
                        invalidate();
                    } else {
                        doScroll(delta);
                    }
                }
            }
            if (!scroller.isFinished()) {
                animationHandler.postDelayed(this, FRAME_DELAY);
            } else if (isSettling) {
                scrollingOffset = 0;
                finishScrolling();
                invalidate();
            } else {
                // A fling has ended, so justify picks the nearest item and may start a settle.
                justify();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending posts; the flags are cleared without telling the scrolling listeners
        // that scrolling ended.
        stopAnimation();
        scrollingOffset = 0;
        isSettling = false;
        isScrollingPerformed = false;
        super.onDetachedFromWindow();
    }
}
