/*
 * Shows a leave button whose label becomes the chosen leave type. A click opens a
 * SpinnerPopupView_Anp_Common for list type "5" seeded with the current choice's uuid, or "" when
 * nothing has been chosen yet. A pick goes through setData, then the optional listener is told,
 * and a ViewASLButtonResultEvent carrying the choice is posted on the event bus for other
 * listeners.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewASLButtonResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;

public class ViewLeaveReasonButton extends LinearLayout {
    /**
     * Null until the first setData or popup pick; the click handler checks for that.
     */
    private PriceModel hvMultiple;
    private onTypeSelected mTypeSelected;

    public ViewLeaveReasonButton (Context context) {
        super (context);
        this.init ();
    }

    public ViewLeaveReasonButton (Context context,
                                  AttributeSet attrs) {
        super (context, attrs);
        this.init ();
    }

    public ViewLeaveReasonButton (Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        this.init ();
    }

    public void init () {
        // Inflates straight into this view, so the children can be found on this view.
        this.inflate (this.getContext (), R.layout.common_button_layout, this);
        TextViewFontIcon icon = (TextViewFontIcon) this.findViewById (R.id.common_button_icon);
        TextView text = (TextView) this.findViewById (R.id.common_button_text);
        icon.setText (Html.fromHtml ("&#xe60f;"));
        text.setText ("请假");
        // onTypeSelect is a field initializer, and those run after the superclass constructor but
        // before init is called, so it is already assigned here.
        this.setOnClickListener (this.onTypeSelect);
    }

    /**
     * Shows only the entry's name as the label; aModel must not be null.
     */
    public void setData (PriceModel aModel) {
        this.hvMultiple = aModel;
        TextView textView = (TextView) this.findViewById (R.id.common_button_text);
        textView.setText (this.hvMultiple.getName ());
    }

    public PriceModel getData () {
        return this.hvMultiple;
    }

    public void setOnTypeSelectedListener (onTypeSelected aLsner) {
        this.mTypeSelected = aLsner;
    }

    public interface onTypeSelected {
        public void onSelect (PriceModel aModel);
    }


    OnAClickListener onTypeSelect = new OnAClickListener () {
        public SpinnerPopupView_Anp_Common toolTip;

        @Override
        public void onClickQ (View v) {
            // Passing "" when nothing is chosen lets the first click work without a prior setData.
            toolTip = new SpinnerPopupView_Anp_Common (getContext (), "5", 0, hvMultiple != null? hvMultiple.getUuid ():"");
            toolTip.show_AnpPopView (v, toolTip.getWidth (), toolTip.getHeight ());
            toolTip.setOnSelectedListener (new SpinnerPopupView_Anp_Common.onSelected () {
                @Override
                public void onSelected (PriceModel aModel) {
                    // setData runs first so the listener and the posted event both see the new
                    // choice through hvMultiple and getData.
                    setData (aModel);
                    if (mTypeSelected != null) {
                        mTypeSelected.onSelect (hvMultiple);
                    }
                    // Posted on every pick, even when no listener is set.
                    EventCenter.post (new ViewASLButtonResultEvent (getData ()));
                }
            });
        }
    };

}
