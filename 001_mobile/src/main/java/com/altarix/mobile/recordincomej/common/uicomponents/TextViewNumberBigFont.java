/*
 * Text view that applies the big number typeface on construction, loading it from ResManager at
 * run time and straight from an asset in the layout editor.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.common.ResManager;

public class TextViewNumberBigFont extends TextView {

    //==============================================================
    //*********************** Constructor **************************
    //==============================================================

    public TextViewNumberBigFont(Context context) {
        super(context);
        // Each constructor ends in init, so views inflated from XML and views built in code get
        // the same font.
        init();
    }

    public TextViewNumberBigFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewNumberBigFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================
    
    // all the init methods. 
    public void init() {
        // In the layout editor the typeface is read directly from the fonts/number.TTF asset
        // instead of through ResManager. A failed load is only printed, and the default typeface
        // stays.
        if (!this.isInEditMode()) {
            setTypeface(ResManager.getTypefaceNumberBigTextFont(getContext()));
        } else {
            try {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/number.TTF"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
