/*
 * Text view with the italic number typeface that widens its measured width by four percent after
 * normal measurement. It also offers a static check for whether any TextView currently shows an
 * ellipsis. setEllipsize_fontSize stores a pair of maximum and minimum text sizes.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.common.ResManager;

public class TextViewNumberFontItalic extends TextView {

    //==============================================================
    //********************* Variables - Private ********************
    //==============================================================
    private int mMaxTextSize = 0;
    private int mMinTextSize = 0;

    //==============================================================
    //*********************** Constructor **************************
    //==============================================================

    public TextViewNumberFontItalic(Context context) {
        super(context);
        init();
    }

    public TextViewNumberFontItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewNumberFontItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);
        // Width grows by 4%, truncated to int: 200 px measures as 200 + 8 = 208. Below 25 px the
        // added part truncates to 0. Height is kept as measured.
        int measuredWidth = this.getMeasuredWidth();
        float tmpFloat = (float) ((float)measuredWidth * 0.04f);
        measuredWidth += (int)tmpFloat;
        this.setMeasuredDimension(measuredWidth,
                this.getMeasuredHeight());
    }

    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================
    public void setEllipsize_fontSize(int aMaxSize, int aMinSize) {
        mMaxTextSize = aMaxSize;
        mMinTextSize = aMinSize;
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public static boolean isTextViewEllipsized(final TextView textView) {
        boolean result = false;
        if (textView != null) {
            final TextUtils.TruncateAt truncateAt = textView.getEllipsize();
            // Returns false for a null view, for no ellipsize mode, or for MARQUEE, which scrolls
            // the text instead of truncating it.
            if ((truncateAt != null) && (!TextUtils.TruncateAt.MARQUEE.equals(truncateAt))) {
                final Layout layout = textView.getLayout();
                // The layout is null until the view has been laid out, so calling this before the
                // first layout pass gives false.
                if (layout != null) {
                    int index = 0;
                    // Stops at the first line with a nonzero ellipsis count. For example, with
                    // three lines where only the last is truncated, indexes 0 and 1 give false and
                    // index 2 gives true.
                    while (index < layout.getLineCount()) {
                        result = layout.getEllipsisCount(index) > 0;
                        if (result) {
                            break;
                        }
                        index++;
                    }
                }
            }
        }
        return result;
    }

    // all the init methods. 
    public void init() {
        // Same edit-mode split as the other number views, here loading fonts/ariali.ttf for the
        // layout editor.
        if (!this.isInEditMode()) {
            setTypeface(ResManager.getTypefaceNunmberFontItalic(getContext()));
        } else {
            try {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ariali.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
