/*
 * Wraps an inflated tooltip layout, a tip shape inside a shadow layout, and styles it from XML
 * attributes: arrow position, stroke color, background color and shadow color. The attributes are
 * first read into fields, then applied to the inflated children. The result is then added so it
 * fills this layout.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dd.ShadowLayout;
import com.altarix.mobile.recordincomej.R;
import com.venmo.view.TipViewLinearLayout;

public class TipViewWithShadow extends RelativeLayout {
    /**
     * Starts at 1, but a successful attribute read replaces it with getInteger's default 0 when
     * the attribute is absent.
     */
    private int arrowposition = 1;

    private int mStrokeColor;
    private int mBgColor;
    private int tipShadowColor;
    
    public TipViewWithShadow(Context context) {
        super(context);
        init(null);
    }

    public TipViewWithShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TipViewWithShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    //==============================================================
    //************************** Methods ***************************
    //==============================================================
    
    // Init Components
    public void init(AttributeSet attributeSet) {
        // Must run before the children are styled, since the calls below apply the fields it
        // fills.
        initAttributes(attributeSet);
        
        // Inflated with a null root, so it is attached below with explicit MATCH_PARENT params.
        View view = inflate(getContext(), R.layout.tipview_withshadow, null);
        
        TipViewLinearLayout tipViewLinearLayout = (TipViewLinearLayout) view.findViewById(R.id.tipview_tip);
        tipViewLinearLayout.setArrowPositioning(arrowposition);
        tipViewLinearLayout.setTooltipStrokeColor(mStrokeColor);
        tipViewLinearLayout.setTooltipColor(mBgColor);
        
        ShadowLayout tipViewWithShadow = (ShadowLayout) view.findViewById(R.id.tipview_shadow);
        tipViewWithShadow.setmShadowColor(tipShadowColor);
        
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(view, params);
        
    }
    
    // Init Attributes Settings
    private void initAttributes(AttributeSet attrs) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TipViewWithShadow, 0, 0);
        if (attr != null) {
            try {
                
                this.arrowposition = attr.getInteger(3, 0);
                // Defaults: the stroke is 0, which is fully transparent, the background is opaque
                // white, and the shadow is black at alpha 0xAA.
                this.mStrokeColor = attr.getColor(1, 0);
                this.mBgColor = attr.getColor(2, 0xFFFFFFFF);
                this.tipShadowColor = attr.getColor(0, 0xAA000000);
                
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                attr.recycle();
            }
        }
    }
}
