/*
 * Builds a horizontally paged calendar covering every month from January 1900 to December 2100,
 * with page index = (year − 1900) × 12 + zero-based month. The adapter creates a MonthCard for
 * each page on demand and keeps the live ones in cards, so a new selection can rebind every held
 * page at once. dateSelected is the one shared state: every card reads it while binding, and both
 * setDateSelected and a cell tap replace it with a copy before rebinding. onMeasure derives the
 * pager height from its width so the card layout gets square day cells.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.calendarcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.Calendar;

/**
 * Pages of month cards, one month per page, weeks starting on Monday. Tapping a day of the shown
 * month selects it and reports it through the OnCellItemClick.
 */
public class CalendarCardPager extends ViewPager {

    /**
     * These two bounds fix the pager's range; the page count and the position clamp both come from
     * them, so changing FIRST_YEAR shifts every page index.
     */
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Starts as the current time, and init pages to its month; it only ever holds copies, since
     * both writers clone before storing.
     */
    private Calendar dateSelected = Calendar.getInstance();
    private OnCellItemClick onCellItemClick;
    /**
     * Live cards keyed by page position. They are added in instantiateItem and removed in
     * destroyItem, so refreshCards reaches only the pages the pager currently holds.
     */
    private SparseArray<MonthCard> cards = new SparseArray<MonthCard>();

    public CalendarCardPager(Context context) {
        super(context);
        init();
    }

