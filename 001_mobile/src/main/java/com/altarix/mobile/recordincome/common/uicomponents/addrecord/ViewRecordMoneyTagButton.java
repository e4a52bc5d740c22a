/*
 * A tag button on the shared common button layout that shows a fixed icon and a placeholder label
 * until a PriceModel is chosen. At runtime a tap opens a SpinnerPopupView_Anp_Common for the
 * current model's uuid; the chosen model becomes the stored value, its name becomes the label, and
 * it is passed on to the registered onTagSelected listener. setData loads a model and label
 * without firing the listener. As with the click path, a model must already be set before the
 * first tap because its uuid is read to build the popup.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;

public class ViewRecordMoneyTagButton extends LinearLayout {

    private onTagSelected mTagSelected;
    private PriceModel priceModel;
    /**
     * A fresh popup is assigned on each tap; the field holds only the latest one.
     */
    public SpinnerPopupView_Anp_Common toolTip;

    public ViewRecordMoneyTagButton(Context context) {
        super(context);
        init();
    }

    public ViewRecordMoneyTagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewRecordMoneyTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        inflate(this.getContext(), R.layout.common_button_layout, this);

        TextViewFontIcon icon = (TextViewFontIcon) this.findViewById(R.id.common_button_icon);
        TextView text = (TextView)this.findViewById(R.id.common_button_text);
        icon.setText(Html.fromHtml("&#xe61d;"));
        text.setText("标签");
        // isInEditMode is true in the layout editor preview, so the click handler, which builds a
        // popup and reads priceModel, is attached only when the app runs.
        if(!isInEditMode()) {
            setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View v) {
                    // Uses the common popup with "4" and 0 and the stored model's uuid, which must
                    // be non-null here.
                    toolTip = new SpinnerPopupView_Anp_Common(getContext(), "4", 0, priceModel.getUuid());
                    toolTip.show_AnpPopView(v, toolTip.getWidth(), toolTip.getHeight());
                    toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {

                        @Override
                        public void onSelected(PriceModel aModel) {
                            // Stored first so getData and the next popup reflect this choice.
                            priceModel = aModel;
                            TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
                            // This button shows the name alone, without the price and unit used by
                            // ViewRecordMoneyByTagButton.
                            textViewMul.setText(aModel.getName());

                            // Null-checked, so registering a listener is optional.
                            if (mTagSelected != null)
                                mTagSelected.onSelect(aModel);

                        }
                    });
                }
            });
        }
    }

    public void setOnTagSelectedListener(onTagSelected aLsner)
    {
        mTagSelected = aLsner;
    }


    public PriceModel getData()
    {
        return priceModel;
    }

    public void setData(PriceModel aModel)
    {
        priceModel = aModel;

        TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
        // Reads the name from the stored model, so a null argument is not accepted.
        textViewMul.setText(priceModel.getName());
    }

    //回调接口
    public interface onTagSelected{
        public void onSelect(PriceModel aModel);
    }
}
