/*
 * Sets the icon typeface on every instance from each constructor, after the superclass has read
 * the XML attributes. At run time the font comes from ResManager. In the layout editor, ResManager
 * is not used; the asset file is loaded directly, and on failure only the stack trace is printed,
 * leaving the default typeface.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.common.ResManager;

/**
 * TextView that draws its text with the icon font (fonts/iconfont.ttf), so icon code points such
 * as "\ue623" show as glyphs.
 */
public class TextViewFontIcon extends TextView {

    //==============================================================
    //*********************** Constructor **************************
    //==============================================================

    public TextViewFontIcon(Context context) {
        super(context);
        init();
    }

    public TextViewFontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewFontIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================

    // all the init methods.
    public void init() {
        if (!this.isInEditMode()) {
            // Unlike TextViewCustomTF, no null check is made, so whatever ResManager returns is
            // passed straight to setTypeface.
            setTypeface(ResManager.getTypefaceIconFont(getContext()));
        } else {
            try {
                // createFromAsset throws if the asset cannot be read; the catch keeps the preview
                // rendering instead of failing.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
