/*
 * Draws a smooth filled wave of seven consecutive daily totals across a view split into seven
 * columns. setWaveDataList starts at the given date and picks money or work hours depending on the
 * type uuid. It scales each day against the largest value in the whole map, stores the points and
 * invalidates. onDraw copies the points, adds a zero point at the end, wraps them in an
 * MPAndroidChart LineDataSet and hands it to drawCubicBezier. That method builds a cubic Bézier
 * path from the bottom-left corner and fills it, by clipping where the platform allows and by
 * painting otherwise. Widths come from onSizeChanged, but the height used for scaling is read when
 * setWaveDataList runs, so the view must be laid out before data is set.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.common.data.DaySumValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** 该类主要的作用是用来为月份选择时间按金额比例绘画出一条走势曲线
 */
public class WaveViewCanvas extends View {

    private static final String TAG = "WaveVeiwCanvas";

    /**
     * Both paths are reused on every draw and reset before they are rebuilt.
     */
    private Path cubicPath = new Path();
    private Path cubicFillPath = new Path();
    /**
     * Used for a transparent pass over the curve and, below API 18, for the fallback solid fill.
     */
    private Paint mPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Column width in pixels. It stays 0 until onSizeChanged, and until then every curve point
     * falls on x 0.
     */
    private int mGridWidth = 0;
    /**
     * Reused for every draw; drawCubicBezier fills it from the current data set before reading it.
     */
    XBounds mXBounds = new XBounds();
    private float scale = 1f;
    /**
     * Holds up to seven points with x from 0 to 6 and y already scaled to pixels but not yet
     * flipped.
     */
    private ArrayList<Entry> entryArrayList = new ArrayList<>();

    public WaveViewCanvas(Context context) {
        super(context);
    }

