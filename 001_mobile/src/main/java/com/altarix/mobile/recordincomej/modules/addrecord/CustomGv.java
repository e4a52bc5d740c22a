/*
 * GridView subclass that adds no behavior; each constructor only forwards to the matching GridView
 * constructor, including the XML-attribute ones.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGv extends GridView {
    public CustomGv(Context context) {
        super(context);
    }

    public CustomGv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
