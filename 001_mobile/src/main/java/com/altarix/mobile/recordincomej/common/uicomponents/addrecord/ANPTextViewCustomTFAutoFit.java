/*
 * A TextView whose text size follows the length of the text just set: 14 dip for more than ten
 * characters, 16 dip otherwise, checked again on each setText call.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * <p>描述：默认文字尺寸为16，但是当字符长度大于10的时候，缩小文字尺寸至14
 */
public class ANPTextViewCustomTFAutoFit extends TextView {
	public ANPTextViewCustomTFAutoFit(Context context) {
		super(context);
		init();
	}

	public ANPTextViewCustomTFAutoFit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ANPTextViewCustomTFAutoFit(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Empty hook that all three constructors call, so construction changes nothing beyond the
	 * TextView defaults.
	 */
	public void init() {
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The size is picked after the text is applied, so a later, shorter text such as
		// "1234567890" (ten characters) goes back to 16 dip.
		super.setText(text, type);
		if (text.length() > 10) {
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
	}
}
