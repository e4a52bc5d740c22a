/*
 * Lays a full-screen, clickable view with the wallpaper drawable over the main activity's top
 * layer and ends at once, so later steps run while it covers the screen. The page and welcome
 * steps take it away through removeLoadingCover, which finds it again by its tag.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;

/**
 * Start screen: covers the main page's top layer with the wallpaper until the pages (or, on the
 * first run, the welcome pages) are ready.
 */
public class LoadingStep extends BaseStep {

    /**
     * Lets removeLoadingCover find the cover without any step keeping a reference to it.
     */
    private static final String TAG_LOADING = "loading_cover";

    private final Activity mAty;

    public LoadingStep(Activity activity) {
        mAty = activity;
    }

    @Override
    public void doTask() {
        FrameLayout topLayer = MainActivity.getTopLayer();
        View cover = new View(mAty);
        cover.setTag(TAG_LOADING);
        cover.setBackgroundResource(R.drawable.bizhi);
        // Because the cover is clickable, it takes the touches, so the views under it do not
        // react.
        cover.setClickable(true);
        topLayer.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        postEndEvent();
    }

    /**
     * Takes the start screen away; does nothing when it is already gone.
     */
    public static void removeLoadingCover() {
        FrameLayout topLayer = MainActivity.getTopLayer();
        View cover = topLayer.findViewWithTag(TAG_LOADING);
        if (cover != null) {
            topLayer.removeView(cover);
        }
    }
}
