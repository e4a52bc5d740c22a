// Stand-in for sunfusheng's MarqueeView (not served by Maven Central): only the members this app calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that would scroll through a list of notices. The stand-in keeps the notices and does not
 * animate.
 */
public class MarqueeView extends ViewFlipper {

    private List<CharSequence> mNotices = new ArrayList<>();

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotices(List<? extends CharSequence> notices) {
        mNotices = new ArrayList<CharSequence>(notices);
    }

    public List<CharSequence> getNotices() {
        return mNotices;
    }

    /**
     * True when there are notices to run through.
     */
    public boolean start() {
        // No views are added or flipped here, unlike MarqueeView, which shows one text view per
        // notice.
        return !mNotices.isEmpty();
    }
}
