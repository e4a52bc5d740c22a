/*
 * RelativeLayout subclass adding no behaviour of its own; the three constructors only forward, so
 * it can be created in code or inflated from XML with or without a default style attribute.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of a record card in the main page list; rows attach their click, long-click and
 * touch listeners to it.
 */
public class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
