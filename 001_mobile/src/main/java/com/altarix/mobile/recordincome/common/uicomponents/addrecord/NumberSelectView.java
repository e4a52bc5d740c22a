/*
 * Shows a scrollable grid of text cells, one per string in the data array, and keeps one cell
 * marked as selected. setData lays the strings out row by row in a vertical LinearLayout inside
 * the ScrollView, with square cells sized from the display width and the column count. It then
 * scrolls to the start position once layout has run. A tap on a cell and setSelectPosition both go
 * through onSelect, which moves the marker, recolours the text and reports the index and string to
 * the onItemSelected listener.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;

import java.util.ArrayList;

public class NumberSelectView extends ScrollView {
    private String[] mData;
    private LinearLayout unitsContainer;
    private int column;
    private int itemWidth;
    private int curPos;
    /**
     * Filled by unitsInit in data order, so a position in this list matches a data index.
     */
    public ArrayList<TextHolder> viewsHolder = new ArrayList<TextHolder>();
    private onItemSelected mItemSelected;

    public NumberSelectView(Context context) {
        super(context);
        init();
    }

    public NumberSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }



    /**
     * A single vertical LinearLayout is the ScrollView's only child, and each grid row is added to
     * it.
     */
    public void init() {
        unitsContainer = new LinearLayout(getContext());
        unitsContainer.setOrientation(LinearLayout.VERTICAL);
        addView(unitsContainer);
    }


    public void setData(final String[] aData, int aColumnNum, int startPos) {
        this.mData = aData;
        this.column = aColumnNum;
        // Cells are square, with side (display width - dip2px(44)) / column, truncated. For a
        // width of 1080, dip2px giving 132 and 4 columns, that is 948 / 4 = 237.
        this.itemWidth = (int) ((AsdUtility.getDisplayWidth() - AsdUtility.dip2px(44)) / column);
        this.curPos=startPos;
        unitsInit();
        // Posted so that scrolling runs after the rows are laid out. With startPos 0, the top edge
        // goes to four rows above the last full row, less dip2px(25f); otherwise setSelectPosition
        // marks the start cell and scrolls to it.
        post(new Runnable() {
            @Override
            public void run() {
                if (NumberSelectView.this.curPos == 0) {
                    NumberSelectView.this.scrollTo(0, itemWidth * (aData.length / column - 4) - AsdUtility.dip2px(25f));
                }else {
                    setSelectPosition(curPos);
                }
            }
        });

    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Selects aPos and scrolls so the row above it is at the top. With 4 columns, position 9 is in
     * row 2, so the scroll goes to itemWidth × 1.
     */
    public void setSelectPosition(int aPos) {
        curPos=aPos;
        onSelect(curPos);
        scrollTo(0, itemWidth * (curPos / column - 1));
    }

    public void unitsInit() {
        // A row starts at each multiple of column and reads mData[i + j] for each of its cells, so
        // mData.length must be a multiple of column or the last row reads past the array.
        for (int i = 0; i < mData.length; i++) {
            if (i % column == 0) {//每一行
                LinearLayout container = new LinearLayout(getContext());
                container.setHorizontalGravity(Gravity.NO_GRAVITY);
                for (int j = 0; j < column; j++) {//同一行的每一项
                    final int index=i+j;
                    final String tmpData= mData[index];
                    View element = View.inflate(getContext(), R.layout.addrecordpage_wot_gv_unit, null);
                    // Each cell gets weight 1 at itemWidth square, and its text view gets the same
                    // square size inside the cell's RelativeLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    params.weight = 1;
                    TextHolder holder = new TextHolder(element, tmpData);
                    // 加入index
                    holder.index=index;
                    element.setTag(holder);
                    viewsHolder.add(holder);
                    holder.textView.setText(tmpData);
                    // An empty string makes a disabled, non-clickable filler cell.
                    if(tmpData.equals("")) {
                        element.setClickable(false);
                        element.setEnabled(false);
                    }
                    RelativeLayout.LayoutParams paramsr= new RelativeLayout.LayoutParams(itemWidth,itemWidth);
                    holder.textView.setLayoutParams(paramsr);
                    element.setOnClickListener(itemClickListener);
                    // The marker starts visible only on the start position, and never when that
                    // position is 0.
                    if (curPos!=0 && curPos == index) {
                        holder.bg.setVisibility(View.VISIBLE);
                    }else {
                        holder.bg.setVisibility(View.INVISIBLE);
                    }
                    container.addView(element, params);

                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                unitsContainer.addView(container, params);
            }
        }
    }

    OnAClickListener itemClickListener = new OnAClickListener() {

        @Override
        public void onClickQ(View view) {
            // The holder stored as the cell's tag gives the data index of the tapped cell.
            TextHolder holder = (TextHolder) view.getTag();
            onSelect(holder.index);
        }
    };

    /**
     * index must lie within viewsHolder; the previous marker is hidden and its text colour
     * restored before the new cell is marked, and the listener is skipped while none is set.
     */
    public void onSelect(int index) {
        // clear the previous selection
        for (int i = 0; i < viewsHolder.size(); i++) {
            if (viewsHolder.get(i).bg.getVisibility() == View.VISIBLE) {
                viewsHolder.get(i).bg.setVisibility(View.INVISIBLE);
                viewsHolder.get(i).textView.setTextColor(getContext().getResources().getColor(R.color.keyboard_item_bg_color));
            }
        }
        viewsHolder.get(index).bg.setVisibility(View.VISIBLE);
        viewsHolder.get(index).textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
        if (mItemSelected != null) {
            mItemSelected.onSelected(index, mData[index]);
        }
    }

    public void setOnItemSelectedListener(onItemSelected aLsner) {
        this.mItemSelected = aLsner;
    }



    /**
     * Caches one cell's marker frame, root layout and text view along with its index and string;
     * the inflated layout's root must be a RelativeLayout for the cast to succeed.
     */
    class TextHolder {
        public FrameLayout bg;
        public RelativeLayout container;
        public int index;
        public TextView textView;
        public String data;

        public TextHolder(View itemView, String aData) {
            data = aData;
            bg = (FrameLayout) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_bg);
            container=(RelativeLayout)itemView;
            textView = (TextView) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_text);
        }
    }

    /**
     * Called from onSelect with the selected index and its string, both on taps and on
     * setSelectPosition.
     */
    public interface onItemSelected {
        void onSelected(int index, String data);
    }
}
