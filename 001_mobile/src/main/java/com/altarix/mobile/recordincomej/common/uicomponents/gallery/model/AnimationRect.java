/*
 * Captures where a thumbnail sits on screen and how much of it is visible, and carries both rects
 * between components as a Parcelable. buildFromImageView reads them from a laid-out view.
 * writeToParcel and CREATOR must handle the two rects in the same order.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.gallery.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

/**
 * Where a thumbnail sits on screen, handed to the photo viewer so it can zoom from the thumbnail.
 */
public class AnimationRect implements Parcelable {

    /**
     * The thumbnail's whole bounds in screen coordinates.
     */
    public Rect imageViewEntireRect;

    /**
     * The part of the thumbnail that is visible on screen; empty when it is scrolled out of view.
     */
    public Rect imageViewVisibleRect;

    public static AnimationRect buildFromImageView(ImageView imageView) {
        AnimationRect rect = new AnimationRect();
        int[] location = new int[2];
        // Screen position of the view's top-left corner; adding the current width and height gives
        // a zero-sized rect if the view is not laid out yet.
        imageView.getLocationOnScreen(location);
        rect.imageViewEntireRect = new Rect(location[0], location[1],
                location[0] + imageView.getWidth(), location[1] + imageView.getHeight());
        rect.imageViewVisibleRect = new Rect();
        // The visible part is filled in place; the boolean the call returns is not kept, so the
        // rect alone tells whether anything shows.
        imageView.getGlobalVisibleRect(rect.imageViewVisibleRect);
        return rect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageViewEntireRect, flags);
        dest.writeParcelable(imageViewVisibleRect, flags);
    }

    public static final Parcelable.Creator<AnimationRect> CREATOR = new Parcelable.Creator<AnimationRect>() {
        @Override
        public AnimationRect createFromParcel(Parcel in) {
            AnimationRect rect = new AnimationRect();
            // Read back in the order written: the entire rect first, then the visible rect.
            rect.imageViewEntireRect = in.readParcelable(Rect.class.getClassLoader());
            rect.imageViewVisibleRect = in.readParcelable(Rect.class.getClassLoader());
            return rect;
        }

        @Override
        public AnimationRect[] newArray(int size) {
            return new AnimationRect[size];
        }
    };
}
