/*
 * Sets the number typeface on every instance from each constructor, after the superclass has read
 * the XML attributes. At run time the font comes from ResManager's number big text font. In the
 * layout editor, ResManager is skipped and the asset file is loaded directly; if that fails, only
 * the stack trace is printed and the default typeface stays.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.common.ResManager;

/**
 * TextView for keypad and list numbers, drawn with the number font (fonts/number.ttf).
 */
public class TextViewNumberFont extends TextView {

    //==============================================================
    //*********************** Constructor **************************
    //==============================================================

    public TextViewNumberFont(Context context) {
        super(context);
        init();
    }

    public TextViewNumberFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewNumberFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================

    // all the init methods.
    public void init() {
        if (!this.isInEditMode()) {
            // No null check is made here, so whatever ResManager returns, including null, is
            // passed straight to setTypeface.
            setTypeface(ResManager.getTypefaceNumberBigTextFont(getContext()));
        } else {
            try {
                // createFromAsset throws if the asset cannot be read; the catch keeps the preview
                // rendering with the default typeface.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/number.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
