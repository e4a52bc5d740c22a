/*
 * Button that lets the user choose a PriceModel from a popup and labels itself with the model's
 * name and, unless money is hidden or zero, its price and unit. A selection updates mPriceData and
 * the label first, then notifies mPriceModelSelected. setData and setPriceModelData apply the same
 * label rule to a model set from outside, and getData returns whatever model is current.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

/**
 *
 *
 * 添加记录页面选择班次
 *
 *
 */
public class ViewTempHourButton extends BasePriceModelButton {
    public ViewTempHourButton(Context context) {
        super(context);
        init();
    }
    public ViewTempHourButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ViewTempHourButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Public and replaced on every tap, so it only ever refers to the most recently opened popup.
     */
    public SpinnerPopupView_rh toolTip;
    public void init() {
        // Inflated without a parent and then attached with addView, unlike the sibling buttons
        // that inflate directly into this view.
        View rootView = inflate(getContext(), R.layout.addrecordpage_button_hs, null);
        addView(rootView);

        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The uuid is read from mPriceData without a null check, so a model has to be set
                // through setData or setPriceModelData before the first tap.
                toolTip = new SpinnerPopupView_rh(getContext(), mIsNeedSettingButton, "8", 0, mPriceData.getUuid());
                toolTip.isNeedSettingButton = mIsNeedSettingButton;
                toolTip.show_AnpPopView(v, toolTip.getWidth(), toolTip.getHeight());
                toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        mPriceData = aModel;
                        TextView tv = findViewById(R.id.anp_smt_btn_text);
                        // Label rule: a zero amount shows the name only; otherwise isHideMoney
                        // also gives the name only, and if it is off the name, a space,
                        // getMoneyStr, "元/" and the unit name are joined. For example, name "A",
                        // money string "150" and unit "X" give "A 150元/X".
                        if (mPriceData.getMoney() == 0) {
                            tv.setText(aModel.getName());
                        } else {
                            if (isHideMoney) {
                                tv.setText(aModel.getName());
                            } else {
                                tv.setText(aModel.getName() + " " + mPriceData.getMoneyStr() + "元/" + mPriceData.getUnit_name());
                            }
                        }

                        // Here the listener runs after the label has changed, so the view already
                        // shows the new choice when it is notified.
                        if (mPriceModelSelected != null) {
                            mPriceModelSelected.onSelected(aModel);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void setPriceModelData(PriceModel aModel) {
        super.setPriceModelData(aModel);
        setData(aModel);
    }

    /**
     * Returns null until a model has been selected or set.
     */
    public PriceModel getData() {
        return mPriceData;
    }

    /**
     * Same label rule as the popup callback. aModel must be non-null, because getMoney and getName
     * are called on it.
     */
    public void setData(PriceModel aModel) {
        mPriceData = aModel;
        TextView tv = findViewById(R.id.anp_smt_btn_text);
        if (mPriceData.getMoney() == 0) {
            tv.setText(aModel.getName());
        } else {
            if (isHideMoney) {
                tv.setText(aModel.getName());
            } else {
                tv.setText(aModel.getName() + " " + mPriceData.getMoneyStr() + "元/" + mPriceData.getUnit_name());
            }
        }
    }
}
