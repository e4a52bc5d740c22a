// Stand-in for dmytrodanylyk's ShadowLayout, in the app's modified form (not served by Maven Central): only the members this app calls.
package com.dd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that would draw a shadow behind its children. The stand-in draws none; it keeps the
 * shadow colour and top offset it is given.
 */
public class ShadowLayout extends FrameLayout {

    private int mShadowColor;
    private int mOffsetTop;

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmShadowColor(int shadowColor) {
        this.mShadowColor = shadowColor;
    }

    public int getmShadowColor() {
        return mShadowColor;
    }

    public void setmOffsetTop(int offsetTop) {
        this.mOffsetTop = offsetTop;
    }

    public int getmOffsetTop() {
        return mOffsetTop;
    }
}
