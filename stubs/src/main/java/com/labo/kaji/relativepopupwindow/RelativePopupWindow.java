// Stand-in for kakajika's RelativePopupWindow, in the app's modified form (not served by Maven Central): only the members this app calls.
package com.labo.kaji.relativepopupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed relative to an anchor view. Positions, as callers pass them:
 * vertical 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
 * horizontal 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned.
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
        super();
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0);
    }

    /**
     * Shows the window at the given position relative to the anchor, moved further by x and y
     * pixels.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        int width = getWidth();
        int height = getHeight();
        if ((width <= 0 || height <= 0) && getContentView() != null) {
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (width <= 0) {
                width = getContentView().getMeasuredWidth();
            }
            if (height <= 0) {
                height = getContentView().getMeasuredHeight();
            }
        }
        // offsets from the anchor's bottom-left corner, where a drop-down starts
        int yOff;
        switch (vertPos) {
            case 1:
                yOff = -anchor.getHeight() - height;
                break;
            case 2:
                yOff = 0;
                break;
            case 3:
                yOff = -anchor.getHeight();
                break;
            case 4:
                yOff = -height;
                break;
            default:
                yOff = -anchor.getHeight() / 2 - height / 2;
                break;
        }
        int xOff;
        switch (horizPos) {
            case 1:
                xOff = -width;
                break;
            case 2:
                xOff = anchor.getWidth();
                break;
            case 3:
                xOff = 0;
                break;
            case 4:
                xOff = anchor.getWidth() - width;
                break;
            default:
                xOff = anchor.getWidth() / 2 - width / 2;
                break;
        }
        showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    /**
     * Shows the window with its top-left corner at (x, y) in the anchor's window.
     */
    public void show(View anchor, int x, int y) {
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Shows a window of the given size centred horizontally on the anchor, its bottom edge level
     * with the anchor's bottom edge.
     */
    public void show_AnpPopView(View anchor, int popview_wid, int popview_height) {
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        show(anchor, loc[0] - popview_wid / 2 + anchor.getWidth() / 2, loc[1] - popview_height + anchor.getHeight());
    }
}
