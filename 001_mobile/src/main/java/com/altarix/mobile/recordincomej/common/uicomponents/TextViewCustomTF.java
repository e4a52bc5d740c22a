/*
 * Applies the shared text typeface from ResManager to every instance, whichever constructor is
 * used. Each constructor calls init after the superclass has read the XML attributes, so a loaded
 * ResManager font replaces any typeface set in the layout.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.common.ResManager;

/**
 * TextView with the app's text typeface from ResManager. While ResManager has no custom text font
 * this is the default typeface.
 */
public class TextViewCustomTF extends TextView {

    //==============================================================
    //*********************** Constructor **************************
    //==============================================================

    public TextViewCustomTF(Context context) {
        super(context);
        // init is public, so calling it again later applies the ResManager font if that font
        // became available after construction.
        init();
    }

    public TextViewCustomTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewCustomTF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================

    // all the init methods.
    public void init() {
        // A null typeface keeps the one from the layout, so only a loaded font is applied.
        if (!this.isInEditMode() && ResManager.getTypefaceTextFont() != null) {
            // Not reached in the layout editor preview, where isInEditMode is true, so previews
            // always show the layout's own typeface.
            setTypeface(ResManager.getTypefaceTextFont());
        }
    }
}
