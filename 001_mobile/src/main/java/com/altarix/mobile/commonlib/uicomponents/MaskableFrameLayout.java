/*
 * The constructors only forward to FrameLayout and nothing is overridden, so it stacks its
 * children just like a plain FrameLayout; no masking happens in this class.
 */
package com.altarix.mobile.commonlib.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可遮罩内容的FrameLayout，只在布局中使用
 */
public class MaskableFrameLayout extends FrameLayout {

    public MaskableFrameLayout(Context context) {
        super(context);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