    public CalendarCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The adapter goes in first so the page count exists when setCurrentItem runs; false jumps
        // straight to the month without scrolling through pages.
        setAdapter(new CardPagerAdapter());
        setCurrentItem(getPosition(dateSelected), false);
    }

    /**
     * Highlights the day and pages to its month; null means today.
     */
    public void setDateSelected(Calendar date) {
        // Cloning means later changes the caller makes to its own Calendar don't move the
        // highlight.
        dateSelected = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        // Cards already built are rebound first, so the old month's page drops its highlight even
        // if it stays held next to the new one.
        refreshCards();
        setCurrentItem(getPosition(dateSelected), false);
    }

    public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
        this.onCellItemClick = onCellItemClick;
    }

    private static int getPosition(Calendar date) {
        // Calendar.MONTH is zero-based, so March 2016 gives (2016 − 1900) × 12 + 2 = 1394.
        int position = (date.get(Calendar.YEAR) - FIRST_YEAR) * 12 + date.get(Calendar.MONTH);
        // Clamped to 0..2411: dates before 1900 land on January 1900, dates after 2100 on December
        // 2100.
        return Math.max(0, Math.min(position, (LAST_YEAR - FIRST_YEAR + 1) * 12 - 1));
    }

    private void refreshCards() {
        for (int i = 0; i < cards.size(); i++) {
            // Each bind rereads dateSelected and the current day, so both the selection oval and
            // the today colour are redrawn.
            cards.valueAt(i).bind();
        }
    }

    private int dip(float value) {
        // Converts dp to pixels for this screen's density, truncating the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ViewPager does not measure its pages for wrap_content, so the card height is worked out
        // from the width: title, week names and six rows of square cells.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Cells are one seventh of the width, capped at 40dp; a width of 0 (not yet known)
            // uses the cap. At density 2 and 420px wide: min(60, 80) = 60px.
            int cell = width > 0 ? Math.min(width / 7, dip(40)) : dip(40);
            // Must match the fixed title (40dp) and week row (28dp) heights in MonthCard. With
            // 60px cells at density 2: 80 + 56 + 360 = 496px.
            int height = dip(40) + dip(28) + cell * 6;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // An AT_MOST bound can cut this, and the six weighted rows then share what
                // remains.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            // An EXACTLY spec from the parent skips all of this and is passed on unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class CardPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 201 years × 12 = 2412 pages.
            return (LAST_YEAR - FIRST_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The MonthCard is the page's key object; its root view identifies it.
            return view == ((MonthCard) object).view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 1394 gives year 1900 + 1394 / 12 = 2016 and month 1394 % 12 = 2, i.e.
            // March.
            MonthCard card = new MonthCard(getContext(), FIRST_YEAR + position / 12, position % 12);
            container.addView(card.view);
            // Registered so refreshCards rebinds this page on later selections.
            cards.put(position, card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((MonthCard) object).view);
            // Removed so refreshCards no longer binds a detached card.
            cards.remove(position);
        }
    }

    /**
     * One month: its title, the week names and 6 x 7 day cells from the Monday on or before the
     * 1st.
     */
    private class MonthCard {
        LinearLayout view;
        /**
         * Row-major, index = row × 7 + col; six Monday-first weeks are always enough to hold any
         * month.
         */
        TextView[] cells = new TextView[42];
        int year;
        int month;

        MonthCard(Context context, int year, int month) {
            this.year = year;
            this.month = month;
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);

            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(getResources().getColor(R.color.normal_grey_color555));
            title.setText(year + "年" + (month + 1) + "月");
            view.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(40)));

            LinearLayout weekRow = new LinearLayout(context);
            for (String name : WEEK_NAMES) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(getResources().getColor(R.color.normal_grey_color));
                tv.setText(name);
                weekRow.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            view.addView(weekRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(28)));

            for (int row = 0; row < 6; row++) {
                LinearLayout rowLayout = new LinearLayout(context);
                for (int col = 0; col < 7; col++) {
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    cells[row * 7 + col] = cell;
                    rowLayout.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                // Zero height with weight 1 splits the space left after the title and week row
                // equally among the six rows.
                view.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            // Fills the cells once at creation; later selections call bind again on the same
            // views.
            bind();
        }

        void bind() {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(year, month, 1);
            // back to the Monday of the first week
            int offset = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // The offset counts days back to Monday: DAY_OF_WEEK runs Sunday 1 to Saturday 7, so
            // Monday 2 gives 0 and Sunday 1 gives 6. If the 1st is a Wednesday (4), the grid
            // starts two days earlier.
            day.add(Calendar.DAY_OF_MONTH, -offset);
            Calendar today = Calendar.getInstance();
            int colorSelected = SkinResourcesUtils.getColor(R.color.color_1);

            // All 42 cells are filled from consecutive days, so the grid runs into the previous
            // and next months.
            for (final TextView cell : cells) {
                // Each cell keeps its own copy because day keeps moving after the listener is
                // created.
                final Calendar cellDate = (Calendar) day.clone();
                boolean inMonth = cellDate.get(Calendar.MONTH) == month;
                cell.setText(String.valueOf(cellDate.get(Calendar.DAY_OF_MONTH)));
                // Cells are rebound in place, so a cell that lost the selection must drop its oval
                // first.
                cell.setBackgroundDrawable(null);
                if (!inMonth) {
                    cell.setTextColor(getResources().getColor(R.color.normal_light_color));
                    // Days outside the month are greyed and not tappable; the old listener is
                    // cleared too, as the cell may have held one from an earlier bind.
                    cell.setOnClickListener(null);
                    cell.setClickable(false);
                } else {
                    // Selection is checked before today, so a selected today shows the oval with
                    // white text.
                    if (isSameDay(cellDate, dateSelected)) {
                        GradientDrawable bg = new GradientDrawable();
                        bg.setShape(GradientDrawable.OVAL);
                        bg.setColor(colorSelected);
                        cell.setBackgroundDrawable(bg);
                        cell.setTextColor(Color.WHITE);
                    } else if (isSameDay(cellDate, today)) {
                        cell.setTextColor(colorSelected);
                    } else {
                        cell.setTextColor(getResources().getColor(R.color.normal_grey_color555));
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A copy is stored, then every held card rebinds, moving the oval even
                            // across neighbouring pages.
                            dateSelected = (Calendar) cellDate.clone();
                            refreshCards();
                            if (onCellItemClick != null) {
                                // a copy each time: the receiver may change it
                                onCellItemClick.onCellClick(v, new CardGridItem((Calendar) cellDate.clone()));
                            }
                        }
                    });
                }
                // Advancing after each cell crosses month and year ends through Calendar's own
                // arithmetic.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Compares only year and day of year, so times of day are ignored.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
