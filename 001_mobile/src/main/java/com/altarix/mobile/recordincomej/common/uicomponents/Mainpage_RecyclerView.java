/*
 * Adds no behavior to RecyclerView. Each of the three constructors forwards to the matching
 * superclass constructor, so the view can be created in code or inflated from XML, with or without
 * a default style.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The main page's record list. It must be child 0 of Mainpage_ReboundScrollView, which moves it
 * for the rebound effect, and it uses a CustomLinearLayoutManager.
 */
public class Mainpage_RecyclerView extends RecyclerView {

    public Mainpage_RecyclerView(Context context) {
        super(context);
    }

    public Mainpage_RecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Mainpage_RecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
