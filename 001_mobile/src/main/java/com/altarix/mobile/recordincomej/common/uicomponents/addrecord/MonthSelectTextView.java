/*
 * A TextView that sets its own text size on every setText call: 10 dip for more than ten
 * characters, otherwise 16 dip, so a later, shorter text gets the larger size back.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * <p>描述：默认文字尺寸为16，但是当字符长度大于10的时候，缩小文字尺寸至10
 */
public class MonthSelectTextView extends TextView {
	public MonthSelectTextView(Context context) {
		super(context);
		init();
	}

	public MonthSelectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MonthSelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Empty hook that all three constructors call; it sets nothing.
	 */
	public void init() {

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (text.length() > 10) {
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		} else {
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
	}
}
