/*
 * Turns a list of day values into filled curves, one per row of seven cells. setWaveDataList
 * scales each day by the largest value and stores the results, and onDraw lays them out in equal
 * bands and draws each row with drawCubicFill. Rows whose values are all zero are skipped.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.altarix.mobile.recordincomej.modules.calendar.data.CalendarDaySumValue;
import com.altarix.mobile.recordincomej.modules.calendar.data.DataController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按金额比例为日历的每一行画出一条走势曲线 (ported from CalendarNew's WaveViewCanvas)
 * Every row of 7 days gets a filled cubic curve in its own band of the view; the month's largest
 * value reaches half of a band's height.
 */
public class WaveView extends View {

    /**
     * RGB only; the alpha comes from FILL_ALPHA when drawing.
     */
    private static final int FILL_COLOR = 0xDFF5AD;
    private static final int FILL_ALPHA = 85;
    /**
     * Share of the span between neighbouring points used for the control points; 0 would give
     * straight segments.
     */
    private static final float CUBIC_INTENSITY = 0.2f;

    private Paint mPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Path cubicPath = new Path();
    /**
     * One array of 7 values per row, each the day's value divided by the maximum (0..1).
     */
    private List<float[]> rowValues = new ArrayList<float[]>();

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 将每7个格子的值封装在数组里面, 然后重绘
     * The value of a day follows the hv type ("2" work hours, "8" hourly hours, "5"/"6" nothing,
     * others money). Types "5" and "6", an empty list or a zero maximum clear the view.
     */
    public void setWaveDataList(String hvTypeUuid, List<CalendarDaySumValue> daySumValueList, Calendar month) {
        rowValues.clear();
        if (hvTypeUuid == null || hvTypeUuid.equals("5") || hvTypeUuid.equals("6")
                || daySumValueList == null || daySumValueList.size() == 0) {
            invalidate();
            return;
        }
        double maxValue = 0;
        for (CalendarDaySumValue daySumValue : daySumValueList) {
            // Folds every day into the running maximum through DataController for this hv type.
            maxValue = DataController.getMaxValue(maxValue, daySumValue, hvTypeUuid);
        }
        // A zero or NaN maximum would make the division below meaningless, so nothing is drawn.
        if (maxValue <= 0 || Double.isNaN(maxValue)) {
            invalidate();
            return;
        }
        // A week shows a slice of its month, so it is scaled by the month's maximum like the month
        // grid is.
        if (month != null) {
            // The month's maximum can only raise the divisor, so a week is never scaled up beyond
            // the month grid.
            maxValue = Math.max(maxValue, DataController.getMaxValue(hvTypeUuid, month));
        }
        // Rounds up to whole rows: 8 days give 2 rows, and the missing cells of the last row stay
        // 0.
        int rows = (daySumValueList.size() + 6) / 7;
        for (int r = 0; r < rows; r++) {
            float[] values = new float[7];
            for (int i = 0; i < 7; i++) {
                int index = r * 7 + i;
                if (index < daySumValueList.size() && daySumValueList.get(index) != null) {
                    // The same call with 0 as the first argument is used as the day's own value.
                    double value = DataController.getMaxValue(0, daySumValueList.get(index), hvTypeUuid);
                    // A NaN day counts as 0 rather than spoiling the row.
                    values[i] = Double.isNaN(value) ? 0f : (float) (value / maxValue);
                }
            }
            rowValues.add(values);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before data is set or before layout has given the view a size.
        if (rowValues.size() == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float gridWidth = getWidth() / 7f;
        // Each row gets an equal horizontal band of the view.
        float rowHeight = getHeight() / (float) rowValues.size();
        mPaint.setStyle(Paint.Style.FILL);
        // Puts 85 into the top byte, giving the colour 0x55DFF5AD.
        mPaint.setColor((FILL_ALPHA << 24) | (FILL_COLOR & 0xffffff));

        for (int r = 0; r < rowValues.size(); r++) {
            float[] values = rowValues.get(r);
            boolean hasValue = false;
            for (float v : values) {
                if (v > 0) {
                    hasValue = true;
                    break;
                }
            }
            if (!hasValue) {
                continue;
            }
            float bottom = (r + 1) * rowHeight;
            // the curve starts and ends on the row's baseline
            List<PointF> points = new ArrayList<PointF>();
            // Nine points: the two row corners on the baseline, plus one point per cell centre
            // raised by value × half the row height. Example: row height 100 and value 1 give a
            // point 50 px above the bottom.
            points.add(new PointF(0, bottom));
            for (int i = 0; i < 7; i++) {
                points.add(new PointF((i + 0.5f) * gridWidth, bottom - values[i] * rowHeight / 2f));
            }
            points.add(new PointF(getWidth(), bottom));

            drawCubicFill(canvas, points, r * rowHeight, bottom);
        }
    }

    /**
     * 贝塞尔曲线: a cubic curve through the points, closed along the baseline and filled.
     */
    private void drawCubicFill(Canvas canvas, List<PointF> points, float top, float bottom) {
        cubicPath.reset();
        cubicPath.moveTo(points.get(0).x, points.get(0).y);
        int last = points.size() - 1;
        for (int j = 1; j <= last; j++) {
            // The tangent at each point follows its two neighbours; indexes are clamped at both
            // ends so the first and last segments reuse their own end points.
            PointF prevPrev = points.get(Math.max(j - 2, 0));
            PointF prev = points.get(j - 1);
            PointF cur = points.get(j);
            PointF next = points.get(Math.min(j + 1, last));
            float prevDx = (cur.x - prevPrev.x) * CUBIC_INTENSITY;
            float prevDy = (cur.y - prevPrev.y) * CUBIC_INTENSITY;
            float curDx = (next.x - prev.x) * CUBIC_INTENSITY;
            float curDy = (next.y - prev.y) * CUBIC_INTENSITY;
            cubicPath.cubicTo(prev.x + prevDx, prev.y + prevDy, cur.x - curDx, cur.y - curDy, cur.x, cur.y);
        }
        // Closing adds a straight line from the right corner back to the left corner along the
        // baseline, which makes the shape fillable.
        cubicPath.close();

        // control points may swing past the baseline: keep the fill inside the row
        int save = canvas.save();
        // The clip limits the fill to this row's band, so a curve cannot spill into the row above.
        canvas.clipRect(0, top, getWidth(), bottom);
        canvas.drawPath(cubicPath, mPaint);
        canvas.restoreToCount(save);
    }
}