    public WaveViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveViewCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WaveViewCanvas(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** 将每7个格子的金额数封装在这个数组里面 然后加载到画笔里面去
     */
    public void setWaveDataList(Calendar calendar , String hvTypeUuid, Map<Integer, DaySumValue> daySumValueMap) {
        // Clearing first means every early return below leaves an empty list, so the next draw
        // shows nothing.
        entryArrayList.clear();
        // Types "5" and "6" never produce a curve; getMaxValue would also give 0 for them.
        if (hvTypeUuid.equals("5")||hvTypeUuid.equals("6")){
            invalidate();
            return;
        }
        if (daySumValueMap==null||daySumValueMap.size()==0){
            invalidate();
            return;
        }
        // Works on a copy so the caller's calendar is not moved forward seven days.
        Calendar tmpCalendar = TimeUtility.copyCalendar(calendar);
        // The maximum is taken over the whole map, not only these seven days, so the week is
        // scaled against the map's peak.
        double maxValue = getMaxValue(daySumValueMap, hvTypeUuid);
        if (maxValue==0){
            invalidate();
            return;
        }
        for (int i = 0; i < 7; i++) {
            if (daySumValueMap==null){
                entryArrayList.add(new Entry(i,0.0f));
                tmpCalendar.add(Calendar.DATE, 1);
            }else {
                int month = tmpCalendar.get(Calendar.MONTH);
                int day = tmpCalendar.get(Calendar.DATE);
                // Calendar.MONTH counts from zero, so 31 January gives key 31 and 1 December gives
                // 1101. The map must use the same keys.
                int key = month*100 + day;
                DaySumValue daySumValue = daySumValueMap.get(key);
                // A NaN value stops filling at once and skips invalidate, so the list keeps only
                // the earlier days.
                if (setValues(entryArrayList,i,maxValue, daySumValue, hvTypeUuid)){
                    return;
                }
                if (daySumValue==null){
                    tmpCalendar.add(Calendar.DATE, 1);
                }else {
                    tmpCalendar.add(Calendar.DATE, 1);
                }
            }
        }
        invalidate();
    }

    /** 重绘的时候 就会将传入的数组传入到画笔里面去
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (entryArrayList.size()>0){
            // Adds a trailing zero point so that the filled curve drops back to the baseline. The
            // points are copied for each draw, so the stored data stays for later redraws.
            ArrayList<Entry> drawList = new ArrayList<>();
            for (Entry entry : entryArrayList) {
                drawList.add(new Entry(entry.getX(), entry.getY()));
            }
            // With seven stored points this adds (7, 0), which pulls the filled curve back down to
            // the baseline at its right end.
            drawList.add(new Entry(drawList.size(),0f));
            LineDataSet set1 = new LineDataSet(drawList, "DataSet 1");
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFillColor(0XFFDFF5AD);
            // XMax != 0 needs at least two points, and YMax > 0 needs at least one day with a
            // positive scaled value. A view laid out with zero height therefore draws nothing.
            if (set1.getXMax()!=0&&!Float.isNaN(set1.getYMax())&&set1.getYMax()>0){
                drawCubicBezier(canvas,set1);
            }

            drawList.clear();
        }else {
            super.onDraw(canvas);
        }
    }

    /** 贝塞尔曲线的实现方法 传入的参数 canvas(画布) 和 dataSet（数据集合）
     */
    private void drawCubicBezier(Canvas canvas,LineDataSet dataSet) {

        // Nothing is drawn when the first point's y is NaN.
        if (!Float.isNaN(dataSet.getEntryForIndex(0).getY())) {
            mXBounds.set(dataSet);
            float intensity = dataSet.getCubicIntensity();
            cubicPath.reset();
            // Eight points at x 0 to 7 give min 0 and range 7, so the curve has seven segments.
            if (mXBounds.range >= 1) {
                List<Entry> values = dataSet.getValues();
                //将所有的 Y 坐标倒转过来
                for (Entry entry: values) {
                    // Flips Y into screen space measured from getHeight(). This changes the shared
                    // Entry objects, so it must happen only once per data set.
                    entry.setY(getHeight()-entry.getY());
                }
                // The starting neighbours are both taken from index 0, because max(firstIndex - 2,
                // 0) and max(firstIndex - 1, 0) both come out as 0.
                int firstIndex = mXBounds.min + 1;
                int lastIndex = mXBounds.min + mXBounds.range;
                Entry prev = dataSet.getEntryForIndex(Math.max(firstIndex - 2, 0));
                Entry cur = dataSet.getEntryForIndex(Math.max(firstIndex - 1, 0));
                Entry next = cur;
                int nextIndex = -1;
                if (cur == null || Float.isNaN(cur.getY())) {
                    return;
                }
                // The path starts at the bottom-left corner, not at point 0, so point 0 affects
                // only the control points of the first segment.
                cubicPath.moveTo(0, getHeight());
                Log.d("cubicPath", "startPointX:" + cur.getX() + "startPointY:" + cur.getY()+ "rectBottom:" + getBottom());
                // Each segment ends at the current point's column: x is (x + 0.8) times the column
                // width, so with 100 px columns the point at x 3 lands at 380 px.
                for (int j = mXBounds.min + 1; j <= mXBounds.range + mXBounds.min; j++) {
                    Entry prevPrev = prev;
                    prev = cur;
                    cur = nextIndex == j ? next : dataSet.getEntryForIndex(j);
                    nextIndex = j + 1 < dataSet.getEntryCount() ? j + 1 : j;
                    next = dataSet.getEntryForIndex(nextIndex);
                    // Control points follow each neighbour's slope, scaled by the data set's cubic
                    // intensity, which produces smooth joins between segments.
                    float prevDx = (cur.getX() - prevPrev.getX()) * intensity;
                    float prevDy = (prevPrev.getY() - cur.getY()) * intensity;
                    float curDx = (next.getX() - prev.getX()) * intensity;
                    float curDy = (prev.getY() - next.getY()) * intensity;
                    // Math.abs keeps a control-point y from becoming negative, which would place
                    // it above the view's top edge.
                    cubicPath.cubicTo(
                            (prev.getX() + prevDx+0.8f)*mGridWidth, Math.abs(prev.getY() + prevDy),
                            (cur.getX() - curDx+0.8f)*mGridWidth, Math.abs(cur.getY() - curDy),
                            (cur.getX()+0.8f)*mGridWidth, cur.getY());
                    if (Math.max(prev.getY() + prevDy, 0)<0||Math.max(cur.getY() - curDy, 0)<0){
                        Log.d("MonthView", "control point isInterceptEvent lowwer to zero");
                    }
                    Log.d("cubicPath", "controlOneX:" + (prev.getX() + prevDx) + "controlOneY:" + Math.max(prev.getY() + prevDy, 0)+
                            "controlTwoX:" + (cur.getX() - curDx)+ "controlTwoY:" + Math.max(cur.getY() - curDy, 0)+"endPointX:" + cur.getX() + "endPointY:" + cur.getY());
                }
            }
            // The fill works on a copy because drawCubicFill closes its path, and closing it adds
            // a straight line back to the bottom-left start point.
            if (dataSet.isDrawFilledEnabled()) {
                cubicFillPath.reset();
                cubicFillPath.addPath(cubicPath);
                drawCubicFill(canvas, dataSet, cubicFillPath, mXBounds);
            }
            // The curve itself is painted transparent, so only the fill shows on screen.
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setTextSize(1f);
            mPaint.setStrokeWidth(1f);
            canvas.drawPath(cubicPath, mPaint);
            mPaint.setPathEffect(null);
        }
    }

    /** 这个是实现填充颜色的方法
     */
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, XBounds bounds) {
        // Closing the path joins the last point to the start point, so the fill covers the area
        // under the curve.
        spline.close();
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            drawFilledPath(c, spline, drawable);
        } else {
            drawFilledPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }

