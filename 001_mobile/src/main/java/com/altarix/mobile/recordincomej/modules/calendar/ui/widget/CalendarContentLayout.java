/*
 * Lets a vertical drag resize a month calendar header and switch between it and a one-row week
 * strip, pulling the content below up with a negative top margin. onInterceptTouchEvent decides
 * when to take a move away from the child list. onTouchEvent adds up the drag, moves the header
 * edges through moveToScroll, and on release calls expand or collapse, which tween mHeaderTop and
 * mHeaderBottom. Whenever monthLayout lays itself out, layoutChangeListener clamps those two edges
 * and applies them to it. While a tween runs, touches are dropped.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.Tween.Tween;
import com.altarix.mobile.commonlib.support.utils.Tween.TweenIntParam;
import com.altarix.mobile.commonlib.support.utils.Tween.onTweenEndListener;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarRefreshEvent;

/**
 * Expects descendants with ids rl_calendar_month, ll_calendar_content_child, rv_calendar_detail
 * and rl_calendar_week; init looks them up and casts them without null checks.
 */
public class CalendarContentLayout extends LinearLayout{

    public static int CALENDAR_WEEK = 0;
    public static int CALENDAR_MONTH = 1;

    /**
     * Content below the calendar; its top margin is always set to mHeaderBottom -
     * originCalendarHeight, so it is zero at full height and negative by as much as the header has
     * shrunk.
     */
    private LinearLayout mContent;
    private RelativeLayout monthLayout;
    private RelativeLayout weekLayout;

    private RecyclerView rvCalendarDetail;

    /**
     * Signed drag since ACTION_DOWN; moveToScroll uses the sign of scrollY to tell an upward drag
     * from a downward one.
     */
    private int scrollX = 0;
    private int scrollY = 0;

    /**
     * Signed vertical drag of the whole gesture; unlike scrollY it is cleared only on ACTION_UP,
     * where it picks expand or collapse.
     */
    private int scrollYDiatance = 0;

    /**
     * Last pointer position, shared by onInterceptTouchEvent and onTouchEvent so deltas carry on
     * after this view takes over the gesture.
     */
    private int mLastX;
    private int mLastY;

    /**
     * Current top and bottom of monthLayout in this layout's coordinates. Full state is
     * 0..originCalendarHeight and collapsed is -hideTop..hideBottom - hideTop. With rowNum 2 and u
     * = dip2px(55), hideTop is 2u and hideBottom is 3u, so the collapsed bounds are -2u..u and
     * only one row of height u shows.
     */
    private int mHeaderTop = 0;
    private int mHeaderBottom = 0;
    private int hideTop;
    private int hideBottom;
    private int originCalendarHeight = 0;

    private int deltaX;
    private int deltaY;

    /**
     * True from the start of expand or collapse until that tween's end listener runs;
     * dispatchTouchEvent reads it.
     */
    private boolean isInAnimation = false;

    private static final String TAG = "CalendarContentLayout";


    /**
     * This constructor and the three-argument one never register init, so the child fields stay
     * null.
     */
    public CalendarContentLayout(Context context) {
        super(context);
    }

