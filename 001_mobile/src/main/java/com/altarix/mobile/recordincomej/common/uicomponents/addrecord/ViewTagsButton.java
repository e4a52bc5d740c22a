/*
 * Compound button that attaches a shared icon-and-text layout and, when tapped, opens a popup list
 * for choosing a PriceModel. The chosen model is stored in the inherited mPriceData, passed to
 * mPriceModelSelected if one is set, and its name replaces the button text. setPriceModelData
 * shows a model supplied from outside in the same text view.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

/**
 *
 *
 * 添加记录页面选择归类标签按钮
 *
 *
 */
public class ViewTagsButton extends BasePriceModelButton {
    public ViewTagsButton(Context context) {
        super(context);
        init();
    }
    public ViewTagsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ViewTagsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this after super, so the layout is inflated straight into this view
     * (this is the root) before its children are looked up.
     */
    public void init() {
        inflate(getContext(), R.layout.common_button_layout, this);
        final TextViewFontIcon icon = findViewById(R.id.common_button_icon);
        final TextView text = findViewById(R.id.common_button_text);
        icon.setText(Html.fromHtml("&#xe617;"));
        text.setText("归类");

        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // A new popup is built on each tap and gets the current model's uuid, or an empty
                // string while no model has been chosen, so a null mPriceData never has getUuid
                // called on it.
                final SpinnerPopupView_Anp_Common toolTip = new SpinnerPopupView_Anp_Common(getContext(), mIsNeedSettingButton, "6", 0, mPriceData != null ? mPriceData.getUuid() : "");
                toolTip.isNeedSettingButton = mIsNeedSettingButton;
                toolTip.show_AnpPopView(v, toolTip.getWidth(), toolTip.getHeight());
                toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        // The field is updated before the listener runs, so a listener that reads
                        // this button's data back already sees the new choice.
                        mPriceData = aModel;
                        if (mPriceModelSelected != null) {
                            mPriceModelSelected.onSelected(aModel);
                        }
                        TextView tv = findViewById(R.id.common_button_text);
                        tv.setText(aModel.getName());
                    }
                });
            }
        });
    }

    @Override
    public void setPriceModelData(PriceModel aModel) {
        // aModel must be non-null, because getName is called on it directly after the superclass
        // stores it.
        super.setPriceModelData(aModel);
        TextView tv = findViewById(R.id.common_button_text);
        tv.setText(aModel.getName());
    }
}
