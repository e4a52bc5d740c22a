/*
 * Month grid view of seven columns by six rows. onMeasure ignores the height spec and sets the
 * height to width*6/7, so cells come out square. For example, width 700 gives height 600, and
 * onSizeChanged then sets cellWidth and cellHeight to 100.
 */
package com.altarix.mobile.recordincomej.modules.calendar.views;

import android.app.Activity;
import android.view.View;

public class MonthView2 extends BaseCalendarView2 {
	private int mWidth;
	private int mHeight;
	private Activity mActivity;


	public MonthView2(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		cellHeight = h / 6.0f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Six week rows against seven day columns keeps each cell square; the height spec's mode
		// and size are not consulted.
		int height = (int) (width * 6.0f / 7.0f);
		this.setMeasuredDimension(width, height);
	}


}
