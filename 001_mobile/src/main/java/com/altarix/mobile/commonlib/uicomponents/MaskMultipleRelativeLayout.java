/*
 * The three constructors only forward to RelativeLayout and nothing is overridden, so it lays out
 * children exactly as RelativeLayout does; only its class name sets it apart.
 */
package com.altarix.mobile.commonlib.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 列表上方的遮罩容器，只在布局中使用
 */
public class MaskMultipleRelativeLayout extends RelativeLayout {

    public MaskMultipleRelativeLayout(Context context) {
        super(context);
    }

    public MaskMultipleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskMultipleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