    /** 用Drawable填充
     */
    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        // Clipping is needed to paint a drawable in the shape of the path. Without it this variant
        // cannot work and throws.
        if (clipPathSupported()) {
            int save = c.save();
            c.clipPath(filledPath);
            // The drawable covers the view's bounds; only the clipped area under the curve shows.
            drawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, " +
                    "this code was run on API level " + Utils.getSDKInt() + ".");
        }
    }

    /** 单一颜色的填充
     */
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        // The alpha goes into the top byte and replaces the colour's own alpha. For example,
        // colour 0xFFDFF5AD with alpha 0x55 gives 0x55DFF5AD.
        int color = (fillAlpha << 24) | (fillColor & 0xffffff);

        if (clipPathSupported()) {
            int save = c.save();
            c.clipPath(filledPath);
            c.drawColor(color);
            c.restoreToCount(save);
        } else {

            // save
            Style previous = mPaint.getStyle();
            int previousColor = mPaint.getColor();

            // set
            mPaint.setStyle(Style.FILL);
            mPaint.setColor(color);

            c.drawPath(filledPath, mPaint);

            // restore
            mPaint.setColor(previousColor);
            mPaint.setStyle(previous);
        }
    }

    /**
     * Appends one point for day j. It returns true only when the chosen value is NaN, which tells
     * the caller to stop. A missing day becomes 0.
     */
    private boolean setValues(ArrayList<Entry> values,int j,double maxValue,DaySumValue daySumHourValue,String hvTypeUuid) {
        if (daySumHourValue != null) {
            double yValue;
            // Type "2" plots work hours, "5" and "6" plot 0, and every other type plots money.
            switch (hvTypeUuid) {
                case "2":
                    yValue = daySumHourValue.getWorkHour();
                    break;
                case "1":
                case "3":
                case "4":
                case "7"://金额计算
                    yValue = daySumHourValue.getMoney();
                    break;
                case "5":
                    yValue = 0.0;
                    break;
                case "6":
                    yValue = 0.0;
                    break;
                default:
                    yValue = daySumHourValue.getMoney();
            }
            if (Double.isNaN(yValue)){
                return true;
            }
            // The scale maps the maximum to half the view height. For example, height 300 and
            // maximum 60 give 2.5 px per unit, so a value of 30 becomes 75 px.
            double per = 2.5f*getHeight()/5/maxValue;
            // Negative values are clamped to 0, so they sit on the baseline.
            yValue = per*Math.max(yValue,0.00);
            values.add(new Entry(j,(float)yValue));
        }else {
            values.add(new Entry(j,0f));
        }
        return false;
    }

    /** 找出每个月份的金额的最大值
     */
    protected double getMaxValue(Map<Integer, DaySumValue> dataMap, String hvTypeUuid) {
        // An empty or null map gives 0, which setWaveDataList treats as nothing to draw.
        double maxValue = 0;
        if (dataMap==null||dataMap.size()==0){
            return maxValue;
        }
        double value = 0;
        for (Map.Entry<Integer, DaySumValue> entry : dataMap.entrySet()) {
            switch (hvTypeUuid) {
                case "1":
                case "3":
                case "4":
                case "7":
                    // For these types negative money counts as 0, which matches the clamping in
                    // setValues.
                    value = Math.max(entry.getValue().getMoney(),0);
                    break;
                case "2":
                    value = entry.getValue().getWorkHour();
                    break;
                case "6":
                    value = 0;
                    break;
                case "5":
                    value = 0;
                    break;
                default:
                    // Other types use the absolute money value, so a large negative day can set
                    // the scale even though setValues plots it at 0.
                    value = Math.abs(entry.getValue().getMoney());

            }
            if(value > maxValue)
                maxValue = value;
        }
        return maxValue;
    }

    /**
     * @return true if Path#clipPath is supported.
     */
    protected boolean clipPathSupported() {
        // Path clipping is used only from API 18 up.
        return Utils.getSDKInt() >= 18;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so a 1080 px view gets 154 px columns and some pixels are left over at
        // the right edge.
        mGridWidth = w/7;
    }

    /**
     * A small copy of a chart visible-range helper; drawCubicBezier uses only min and range.
     */
    public class XBounds {

        /**
         * minimum visible entry index
         */
        public int min;

        /**
         * maximum visible entry index
         */
        public int max;

        /**
         * range of visible entry indices
         */
        public int range;

        /**
         * Calculates the minimum and maximum x values as well as the range between them.
         */
        public void set(IBarLineScatterCandleBubbleDataSet dataSet) {

            // Fixed at 1, so range is exactly max - min.
            float phaseX = 1f;

            float low = dataSet.getXMin();
            float high = dataSet.getXMax();

            Entry entryFrom = dataSet.getEntryForXPos(low, DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXPos(high, DataSet.Rounding.UP);

            // A lookup that finds no entry falls back to index 0.
            this.min = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            this.max = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
            this.range = (int) ((max - min) * phaseX);
        }
    }
}
