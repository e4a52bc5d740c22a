/*
 * A vertical grid picker inside a ScrollView, built from a String array. setData stores the data
 * and column count and derives a square cell size. unitsInit then adds one horizontal row of
 * inflated cells per group of column entries, and each cell is tagged with a TextHolder. A tap, or
 * setSelectPosition, goes through onSelect, which moves the highlight background and text colour
 * to that index and tells the onItemSelected listener. After layout the view scrolls either near
 * the bottom rows or to the starting selection.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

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
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;

import java.util.ArrayList;

/**
 * <p>描述：数字选择器
 */
public class NumberSelectView extends ScrollView {
	private String[] mData;
	private LinearLayout unitsContainer;
	private int column;
	private int itemWidth;
	private int curPos;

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
	 * References to one cell's views plus its position in mData; it is stored as the cell's tag so
	 * the shared click listener can recover the index.
	 */
	class TextHolder {
		public String data;
		public RelativeLayout container;
		public FrameLayout bg;
		public TextView textView;
		public int index;

		public TextHolder(View itemView, String aData) {
			data = aData;
			bg = (FrameLayout) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_bg);
			container = (RelativeLayout) itemView;
			textView = (TextView) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_text);
		}
	}

	public ArrayList<TextHolder> viewsHolder = new ArrayList<>();

	/**
	 * A tap goes straight to onSelect, so curPos keeps the value set by setData or
	 * setSelectPosition.
	 */
	OnAClickListener itemClickListener = new OnAClickListener() {
		@Override
		public void onClickQ(View view) {
			TextHolder holder = (TextHolder) view.getTag();
			UserOperationTrack.onEvent("click_anp_workovertime_hourUnit");
			onSelect(holder.index);
		}
	};

	public void init() {
		unitsContainer = new LinearLayout(getContext());
		unitsContainer.setOrientation(LinearLayout.VERTICAL);
		addView(unitsContainer);
	}

	public void setData(final String[] aData, int aColumnNum, final int startPos) {
		mData = aData;
		column = aColumnNum;

		// Cells are square, and the screen width minus 44 dip is split across the columns: a 1080
		// px screen at density 3 with 4 columns gives (1080 - 132) / 4 = 237 px.
		itemWidth = (AsdUtility.getDisplayWidth() - AsdUtility.dip2px(44)) / column;
		curPos = startPos;
		unitsInit();

		// Posted so that it runs after layout; a listener registered right after setData therefore
		// still gets the starting selection.
		post(new Runnable() {
			@Override
			public void run() {
				if (curPos == 0) {
					// A start position of 0 means no selection, and the grid scrolls to rows minus
					// four row heights, less 25 dip: 48 items in 4 columns scroll to 8 × itemWidth
					// - 25 dip.
					scrollTo(0, ((int) (itemWidth) * (aData.length / column - 4) - AsdUtility.dip2px(25)));
				} else {
					setSelectPosition(curPos);
				}
			}
		});
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public void setSelectPosition(int aPos) {
		curPos = aPos;

		onSelect(curPos);
		// Rows are itemWidth tall, so this puts the row above the selected one at the top: curPos
		// 9 with 4 columns scrolls one row down.
		scrollTo(0, ((int) (itemWidth) * (curPos / column - 1)));
	}

	public void unitsInit() {
		// Each row reads column entries starting at a multiple of column, so the length of mData
		// must be a multiple of column.
		for (int i = 0; i < mData.length; i++) {
			if (i % column == 0) {
				LinearLayout container = new LinearLayout(getContext());
				container.setHorizontalGravity(Gravity.NO_GRAVITY);
				for (int k = 0; k < column; k++) {
					final int index = i + k;
					String tmpData = mData[index];
					View element = View.inflate(getContext(), R.layout.addrecordpage_wot_gv_unit, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
					params.weight = 1;

					TextHolder holder = new TextHolder(element, tmpData);
					holder.index = index;
					element.setTag(holder);
					viewsHolder.add(holder);
					holder.textView.setText(tmpData);
					// Empty strings make blank, disabled cells that a tap cannot select.
					if (tmpData.equals("")) {
						element.setClickable(false);
						element.setEnabled(false);
					}

					RelativeLayout.LayoutParams paramsr = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
					holder.textView.setLayoutParams(paramsr);
					element.setOnClickListener(itemClickListener);
					// Position 0 is never highlighted here, matching its use as no selection in
					// setData.
					if (curPos != 0 && curPos == index) {
						holder.bg.setVisibility(View.VISIBLE);
					} else {
						holder.bg.setVisibility(View.INVISIBLE);
					}
					container.addView(element, params);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				unitsContainer.addView(container, params);
			}
		}
	}

	public void onSelect(int index) {
		// Scans every holder for a visible background instead of relying on curPos, then
		// highlights index, which must lie within mData.
		for (int i = 0; i < viewsHolder.size(); i++) {
			if (viewsHolder.get(i).bg.getVisibility() == View.VISIBLE) {
				viewsHolder.get(i).bg.setVisibility(View.INVISIBLE);
				viewsHolder.get(i).textView
						.setTextColor(getContext().getResources().getColor(R.color.keyboard_item_bg_color));
			}
		}
		viewsHolder.get(index).bg.setVisibility(View.VISIBLE);
		viewsHolder.get(index).textView.setTextColor(0xff333333);
		if (mItemSelected != null) {
			mItemSelected.onSelected(index, mData[index]);
		}
	}

	public interface onItemSelected {
		void onSelected(int aPos, String aData);
	}

	private onItemSelected mItemSelected;

	public void setOnItemSelectedListener(onItemSelected aLsner) {
		mItemSelected = aLsner;
	}
}
