/*
 * Draws a swipeable month calendar as three months side by side (previous, current, next), with
 * each day cell showing its number, background, optional festival text, decorations, and that
 * day's money and hour sums. Horizontal drags move the content with a Scroller. A release past a
 * threshold pages to the next or previous month, recomputes the neighbouring months in computeDate
 * and reloads their day data on a worker thread in updateData. Short touches go to defineRegion,
 * which selects dates according to the selection mode and animates one background rectangle per
 * selected date. The scroll offset is always a multiple of width (indexMonth * width), and
 * selections are keyed by the local-midnight millisecond value of the date. Callers start with
 * setData, which sets the month, the type id and the first data load.
 */
package com.altarix.mobile.recordincomej.modules.calendar.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DaySumValue;
import com.altarix.mobile.recordincomej.modules.calendar.bizs.decors.DPDecor;
import com.altarix.mobile.recordincomej.modules.calendar.cons.DateSelectMode;
import com.altarix.mobile.recordincomej.modules.calendar.entities.DayInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthView extends BaseCalendarView {
    private String chooseDay;
    private int circleRadius;
    /**
     * 当前正在绘制的月份
     */
    private int currentDrawMonth;
    /**
     * Page index of the centre month relative to the month given to setData; the view's scroll x
     * at rest is indexMonth * width, so +1 means one page to the right.
     */
    private int indexMonth;
    private int indexYear;
    /**
     * Scroll x where the last page change settled; a drag adds the finger's displacement to this
     * value.
     */
    private int lastMoveX;
    private int lastMoveY;
    private int lastPointX;
    private int lastPointY;
    // 默认选择日期模式
    private DateSelectMode mSelectMode = DateSelectMode.MULTIPLE;
    /**
     * Day-of-month to per-day sums for the centre month; updateData replaces all three maps on a
     * worker thread and onDraw reads them.
     */
    private Map<Integer, DaySumValue> centerDataMap = new HashMap<>();
    private Map<Integer, DaySumValue> leftDataMap = new HashMap<>();
    private Map<Integer, DaySumValue> rightDataMap = new HashMap<>();
    /**
     * 选中哪一行
     */
    protected int num = -1;
    /**
     * 被选中的背景区域，添加动画
     */
    private Map<Long, BGRect> rectApr = new HashMap<>();
    /**
     * Rectangles of dates being deselected, kept here only while their shrink animation runs so
     * drawBGRect keeps painting them until the animation ends.
     */
    private Map<Long, BGRect> rectDpr = new HashMap<>();
    /**
     * 是否显示节日
     */
    private boolean isFestivalDisplay = true;
    /**
     * 是否显示假期
     */
    private boolean isHolidayDisplay = true;
    // 今天是否高亮显示
    private boolean isTodayDisplay = true;
    // 是否显示补 休班
    private boolean isDeferredDisplay = true;
    private Calendar centerCalendar = Calendar.getInstance();
    private Calendar leftCalendar = Calendar.getInstance();
    private Calendar rightCalendar = Calendar.getInstance();

    private OnDatePickedListener onDatePickedListener;
    private OnLineChooseListener onLineChooseListener;
    private OnLineCountChangeListener onLineCountChangeListener;
    private OnMonthDateClick onMonthClick;
    private OnDateChangeListener onDateChangeListener;
    /**
     * Row currently being drawn; drawBG reports it as the today row when no row has been chosen.
     */
    private int recordLine;
    private int height;
    private int width;
    private Scroller mScroller;
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Null at the start of each touch sequence and set to HOR once the finger has moved far enough
     * sideways; other values are never assigned here.
     */
    private SlideMode mSlideMode;
    private OnMonthViewChangeListener onMonthViewChangeListener;
    /**
     * Both calendars capture the time at construction; now limits forward paging and today's
     * millisecond value is looked up among the selection rectangles.
     */
    private Calendar now = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();
    // 是否为新的触摸序列，尚未判定滑动方向
    private boolean isNewEvent;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    /**
     * 只是限制水平滑动量。
     * 左右滚动关键在于 indexMonth的单位用量。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN returns true directly so the view keeps receiving the rest of the gesture;
        // the other actions fall through and return whatever the superclass reports.
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running page animation at its current point, so a new drag starts from
                // where the content is now.
                mScroller.forceFinished(true);
                mSlideMode = null;
                isNewEvent = true;
                lastPointX = (int) event.getX();
                lastPointY = (int) event.getY();
                Log.d("MonthView", "DownX:" + lastPointX + ",DownY:" + lastPointY);

                return handled;
            case MotionEvent.ACTION_MOVE:
                // Direction is decided once per gesture: more than 100 px of horizontal travel
                // from the down point switches to horizontal mode, and until then moves are
                // ignored.
                if (isNewEvent) {
                    if (Math.abs(lastPointX - event.getX()) > 100) {
                        // 水平滑动
                        mSlideMode = SlideMode.HOR;
                        isNewEvent = false;
                    } else if (Math.abs(lastPointY - event.getY()) > 50) {
                        // 竖直滑动暂不处理
                    }
                }
                // Prevents paging past the current month. centerMonth is 1-based and
                // Calendar.MONTH is 0-based, so with today in June (MONTH 5) and centerMonth 6 the
                // test is 5 >= 5, and only a rightward drag (towards earlier months) scrolls.
                if (mSlideMode == SlideMode.HOR) {
                    // 不能超过当前年月。
                    if (centerYear >= now.get(Calendar.YEAR) && (centerMonth - 1) >= now.get(Calendar.MONTH)) {
                        // 限制左滑 当前年月为当前日期.
                        if ((lastPointX - event.getX()) < 0) {
                            // Positive totals scroll the content left, showing the right-hand
                            // (later) month; for example lastMoveX 0 and a 120 px drag to the left
                            // gives 120.
                            int totalMoveX = (int) (lastPointX - event.getX()) + lastMoveX;
                            smoothScrollTo(totalMoveX, indexYear * height);
                        }
                    } else {
                        int totalMoveX = (int) (lastPointX - event.getX()) + lastMoveX;
                        smoothScrollTo(totalMoveX, indexYear * height);
                    }
                } else if (mSlideMode == SlideMode.VER) {
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSlideMode == SlideMode.VER) {
                } else if (mSlideMode == SlideMode.HOR) {
                    invalidate();
                    float moveX = lastPointX - event.getX();
                    // Horizontal travel of 25 px or less is treated as a tap on a day cell, not a
                    // swipe.
                    if (Math.abs(moveX) > 25) {
                        // Paging is allowed when the centre month lies before the current year or
                        // month, or when the finger moved right (moveX < 0), which always goes
                        // back in time.
                        if (centerYear < now.get(Calendar.YEAR) || (centerMonth - 1) < now.get(Calendar.MONTH) || moveX < 0) {//限制左滑
                            // criticalWidth is 20% of the view width, so on a 700 px wide view a
                            // swipe must travel at least 140 px to change month; shorter swipes
                            // fall through and snap back to the same page.
                            if (lastPointX > event.getX() && Math.abs(moveX) >= criticalWidth) {// 下一页(需要有临界值)
                                indexMonth++;
                                // Modulo 13 wraps December: (12 + 1) % 13 = 0, which becomes
                                // January of the next year, while 5 becomes 6.
                                centerMonth = (centerMonth + 1) % 13;
                                if (centerMonth == 0) {
                                    centerMonth = 1;
                                    centerYear++;
                                }
                                if (onMonthViewChangeListener != null) {
                                    onMonthViewChangeListener.onMonthViewChange(true);
                                }
                            } else if (lastPointX < event.getX() && Math.abs(moveX) >= criticalWidth) {// 上一页
                                indexMonth--;
                                // January wraps: (1 - 1) % 12 = 0, which becomes December of the
                                // previous year; other months simply drop by one.
                                centerMonth = (centerMonth - 1) % 12;
                                if (centerMonth == 0) {
                                    centerMonth = 12;
                                    centerYear--;
                                }
                                if (onMonthViewChangeListener != null) {
                                    onMonthViewChangeListener.onMonthViewChange(false);
                                }
                            }
                            // Order matters: buildRegion creates the selection list for the new
                            // page index, computeDate sets the neighbour months and calendars that
                            // updateData reads, and the scroll then moves to the new page (or back
                            // to the current one).
                            buildRegion();
                            computeDate();
                            smoothScrollTo(indexMonth * width, indexYear * height);
                            // Records the settled page offset as the base for the next drag.
                            lastMoveX = indexMonth * width;
                        }
                    } else {
                        defineRegion((int) event.getX(), (int) event.getY());//如果移动距离过小，调用点击事件
                    }
                } else {
                    // A gesture that never reached horizontal mode counts as a tap at the lift
                    // point.
                    defineRegion((int) event.getX(), (int) event.getY());
                }

                break;
        }

        // Runs for MOVE and UP; its result becomes the method's return value.
        handled = super.onTouchEvent(event);

        return handled;
    }

    /**
     * Pages one month forward without a swipe, with the same month wrap and steps as a swipe, but
     * it does not apply the current-month limit and does not notify onMonthViewChangeListener.
     */
    public void moveForwad() {
        indexMonth++;
        centerMonth = (centerMonth + 1) % 13;
        if (centerMonth == 0) {
            centerMonth = 1;
            centerYear++;
        }
        buildRegion();
        computeDate();
        smoothScrollTo(indexMonth * width, indexYear * height);
        lastMoveX = indexMonth * width;
        requestLayout();
    }

    /**
     * Pages one month back in the same way as moveForwad, with January wrapping to December of the
     * previous year.
     */
    public void moveBack() {
        indexMonth--;
        centerMonth = (centerMonth - 1) % 12;
        if (centerMonth == 0) {
            centerMonth = 12;
            centerYear--;
        }
        buildRegion();
        computeDate();
        smoothScrollTo(indexMonth * width, indexYear * height);
        lastMoveX = indexMonth * width;
        requestLayout();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {
        // Each month is drawn at its page offset (indexMonth - 1, indexMonth, indexMonth + 1 times
        // width); because the view is scrolled to indexMonth * width, the centre month fills the
        // view and the neighbours slide in during a drag.
        canvas.drawColor(mTManager.colorBG());

        draw(canvas, (indexMonth - 1) * width, indexYear * height, leftYear, leftMonth);
        draw(canvas, indexMonth * width, indexYear * height, centerYear, centerMonth);
        draw(canvas, (indexMonth + 1) * width, indexYear * height, rightYear, rightMonth);

        // Selection rectangles are drawn after all three months so they appear on top of the day
        // cells.
        drawBGRect(canvas);
    }


    /**
     * Draws one cell's foreground: the day number, the day's sums when data exists for it,
     * festival text when enabled, then decorations.
     */
    private void draw(Canvas canvas, Rect rect, DayInfo info, int month) {
        // 基本信息绘制
        drawGregorian(canvas, rect, info.strDayInMonth, info.isWeekend, info.isToday);
        DaySumValue daySumHourValue = null;
        // The data map is chosen by month number alone; left, centre and right are always three
        // different month numbers, even across a year boundary (12, 1, 2).
        if (month == leftMonth) {
            daySumHourValue = leftDataMap.get(info.dayInMonth);
        } else if (month == centerMonth) {
            daySumHourValue = centerDataMap.get(info.dayInMonth);
        } else if (month == rightMonth) {
            daySumHourValue = rightDataMap.get(info.dayInMonth);
        }
        if (daySumHourValue != null) {
            drawMoney(canvas, rect, daySumHourValue);
            drawHour(canvas, rect, daySumHourValue);
        }
        if (isFestivalDisplay) {
            drawFestival(canvas, rect, info.strFestival, info.isFestival);
        }
        drawDecor(canvas, rect, info);
    }

    /**
     * 绘制特殊日期、背景
     *
     * @param canvas 画布
     * @param rect   位置参数
     */
    protected void drawBG(Canvas canvas, Rect rect, DayInfo info) {
        // The decoration receives a year-month-day key built from the centre month, even when the
        // neighbouring months are being drawn.
        if (mDPDecor != null && info.isDecorBG) {
            mDPDecor.drawDecorBG(canvas, rect, mPaint, centerYear + "-" + centerMonth + "-" + info.strDayInMonth);
        }

        if (info.isToday && isTodayDisplay) {
            // Today's own background is left out when a selection or deselection rectangle is
            // stored under today's millisecond value.
            if (rectDpr.containsKey(today.getTimeInMillis()) || rectApr.containsKey(today.getTimeInMillis())) {
                return;
            }
            drawBGToday(canvas, rect);
            // While no row has been chosen (num == -1), the row holding today is reported as the
            // chosen line.
            if (onLineChooseListener != null && num == -1) {
                onLineChooseListener.onLineChange(recordLine);
            }
            return;
        } else if (isHolidayDisplay && info.isHoliday) {
            drawBGHoliday(canvas, rect);
        } else if (isDeferredDisplay && info.isDeferred) {
            drawBGDeferred(canvas, rect);
        } else {
            drawBGOtherDay(canvas, rect);
        }
    }

    /**
     * 绘制日期值
     *
     * @param canvas    画布
     * @param rect      位置参数
     * @param date      日期值
     * @param isWeekend 是否周末
     * @param isToday   是否是今天
     */
    protected void drawGregorian(Canvas canvas, Rect rect, String date, boolean isWeekend, boolean isToday) {
        mPaint.setTextSize(sizeTextGregorian);
        mPaint.setStyle(Paint.Style.FILL);
        // Colour priority: weekend first, then today (when highlighting is on), then the regular
        // colour, so a weekend today keeps the weekend colour.
        if (isWeekend) {
            mPaint.setColor(mTManager.colorWeekend());
        } else if (isToday && isTodayDisplay) {
            mPaint.setColor(mTManager.colorTodayText());
        } else {
            mPaint.setColor(mTManager.colorG());
        }
        float offsetYTop = 0;
        if (!isFestivalDisplay) {
            // 只显示日期值及构成标记
            offsetYTop = rect.centerY() + Math.abs(mPaint.ascent()) - (mPaint.descent() - mPaint.ascent()) / 2;
        }
        // The day number is anchored 5 px in from the cell's right and bottom edges.
        canvas.drawText(date, rect.right - 5, rect.bottom - 5, mPaint);
    }

    private void drawBGRect(Canvas canvas) {
        // Deselection rectangles are drawn only on API 11 and above, the only case where
        // defineRegion puts entries into rectDpr.
        if(Build.VERSION.SDK_INT >= 11) {
            for (long s : rectDpr.keySet()) {
                BGRect rect = rectDpr.get(s);
                drawBGRect(canvas, rect);
            }
        }
        for (long s : rectApr.keySet()) {
            BGRect rect = rectApr.get(s);
            drawBGRect(canvas, rect);
        }
    }

    /**
     * @param canvas 画布
     * @param x      平移x坐标
     * @param y      平移y坐标
     * @param year   年
     * @param month  月
     */
    @SuppressLint("NewApi")
    private void draw(Canvas canvas, int x, int y, int year, int month) {
        // Draws one month at horizontal offset x, restoring the canvas afterwards so each of the
        // three calls starts from the same origin; only x is used for the translation.
        canvas.save();
        canvas.translate(x, 0);//重新定位画板坐标原点，为每一次绘制定位，x正数代表向右
        currentDrawMonth = month;
        // 获取月历数据
        DayInfo[][] info = dateManager.obtainDayInfo(year, month, getFirstDay());

        // 毫无疑问，这里获取的月份的长度只能是四，五，六。其它分支是不可能的。所以第一种else就可以。
        Region[][] tmp;
        DayInfo[][] result;
        // A month uses four, five or six rows: an empty first cell in row 4 means four rows, an
        // empty one in row 5 means five, otherwise six; the chosen region grid has a matching
        // number of rows.
        if (TextUtils.isEmpty(info[4][0].strDayInMonth)) {
            tmp = monthRegionsFour;
            arrayClear(infoFour);
            // The day data is copied into a buffer for that row count, cleared first so no entries
            // remain from the previous month.
            result = arrayCopy(info, infoFour);
        } else if (TextUtils.isEmpty(info[5][0].strDayInMonth)) {
            tmp = monthRegionsFive;
            arrayClear(infoFive);
            result = arrayCopy(info, infoFive);
        } else {
            tmp = monthRegionsSix;
            arrayClear(infoSix);
            result = arrayCopy(info, infoSix);
        }
        // Largest value among the month's days; it normalises the per-day values below.
        double max = 0;
        if (month == leftMonth) {
            max = getMaxValue(leftDataMap);
        } else if (month == centerMonth) {
            max = getMaxValue(centerDataMap);
        } else if (month == rightMonth) {
            max = getMaxValue(rightDataMap);
        }
        for (int i = 0; i < result.length; i++) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int j = 0; j < result[i].length; j++) {
                // Region bounds are relative to the month's own origin, because the canvas has
                // already been translated by x.
                Rect rect = tmp[i][j].getBounds();//此时rect中保存的是设置区域大小，只是上下左右四个边界点相对于左边或者上边位置
                DaySumValue daySumHourValue = null;
                if (month == leftMonth) {
                    daySumHourValue = leftDataMap.get(info[i][j].dayInMonth);
                } else if (month == centerMonth) {
                    daySumHourValue = centerDataMap.get(info[i][j].dayInMonth);
                } else if (month == rightMonth) {
                    daySumHourValue = rightDataMap.get(info[i][j].dayInMonth);
                }
                if (daySumHourValue != null) {
                    // mixType 2 means a single type is selected; the type id then chooses the
                    // field to plot: money for 1 and 3, negated money for 5, work hours for 2 and
                    // 7, note count for 6, and 0 for any other id.
                    boolean sumMixed = mixType == 2;
                    //单项
                    double value = 0;
                    if (sumMixed) {
                        switch (hvTypeUuid) {
                            case "1":
                            case "3":
                                value = daySumHourValue.getMoney();
                                break;
                            case "5":
                                value = 0 - daySumHourValue.getMoney();
                                break;
                            case "2":
                            case "7":
                                value = daySumHourValue.getWorkHour();
                                break;
                            case "6":
                                value = daySumHourValue.getNoteCount();
                                break;
                        }
                    } else {
                        // For mixType 0 and 1 the plotted value is the money sum, raised to 0 when
                        // negative.
                        value = Math.max(daySumHourValue.getMoney(), 0);
                    }
                    if (Double.isNaN(value)) {
                        return;
                    }
                    // Scales the month's maximum to three fifths of the cell height: a cell height
                    // of 100 and a max of 200 give a scale of 0.3, so a value of 100 becomes 30.
                    double scale = 3 * rect.height() / (float) 5 / max;
                    value = value * scale;
                    values.add(new Entry(j, (float) value));
                } else {
                    values.add(new Entry(j, 0));
                }
            }
            if (values.size() > 0) {
                LineDataSet set1 = new LineDataSet(values, "DataSet 1");

                // set the line to be drawn like this "- - - - - -"
                set1.enableDashedLine(10f, 5f, 0f);
                set1.enableDashedHighlightLine(10f, 5f, 0f);
                set1.setColor(Color.BLACK);
                set1.setCircleColor(Color.BLACK);
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(false);
                set1.setValueTextSize(9f);
                set1.setDrawFilled(true);
                set1.setFillColor(Color.parseColor("#DFF5AD"));

                // The data set is used only for this check: a row whose largest x is 0 or whose
                // largest y is NaN is skipped, and its cells are not drawn.
                if (set1.getXMax() == 0 || Float.isNaN(set1.getYMax())) {
                    continue;
                }
            }
            for (int j = 0; j < result[i].length; j++) {
                // Set before drawBG so the today branch can report which row it is in.
                recordLine = i;
                // 每天背景的绘制
                drawBG(canvas, tmp[i][j].getBounds(), info[i][j]);
                // 绘制日历中的文字信息
                 draw(canvas, tmp[i][j].getBounds(), info[i][j], month);
            }

        }

        // Only the centre month sets lineCount, and the row-count listener is notified on every
        // such draw, not only when the count changes.
        if (month == centerMonth && year == centerYear) {
            lineCount = result.length;
            changDateListener();
        }

        canvas.restore();
    }

    public void setOnLineCountChangeListener(OnLineCountChangeListener onLineCountChangeListener) {
        this.onLineCountChangeListener = onLineCountChangeListener;
    }

    public void setOnMonthDateClickListener(OnMonthDateClick onMonthClick) {
        this.onMonthClick = onMonthClick;
    }

    public void setOnMonthViewChangeListener(OnMonthViewChangeListener onWeekViewChangeListener) {
        this.onMonthViewChangeListener = onWeekViewChangeListener;
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public void setOnLineChooseListener(OnLineChooseListener onLineChooseListener) {
        this.onLineChooseListener = onLineChooseListener;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    /**
     * Changes how later taps in defineRegion treat selections; existing selections are kept.
     */
    public void setDPMode(DateSelectMode mode) {
        this.mSelectMode = mode;
    }

    /**
     * 设置日期装饰
     */
    public void setDPDecor(DPDecor decor) {
        this.mDPDecor = decor;
    }

    /**
     * 当前选择模式
     */
    public DateSelectMode getDPMode() {
        return this.mSelectMode;
    }


    /**
     * 调用更新事件
     */
    public void setData(int year, int month, String hvTypeUuid) {
        // Resets both page indices to 0, so later page offsets count from this month; then builds
        // the selection list, sets the neighbour months and calendars, and starts the asynchronous
        // data load.
        centerYear = year;
        centerMonth = month;
        indexYear = 0;
        indexMonth = 0;
        this.hvTypeUuid = hvTypeUuid;
        buildRegion();
        computeDate();
        requestLayout();
        // 更新
        updateData();
    }

    public void clearRectData() {
        rectApr.clear();
        rectDpr.clear();
    }

    public void clearSelectData() {
        dateSelected.clear();
    }

    /**
     * 更新数据，异步处理
     */
    protected void updateData() {

        // Runs on a ThreadUtility worker task and repaints when it finishes; every call to
        // smoothScrollBy also calls this, so each drag move starts a reload.
        ThreadUtility.startSingleTask(new SingleTask() {

            @Override
            public void runOperate() throws Exception {
                // mixType 0 is the mixed setting with the all-types id "0", 1 is id "0" otherwise,
                // and 2 is any specific type id, which makes draw plot that type's field.
                isMixd = DataCenter.getInstance().getHvtypeMixed().equals("0");
                hasCheckInPeriod = DataCenter.getInstance()
                        .getHvTypeModel(DataCenter.getCommonHvTypeOpened()).getCheck_in_period() > 1;
                if (isMixd && hvTypeUuid.equals("0")) {
                    mixType = 0;
                } else if (hvTypeUuid.equals("0")) {
                    mixType = 1;
                } else {
                    mixType = 2;
                }
                // Reads the three month calendars set by computeDate, so computeDate must run
                // before this task starts.
                leftDataMap = DCCommonMethod.getDaysDataByType(leftCalendar, hvTypeUuid);
                centerDataMap = DCCommonMethod.getDaysDataByType(centerCalendar, hvTypeUuid);
                rightDataMap = DCCommonMethod.getDaysDataByType(rightCalendar, hvTypeUuid);
            }

            @Override
            public void onOperatedEnd(Exception exception) {
                // Invalidated even when runOperate threw; the maps then keep their previous
                // contents.
                invalidate();
            }
        });
    }

    /**
     * 设置是否显示节日内容
     */
    public void setFestivalDisplay(boolean isFestivalDisplay) {
        this.isFestivalDisplay = isFestivalDisplay;
    }

    /**
     * 设置是否高亮显示今天
     */
    public void setTodayDisplay(boolean isTodayDisplay) {
        this.isTodayDisplay = isTodayDisplay;
    }

    public void setHolidayDisplay(boolean isHolidayDisplay) {
        this.isHolidayDisplay = isHolidayDisplay;
    }

    public void setDeferredDisplay(boolean isDeferredDisplay) {
        this.isDeferredDisplay = isDeferredDisplay;
    }

    /**
     * 处理滚动
     */
    @Override
    public void computeScroll() {
        // The framework calls this while drawing; each step scrolls to the Scroller's current
        // point and asks for another frame until the 500 ms animation ends.
        if (mScroller.computeScrollOffset()) {// 判断滚动尚未完成
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    protected void smoothScrollTo(int fx, int fy) {
        // The distance is measured from the Scroller's final point, not the current scroll, so a
        // new target taken during a running animation still ends exactly at fx, fy.
        int dx = fx - mScroller.getFinalX();
        int dy = fy - mScroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    protected void smoothScrollBy(int dx, int dy) {
        // Starts from the previous target and lasts 500 ms; computeScroll applies the movement
        // frame by frame.
        mScroller.startScroll(mScroller.getFinalX(), mScroller
                .getFinalY(), dx, dy, 500);
        updateData();
    }

    /**
     * 构建多选时选中对象的区域
     */
    protected void buildRegion() {
        // Makes sure a selection list exists for the page key "indexYear:indexMonth"; defineRegion
        // and changeChooseDate read that list without a null check, so this must run for the
        // current page before a tap is handled.
        String key = indexYear + ":" + indexMonth;
        if (!regionSelected.containsKey(key))
            regionSelected.put(key, new ArrayList<Region>());
    }

    /**
     * 定义选中的区域
     *
     * @param x x点
     * @param y y点
     */
    @SuppressLint("NewApi")
    public void defineRegion(int x, int y) {
        // Hit-tests the tap against the centre month's cells, using the same four, five or six row
        // rule as draw; empty leading and trailing cells never react.
        DayInfo[][] info = dateManager.obtainDayInfo(centerYear, centerMonth, getFirstDay());
        Region[][] tmp;
        if (TextUtils.isEmpty(info[4][0].strDayInMonth)) {
            tmp = monthRegionsFour;
        } else if (TextUtils.isEmpty(info[5][0].strDayInMonth)) {
            tmp = monthRegionsFive;
        } else {
            tmp = monthRegionsSix;
        }
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                Region region = tmp[i][j];
                if (!TextUtils.isEmpty(info[i][j].strDayInMonth)) {
                    if (region.contains(x, y)) {
                        // Selected regions are stored per page, so the same region object can be
                        // selected on different pages.
                        List<Region> regions = regionSelected.get(indexYear + ":" + indexMonth);
                        if (mSelectMode == DateSelectMode.SINGLE) {
                            // Single mode replaces any earlier selection: every rectangle and
                            // stored date is cleared before the tapped day is added, and the
                            // tapped row becomes num.
                            rectApr.clear();
                            dateSelected.clear();
                            regions.add(region);
                            num = i;
                            // The key is the local midnight of the tapped day, from the Date
                            // constructor with year minus 1900 and a 0-based month.
                            final long date = new Date(centerYear - 1900, centerMonth - 1, info[i][j].day, 0, 0, 0).getTime();
                            dateSelected.add(date);
                            // The rectangle centre is moved into scrolled content coordinates by
                            // adding indexMonth * width, so it lines up with the centre month when
                            // drawBGRect paints it.
                            BGRect rect = createRect(region.getBounds().centerX() + indexMonth * width,
                                    region.getBounds().centerY() + indexYear * height,
                                    region.getBounds().width(),
                                    region.getBounds().height());
                            if(Build.VERSION.SDK_INT >= 11) {
                                Path path = new Path();
                                Rect bounds = region.getBounds();
                                path.moveTo(0, 0);
                                path.lineTo(bounds.width(), bounds.height());
                                // Animates the rectangle's width and height together along the
                                // path's x and y, here from 0 to the full cell size in 10 ms; the
                                // update listener drives the repaints.
                                ValueAnimator animScale1 = ObjectAnimator.ofInt(rect, "width", "height", path);
                                animScale1.setDuration(10);
                                animScale1.setInterpolator(decelerateInterpolator);
                                animScale1.addUpdateListener(scaleAnimationListener);
                                AnimatorSet animSet = new AnimatorSet();
                                animSet.playSequentially(animScale1);
                                // On API 11 and above the picked-date, chosen-line and click
                                // listeners fire only once the grow animation ends.
                                animSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (onDatePickedListener != null) {
                                            onDatePickedListener.onDatePicked(date);
                                        }
                                        if (onLineChooseListener != null) {
                                            onLineChooseListener.onLineChange(num);
                                        }
                                        if (onMonthClick != null) {
                                            onMonthClick.onMonthDateClick(x, y);
                                        }
                                    }
                                });
                                animSet.start();
                            }
                            rectApr.put(date, rect);
                            // Below API 11 no animation runs, so the view repaints and the
                            // listeners fire at once.
                            if (Build.VERSION.SDK_INT < 11) {
                                invalidate();
                                if (onDatePickedListener != null) {
                                    onDatePickedListener.onDatePicked(date);
                                }
                                if (onLineChooseListener != null) {
                                    onLineChooseListener.onLineChange(num);
                                }
                                if (onMonthClick != null) {
                                    onMonthClick.onMonthDateClick(x, y);
                                }
                            }
                        } else if (mSelectMode == DateSelectMode.MULTIPLE) {
                            // Multiple mode toggles the tapped day: the region is added to or
                            // removed from the page's list, and the date from dateSelected.
                            if (regions.contains(region)) {
                                regions.remove(region);
                            } else {
                                regions.add(region);
                            }
                            final long date = new Date(centerYear - 1900, centerMonth - 1, info[i][j].day, 0, 0, 0).getTime();
                            if (dateSelected.contains(date)) {
                                // 点将已经选中的移除
                                dateSelected.remove(date);
                                BGRect rect = rectApr.get(date);
                               if(Build.VERSION.SDK_INT >= 11) {
                                   Path path = new Path();
                                   Rect bounds = region.getBounds();
                                   path.moveTo(bounds.width(), bounds.height());
                                   path.lineTo(0, 0);
                                   // Shrinks the rectangle from the full cell size to zero in 250
                                   // ms; it is moved to rectDpr for that time and removed from
                                   // there when the animation ends.
                                   ValueAnimator animScale = ObjectAnimator.ofInt(rect, "width", "height", path);
                                   animScale.setDuration(250);
                                   animScale.setInterpolator(accelerateInterpolator);
                                   animScale.addUpdateListener(scaleAnimationListener);
                                   animScale.addListener(new AnimatorListenerAdapter() {
                                       @Override
                                       public void onAnimationEnd(Animator animation) {
                                           rectDpr.remove(date);
                                       }
                                   });
                                   animScale.start();
                                   rectDpr.put(date, rect);
                               }
                                // Removed from the live selections at once, so the date no longer
                                // counts as selected even while its shrink animation is still
                                // playing.
                                rectApr.remove(date);
                                if (Build.VERSION.SDK_INT < 11) {
                                    invalidate();
                                }
                            } else {
                                dateSelected.add(date);
                                BGRect rect = createRect(region.getBounds().centerX() + indexMonth * width,
                                        region.getBounds().centerY() + indexYear * height,
                                        region.getBounds().width(),
                                        region.getBounds().height());
                                // Grows the new rectangle with four animators played one after
                                // another (250, 100, 150 and 50 ms); each is built after another
                                // segment, towards 1.2, 0.8, 1.1 and finally 1.0 times the cell
                                // size, is appended to the same Path.
                                if (Build.VERSION.SDK_INT >= 11) {
                                    Path path = new Path();
                                    Rect bounds = region.getBounds();
                                    path.moveTo(0, 0);
                                    path.lineTo(bounds.width() * 1.2f, bounds.height() * 1.2f);
                                    ValueAnimator animScale1 = ObjectAnimator.ofInt(rect, "width", "height", path);
                                    animScale1.setDuration(250);
                                    animScale1.setInterpolator(decelerateInterpolator);
                                    animScale1.addUpdateListener(scaleAnimationListener);


                                    path.moveTo(bounds.width() * 1.2f, bounds.height() * 1.2f);
                                    path.lineTo(bounds.width() * 0.8f, bounds.height() * 0.8f);
                                    ValueAnimator animScale2 = ObjectAnimator.ofInt(rect, "width", "height", path);
                                    animScale2.setDuration(100);
                                    animScale2.setInterpolator(accelerateInterpolator);
                                    animScale2.addUpdateListener(scaleAnimationListener);

                                    path.moveTo(bounds.width() * 0.8f, bounds.height() * 0.8f);
                                    path.lineTo(bounds.width() * 1.1f, bounds.height() * 1.1f);
                                    ValueAnimator animScale3 = ObjectAnimator.ofInt(rect, "width", "height", path);
                                    animScale3.setDuration(150);
                                    animScale3.setInterpolator(decelerateInterpolator);
                                    animScale3.addUpdateListener(scaleAnimationListener);

                                    path.moveTo(bounds.width() * 1.1f, bounds.height() * 1.1f);
                                    path.lineTo(bounds.width(), bounds.height());
                                    ValueAnimator animScale4 = ObjectAnimator.ofInt(rect, "width", "height", path);
                                    animScale4.setDuration(50);
                                    animScale4.setInterpolator(accelerateInterpolator);
                                    animScale4.addUpdateListener(scaleAnimationListener);

                                    AnimatorSet animSet = new AnimatorSet();
                                    animSet.playSequentially(animScale1, animScale2, animScale3, animScale4);
                                    animSet.start();
                                }
                                // Stored under the date key whatever the API level, so drawBGRect
                                // paints it from the next frame on.
                                rectApr.put(date, rect);
                                if (Build.VERSION.SDK_INT < 11) {
                                    invalidate();
                                }

                            }

                        } else if (mSelectMode == DateSelectMode.NONE) {
                            // Selection mode NONE still toggles the region and the stored date,
                            // but draws no rectangle and calls no listeners.
                            if (regions.contains(region)) {
                                regions.remove(region);
                            } else {
                                regions.add(region);
                            }
                            final long date = new Date(centerYear - 1900, centerMonth - 1, info[i][j].day, 0, 0, 0).getTime();
                            if (dateSelected.contains(date)) {
                                // 点将已经选中的移除
                                dateSelected.remove(date);
                            } else {
                                dateSelected.add(date);
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    public void changeChooseDate(int x, int y) {
        DayInfo[][] info = dateManager.obtainDayInfo(centerYear, centerMonth, getFirstDay());
        Region[][] tmp;
        if (TextUtils.isEmpty(info[4][0].strDayInMonth)) {
            tmp = monthRegionsFour;
        } else if (TextUtils.isEmpty(info[5][0].strDayInMonth)) {
            tmp = monthRegionsFive;
        } else {
            tmp = monthRegionsSix;
        }
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                Region region = tmp[i][j];
                if (!TextUtils.isEmpty(info[i][j].strDayInMonth)) {
                    if (region.contains(x, y)) {
                        List<Region> regions = regionSelected.get(indexYear + ":" + indexMonth);
                        if (mSelectMode == DateSelectMode.SINGLE) {
                            rectApr.clear();
                            regions.add(region);
                            num = i;
                            final long date = new Date(centerYear - 1900, centerMonth - 1, info[i][j].day, 0, 0, 0).getTime();
                            BGRect rect = createRect(region.getBounds().centerX() + indexMonth * width,
                                    region.getBounds().centerY() + indexYear * height,
                                    region.getBounds().width(),
                                    region.getBounds().height());
                            invalidate();
                            if(Build.VERSION.SDK_INT >= 11) {
                                Path path = new Path();
                                Rect bounds = region.getBounds();
                                path.moveTo(0, 0);
                                path.lineTo(bounds.width() * 1.2f, bounds.height() * 1.2f);
                                ValueAnimator animScale1 = ObjectAnimator.ofInt(rect, "width", "height", path);
                                animScale1.setDuration(10);
                                animScale1.setInterpolator(decelerateInterpolator);
                                animScale1.addUpdateListener(scaleAnimationListener);
                                animScale1.start();
                            }
                            rectApr.put(date, rect);
                            if (Build.VERSION.SDK_INT < 11) {
                                invalidate();
                            }
                        }
                    }
                }
            }
        }
    }


    protected void computeDate() {
        // Works out the neighbouring months from the centre month, moving the year when the centre
        // is December or January; for example centre 2024-12 gives left 2024-11 and right 2025-01.
        leftYear = centerYear;
        rightYear = centerYear;
        leftMonth = centerMonth - 1;
        rightMonth = centerMonth + 1;
        if (centerMonth == 12) {
            rightYear += 1;
            rightMonth = 1;
        }
        if (centerMonth == 1) {
            leftYear -= 1;
            leftMonth = 12;
        }
        // Calendar months are 0-based, so one is subtracted; each calendar points at day 1 of its
        // month, which is what updateData passes to the data lookup.
        centerCalendar.set(centerYear, centerMonth - 1, 1);
        leftCalendar.set(leftYear, leftMonth - 1, 1);
        rightCalendar.set(rightYear, rightMonth - 1, 1);
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(centerYear, centerMonth);
        }
    }

    public void changDateListener() {
        if (onLineCountChangeListener != null) {
            onLineCountChangeListener.onLineCountChange(lineCount);
        }
    }

    public int getLineCount() {
        return lineCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Rebuilds all sizes and cell regions from the new size. For a 700 x 600 view: swipe
        // threshold 140, cells 100 x 100, decoration sizes 33, 66 and 99, text size 17.5.
        width = w;
        height = h;
        criticalWidth = (int) (width * 0.2f);
        criticalHeight = (int) (height * 0.2f);
        // Every grid uses one sixth of the height per row, so four- and five-row months keep the
        // same cell height and leave the lower rows empty.
        int cellW = (int) (w / (float) 7);
        int cellH6 = (int) (h / (float) 6);
        sizeDecor = (int) (cellW / (float) 3);
        sizeDecor2x = sizeDecor * 2;
        sizeDecor3x = sizeDecor * 3;

        sizeTextGregorian = width / 40f;
        mPaint.setTextSize(sizeTextGregorian);
        float heightGregorian = mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top;
        sizeTextFestival = width / 40f;
        mPaint.setTextSize(sizeTextFestival);
        float heightFestival = mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top;
        // Festival line offset: half the gap between ascent and descent, plus half of each text
        // height, then halved again; the second line is twice as far.
        offsetYFestival1 = (Math.abs(mPaint.ascent() + mPaint.descent()) / 2 + heightFestival / 2 + heightGregorian / 2) / 2;
        offsetYFestival2 = offsetYFestival1 * 2;

        // The three grids are rebuilt the same way and differ only in their number of rows.
        for (int i = 0; i < this.monthRegionsFour.length; i++) {
            for (int j = 0; j < this.monthRegionsFour[i].length; j++) {
                Region region = new Region();
                region.set(j * cellW, i * cellH6, j * cellW + cellW, i * cellH6 + cellH6);
                this.monthRegionsFour[i][j] = region;
            }
        }

        for (int i = 0; i < this.monthRegionsFive.length; i++) {
            for (int j = 0; j < this.monthRegionsFive[i].length; j++) {
                Region region = new Region();
                region.set(j * cellW, i * cellH6, j * cellW + cellW, i * cellH6 + cellH6);
                this.monthRegionsFive[i][j] = region;
            }
        }

        for (int i = 0; i < this.monthRegionsSix.length; i++) {
            for (int j = 0; j < this.monthRegionsSix[i].length; j++) {
                Region region = new Region();
                region.set(j * cellW, i * cellH6, j * cellW + cellW, i * cellH6 + cellH6);
                this.monthRegionsSix[i][j] = region;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height spec and makes the view 6/7 as tall as it is wide, so six rows of
        // seven cells come out square: 700 wide gives 600 high and 100 px cells.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 6.0f / 7.0f);
        setMeasuredDimension(width, height);
    }

    /**
     * Receives the local-midnight millisecond value of the date picked in single mode.
     */
    public interface OnDatePickedListener {
        void onDatePicked(long date);
    }

    /**
     * Receives the 0-based row of the chosen or today cell within the centre month.
     */
    public interface OnLineChooseListener {
        void onLineChange(int num);
    }

    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    /**
     * isRight is true when a swipe moved to the next (later) month and false for the previous one.
     */
    public interface OnMonthViewChangeListener {
        void onMonthViewChange(boolean isRight);
    }

    /**
     * Receives the raw touch coordinates of the tap, in view coordinates.
     */
    public interface OnMonthDateClick {
        void onMonthDateClick(int x, int y);
    }

    /**
     * Receives the centre month's row count, which is four, five or six.
     */
    public interface OnLineCountChangeListener {
        void onLineCountChange(int count);
    }
}