    public CalendarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are looked up on attach, not here, because children inflated from XML are added
        // only after the constructor returns.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                init();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public CalendarContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The null guard means later re-attaches keep the current bounds. It also resets hideTop and
     * hideBottom, so a setRowNum call made before the first attach is overwritten.
     */
    private void init(){
        if(monthLayout == null || mContent == null) {
            monthLayout = (RelativeLayout) findViewById(R.id.rl_calendar_month);
            mContent = (LinearLayout) findViewById(R.id.ll_calendar_content_child);
            rvCalendarDetail = (RecyclerView) findViewById(R.id.rv_calendar_detail);
            weekLayout = (RelativeLayout) findViewById(R.id.rl_calendar_week);
            weekLayout.setVisibility(GONE);

            // Defaults to rowNum 0: hideTop 0 and hideBottom dip2px(55), giving collapsed bounds
            // 0..dip2px(55).
            hideTop = 0;
            hideBottom = AsdUtility.dip2px(55);
            originCalendarHeight = AsdUtility.dip2px(330);
            mHeaderTop = 0;
            mHeaderBottom = originCalendarHeight;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false here means neither this view nor its children see the event, so a drag
        // that starts mid-tween is ignored.
        if (isInAnimation){
            return false;
        }
        else
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean slide = false;
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                slide = false;
                System.out.println("切换为月视图ACTION_DOWN,mLastY:"+mLastY);
                break;
            case MotionEvent.ACTION_UP:
                slide = false;
                mLastX = 0;
                mLastY = 0;

                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("切换为月视图0");
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Moves shorter than dip2px(3) on both axes do not count as a drag.
                if (Math.abs(deltaX) < AsdUtility.dip2px(3)
                        && Math.abs(deltaY) < AsdUtility.dip2px(3)){
                    slide = false;
                }else {
                    requestDisallowInterceptTouchEvent(true);
                    System.out.println("切换为月视图1");
                    // Week mode: the list keeps the gesture while it can still scroll toward its
                    // start. Once it is at the top, only a downward or zero deltaY is taken, to
                    // open the month view. In month mode every drag is taken.
                    if (weekLayout.getVisibility() == VISIBLE) {
                        if (canChildScrollDown(rvCalendarDetail)) {
                            slide = false;
                            System.out.println("切换为月视图2");
                        } else {
                            //手势向下
                            if (deltaY >= 0) {
                                slide = true;
                                System.out.println("切换为月视图3,deltaY:" + deltaY);
                            } else {
                                slide = false;
                                System.out.println("切换为月视图4,deltaY:" + deltaY);
                            }
                        }
                    } else {
                        slide = true;
                    }
                }
                break;
            default:
                break;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE && slide) {
            //如果为正在显示月历，而下拉
            monthLayout.addOnLayoutChangeListener(layoutChangeListener);
            System.out.println("切换为月视图");
            // Starting from the week strip, the month header is shown at the collapsed bounds and
            // the content margin matches, so the drag grows the header from the one visible row
            // without a jump.
            if (monthLayout.getVisibility() == GONE) {
                mHeaderTop = -hideTop;
                mHeaderBottom = hideBottom - hideTop;
                monthLayout.addOnLayoutChangeListener(layoutChangeListener);
                monthLayout.setVisibility(VISIBLE);
                weekLayout.setVisibility(GONE);
                monthLayout.layout(monthLayout.getLeft(), mHeaderTop,
                        monthLayout.getRight(), mHeaderBottom);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
                layoutParams.setMargins(0, mHeaderBottom - originCalendarHeight, 0, 0);
                mContent.setLayoutParams(layoutParams);
                EventCenter.post(new CalendarRefreshEvent(monthLayout));
            }
        }
        return slide;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG,"ACTION_DOWN");
                scrollY = 0;
                scrollX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG,"ACTION_MOVE");
                deltaX = (int)(event.getX() - mLastX);
                deltaY = (int)(event.getY() - mLastY);
                scrollY += deltaY;
                scrollX += deltaX;
                scrollYDiatance += deltaY;
                // The drag must exceed dip2px(15) in total and be more vertical than horizontal;
                // otherwise the parent is allowed to intercept again.
                if(Math.abs(scrollY) > AsdUtility.dip2px(15) && Math.abs(scrollY) > Math.abs(scrollX)) {

                    // This repeats the intercept rules for asking the parent not to intercept: the
                    // parent may take the gesture back only while the list can scroll, or on an
                    // upward move at the list top.
                    if (weekLayout.getVisibility() == VISIBLE) {
                        if (canChildScrollDown(rvCalendarDetail)) {
                            System.out.println("列表可以滚动");
                            requestDisallowInterceptTouchEvent(false);
                        } else {
                            System.out.println("列表不可以滚动");
                            if (deltaY > 0) {
                                requestDisallowInterceptTouchEvent(true);
                            } else {
                                requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    } else {
                        requestDisallowInterceptTouchEvent(true);
                    }

                    monthLayout.addOnLayoutChangeListener(layoutChangeListener);
                    if (monthLayout.getVisibility() == GONE) {
                        Log.d(TAG, "monthLayout.getVisibility() == GONE");
                        mHeaderTop = -hideTop;
                        mHeaderBottom = hideBottom - hideTop;
                        monthLayout.setVisibility(VISIBLE);
                        weekLayout.setVisibility(GONE);
                        monthLayout.layout(monthLayout.getLeft(), mHeaderTop,
                                monthLayout.getRight(), mHeaderBottom);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
                        layoutParams.setMargins(0, mHeaderBottom - originCalendarHeight, 0, 0);
                        mContent.setLayoutParams(layoutParams);
                        EventCenter.post(new CalendarRefreshEvent(monthLayout));
                    }
                    // The limit is the header's full travel, originCalendarHeight - (hideBottom -
                    // hideTop). For rowNum 0 that is dip2px(330) - dip2px(55). Past it, scrollY
                    // restarts from zero.
                    if (Math.abs(scrollY) > originCalendarHeight - hideBottom + hideTop) {
                        scrollY = 0;
                    }
                    if (monthLayout.getVisibility() == VISIBLE) {
                        Log.d(TAG, "monthLayout.getVisibility() == VISIBLE,moveToScroll");
                        // The delta passed on is the step since the last event; mLastX and mLastY
                        // are updated afterwards so the next step stays incremental.
                        moveToScroll((int) (event.getY() - mLastY));
                    }
                } else {
                    Log.d(TAG, "Math.abs(scrollY) > AsdUtility.dip2px(15)");
                    requestDisallowInterceptTouchEvent(false);
                }
                mLastX = (int) event.getX();
                mLastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG,"ACTION_UP");
                // Release only settles the header while the month view is shown; a zero total drag
                // leaves it where it is.
                if (monthLayout.getVisibility() == VISIBLE) {
                    if(scrollYDiatance > 0) {
                        // A downward drag expands when it passes a quarter of originCalendarHeight
                        // (integer division) or the header is already full. Otherwise the header
                        // snaps back to collapsed.
                        if (scrollYDiatance > originCalendarHeight / 4 || mHeaderBottom >= originCalendarHeight) {
                            //设置为月视图
                            Log.d(TAG, "下滑展开：" + scrollYDiatance);
                            expand();
                        } else {
                            //设置为周视图
                            Log.d(TAG, "下滑收缩：" + scrollYDiatance);
                            collapse();
                        }
                    }else if(scrollYDiatance < 0) {
                        // An upward drag collapses only past a quarter of the full height; shorter
                        // ones spring back open.
                        if (scrollYDiatance < -originCalendarHeight / 4) {
                            //设置为周视图
                            Log.d(TAG, "上滑收缩：" + scrollYDiatance);
                            collapse();
                        } else {
                            //设置为月视图
                            Log.d(TAG, "上滑展开：" + scrollYDiatance);
                            expand();
                        }
                    }
                }
                scrollY = 0;
                scrollYDiatance = 0;
                break;
            default:
                break;

        }
        // Always consuming keeps the remaining events of the gesture coming to this view.
        return true;
    }

    /**
     * Tweens the header edges to the full bounds; the property names match setMHeaderTop and
     * setMHeaderBottom. Touches stay blocked until onEnd clears isInAnimation.
     */
    public void expand(){
        isInAnimation = true;
        Tween.to(this,
                400, new AccelerateDecelerateInterpolator(),
                0, new onTweenEndListener() {
                    @Override
                    public void onEnd() {
                        isInAnimation =false;
                    }
                },
                new TweenIntParam("mHeaderTop",
                        mHeaderTop,0)
                ,
                new TweenIntParam("mHeaderBottom",
                        mHeaderBottom,originCalendarHeight)
        );
    }

    /**
     * Tweens the header edges to the collapsed bounds. On end it swaps the month layout for the
     * week strip, posts a refresh for the week view and resets the content margin to zero.
     */
    public void collapse(){
        isInAnimation = true;
        Tween.to(this,
                400, new AccelerateDecelerateInterpolator(),
                0, new onTweenEndListener() {
                    @Override
                    public void onEnd() {
                        if(weekLayout.getVisibility() == GONE){
                            Log.d(TAG,"切换为周视图，mHeaderBottom - originCalendarHeight:"+(mHeaderBottom - originCalendarHeight)+",mContent.getTop:"+mContent.getTop());
                            monthLayout.setVisibility(GONE);
                            weekLayout.setVisibility(VISIBLE);
                        }
                        EventCenter.post(new CalendarRefreshEvent(weekLayout));
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
                        layoutParams.setMargins(0,0, 0, 0);
                        mContent.setLayoutParams(layoutParams);
                        isInAnimation =false;

                    }
                },
                new TweenIntParam("mHeaderTop",
                        mHeaderTop,-hideTop)
                ,
                new TweenIntParam("mHeaderBottom",
                        mHeaderBottom,hideBottom - hideTop)
        );
    }

    /**
     * Runs after each layout of monthLayout and replaces the top and bottom its parent gave it
     * with mHeaderTop and mHeaderBottom. They are first clamped: below the collapsed bottom they
     * snap to collapsed bounds, and above full they snap to full. Left and right are kept.
     */
    OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {

            Log.d("onLayoutChange","mHeaderBottom0:"+mHeaderBottom+",mHeaderTop0:"+mHeaderTop);

            if (mHeaderBottom < hideBottom - hideTop) {
                mHeaderTop = -hideTop;
                mHeaderBottom = hideBottom - hideTop;
            }
            if (mHeaderTop > 0 || mHeaderBottom > originCalendarHeight) {
                mHeaderTop = 0;
                mHeaderBottom = originCalendarHeight;
            }

            monthLayout.layout(left, mHeaderTop, right, mHeaderBottom);

        }
    };

    /**
     * Only stores the value; monthLayout moves when setMHeaderBottom next requests a layout, so
     * the pair is applied together.
     */
    public void setMHeaderTop(int mHeaderTop) {
        this.mHeaderTop = mHeaderTop;
    }

    /**
     * Requests a layout so layoutChangeListener reapplies both edges, then shifts the content by
     * the new bottom.
     */
    public void setMHeaderBottom(int mHeaderBottom) {
        this.mHeaderBottom = mHeaderBottom;
        monthLayout.requestLayout();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.setMargins(0, mHeaderBottom - originCalendarHeight, 0, 0);
        mContent.setLayoutParams(layoutParams);
    }

    public int getMHeaderTop() {
        return mHeaderTop;
    }

    public int getMHeaderBottom() {
        return mHeaderBottom;
    }

    /**
     * 这里移动topHeightview中的控件位置
     */
    private void moveToScroll(int dy){
        mHeaderTop+=dy;
        mHeaderBottom +=dy;
        //如果小滑动距离，则以mheadbuttom位置为依据，判断。

        if(scrollY < 0) {
            // Upward drag: until scrollY has gone hideTop, the top follows the bottom and the
            // header keeps its full height (it slides). After that the top stays at -hideTop and
            // only the bottom keeps rising.
            if (-scrollY < hideTop) {
                mHeaderTop = mHeaderBottom - originCalendarHeight;//上拉切换为月视图
            }
            if (-scrollY >= hideTop) {
                mHeaderTop = -hideTop;//headerTop固定为-hideTop
            }
        }else if(scrollY > 0){
            // Downward drag: while scrollY is under originCalendarHeight - hideBottom and the
            // bottom is above originCalendarHeight - hideTop, the top stays pinned and the header
            // grows downward. Past either limit the top follows the bottom at full height.
            if(scrollY<originCalendarHeight - hideBottom && mHeaderBottom<originCalendarHeight - hideTop) {
                mHeaderTop = -hideTop;//下拉切换为周视图
            }
            else {
                mHeaderTop = mHeaderBottom - originCalendarHeight;//下拉切换为月视图
            }
        }

        // Whatever the branch above chose, the top never rises above -hideTop.
        if (-scrollY >= hideTop || -mHeaderTop > hideTop) {
            mHeaderTop = -hideTop;//headerTop固定为-hideTop
        }
        // These clamps match layoutChangeListener, so the margin below uses the same bottom that
        // the header will get.
        if (mHeaderBottom < hideBottom - hideTop) {
            mHeaderTop = -hideTop;
            mHeaderBottom = hideBottom - hideTop;//headerBottom固定为hideBottom - hideTop
        }
        if (mHeaderTop > 0 || mHeaderBottom > originCalendarHeight) {
            mHeaderTop = 0;//headerTop大于0，则固定为0
            mHeaderBottom = originCalendarHeight;
        }

        monthLayout.requestLayout();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.setMargins(0, mHeaderBottom - originCalendarHeight, 0, 0);
        mContent.setLayoutParams(layoutParams);


    }

    /**
     * Returns true while content can still scroll toward its start, that is, it is not at its top.
     */
    public boolean canChildScrollDown(View content) {
        if (Build.VERSION.SDK_INT < 14) {
            if (content instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) content;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // For non-RecyclerView content on older platforms, any positive scrollY counts as
                // able to scroll.
                if (content.getScrollY() <= 0) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            // On API 14 and later, direction -1 asks whether the view can scroll up.
            return content.canScrollVertically(-1);
        }
    }

    /**
     * Sets the collapsed bounds so that row rowNum stays visible: for rowNum 3, hideTop = 3u and
     * hideBottom = 4u with u = dip2px(55). Nothing is laid out again here; the new values take
     * effect on the next drag or tween.
     */
    public void setRowNum(int rowNum) {
        hideTop = AsdUtility.dip2px(55) * rowNum;
        hideBottom = (rowNum + 1) * AsdUtility.dip2px(55);
        Log.d(TAG,"rowNumber:"+rowNum);
    }
}
