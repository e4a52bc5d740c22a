/*
 * Base LinearLayout that only adds a public hasData flag, false by default, for subclasses or
 * callers to set and read.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseViewButton extends LinearLayout {
	public boolean hasData = false;

	public BaseViewButton(Context context) {
		super(context);
	}

	public BaseViewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
