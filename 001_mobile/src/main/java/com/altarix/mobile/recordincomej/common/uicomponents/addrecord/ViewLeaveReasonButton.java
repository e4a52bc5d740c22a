/*
 * Price-model button for hvTypeUuid "5" that shows a label and, when tapped, opens a common
 * spinner popup. A model chosen there is stored in the inherited mPriceData, written to the label,
 * forwarded to any registered selection listener and posted on EventCenter as a
 * ViewASLButtonResultEvent.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewASLButtonResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class ViewLeaveReasonButton extends BasePriceModelButton {
    public ViewLeaveReasonButton(Context context) {
        super(context);
        init();
    }

    public ViewLeaveReasonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewLeaveReasonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor and after field initializers, so onTypeSelect is
     * already assigned when it is set as the click listener. The fixed label stays until setData
     * replaces it with a model name.
     */
    public void init() {
        inflate(getContext(), R.layout.common_button_layout, this);
        TextViewFontIcon icon = (TextViewFontIcon) findViewById(R.id.common_button_icon);
        TextView text = (TextView) findViewById(R.id.common_button_text);

        icon.setText(Html.fromHtml("&#xe60f;"));
        text.setText("请假");
        setOnClickListener(onTypeSelect);
    }


    @Override
    public void setPriceModelData(PriceModel aModel) {
        super.setPriceModelData(aModel);

        setData(aModel);
    }

    /**
     * Overwrites the label with the model's name, so aModel must be non-null because getName is
     * called on it.
     */
    public void setData(PriceModel aModel) {
        mPriceData = aModel;

        TextView textView = (TextView) findViewById(R.id.common_button_text);
        textView.setText(mPriceData.getName());
    }

    public PriceModel getData() {
        return mPriceData;
    }

    OnAClickListener onTypeSelect = new OnAClickListener() {

        public SpinnerPopupView_Anp_Common toolTip;

        @Override
        public void onClickQ(View view) {
            // The type string "5" matches this button's type in ViewPriceModelTypeButton. The
            // popup also gets the current model's uuid, or an empty string when no model is set.
            toolTip = new SpinnerPopupView_Anp_Common(getContext(), mIsNeedSettingButton, "5", 0, mPriceData != null ? mPriceData.getUuid() : "");

            toolTip.isNeedSettingButton = mIsNeedSettingButton;
            toolTip.show_AnpPopView(view, toolTip.getWidth(), toolTip.getHeight());
            toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                @Override
                public void onSelected(PriceModel aModel) {
                    // The label and stored model are updated first, so the listener and the posted
                    // event both see the new selection through getData.
                    setData(aModel);

                    if (mPriceModelSelected != null) {
                        mPriceModelSelected.onSelected(aModel);
                    }

                    EventCenter.post(new ViewASLButtonResultEvent(getData()));

                }
            });
        }
    };

}
