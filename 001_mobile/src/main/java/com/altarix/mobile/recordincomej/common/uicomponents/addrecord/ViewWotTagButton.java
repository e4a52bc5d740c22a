/*
 * Button that shows an icon and a name for the selected PriceModel and falls back to a fixed
 * default icon and label when there is none. A tap marks a guide tip as used and opens a selection
 * popup. The chosen model goes to mPriceModelSelected first and then through setData, which stores
 * it and updates the icon and text cached by init.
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
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Jiaban;

/**
 *
 *
 * 添加记录页选择班次标签按钮
 *
 *
 */
public class ViewWotTagButton extends BasePriceModelButton {
    public ViewWotTagButton(Context context) {
        super(context);
        init();
    }
    public ViewWotTagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ViewWotTagButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Lets the superclass store the model, then reuses setData, so a null model also brings back
     * the default icon and label here.
     */
    @Override
    public void setPriceModelData(PriceModel aModel) {
        super.setPriceModelData(aModel);
        setData(aModel);
    }

    /**
     * Null restores exactly the defaults init applies. Otherwise the model's img string is parsed
     * as HTML for the icon text, so it can carry an entity for a font glyph, and its name becomes
     * the label.
     */
    public void setData(PriceModel aPriceModel) {
        mPriceData = aPriceModel;
        if (mPriceData == null) {
            icon.setText(Html.fromHtml("&#xe605;"));
            text.setText("白班");
        } else {
            icon.setText(Html.fromHtml(mPriceData.getImg()));
            text.setText(mPriceData.getName());
        }
    }

    public PriceModel getData() {
        return mPriceData;
    }

    /**
     * Assigned in init, which every constructor calls, so setData can use them without lookups.
     */
    private TextViewFontIcon icon;
    private TextView text;

    public void init() {
        inflate(getContext(), R.layout.common_button_layout, this);
        icon = findViewById(R.id.common_button_icon);
        text = findViewById(R.id.common_button_text);
        icon.setText(Html.fromHtml("&#xe605;"));
        text.setText("白班");

        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The guide tip is recorded as used on every tap, before the popup opens.
                GuideUtility.saveTipUsed(new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_banbie));
                // Passes the current uuid, or an empty string when no model is selected.
                final SpinnerPopupView_SelectWotTag toolTipTag = new SpinnerPopupView_SelectWotTag(getContext(), mIsNeedSettingButton, "1", 1, mPriceData != null ? mPriceData.getUuid() : "");
                toolTipTag.show_AnpPopView(v, toolTipTag.getWidth(), toolTipTag.getHeight());
                toolTipTag.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        // The listener runs before setData, so a getData call made inside it still
                        // returns the previous model.
                        if (mPriceModelSelected != null) {
                            mPriceModelSelected.onSelected(aModel);
                        }
                        setData(aModel);
                    }
                });
            }
        });
    }
}
