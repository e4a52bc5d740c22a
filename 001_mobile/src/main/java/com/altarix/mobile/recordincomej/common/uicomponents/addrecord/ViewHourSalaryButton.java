/*
 * Shows the hourly-salary price-model button. It works like the contract button, but leaves the
 * icon text as the layout gives it and opens its popup with type "2" and a different guide tip. A
 * click builds a new SpinnerPopupView_rh for the current model's uuid; selecting a model stores
 * it, relabels the button and notifies the base class's listener. setPriceModelData and setData
 * relabel without notifying.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;

public class ViewHourSalaryButton extends BasePriceModelButton {
    /**
     * A new popup is created on every click and kept here until the next one.
     */
    public SpinnerPopupView_rh toolTip;

    public ViewHourSalaryButton(Context context) {
        super(context);
        init();
    }

    public ViewHourSalaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewHourSalaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = inflate(getContext(), R.layout.addrecordpage_button_hs, null);
        this.addView(view);

        this.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(final View view) {
                GuideUtility.saveTipUsed(new IDGuideTip_JiGong(IDGuideTip_JiGong.JiGong_GONGZI));

                // Reads mPriceData's uuid, so a model must be set before the first click.
                toolTip = new SpinnerPopupView_rh(getContext(), mIsNeedSettingButton, "2",  0, mPriceData.getUuid());
                toolTip.isNeedSettingButton = mIsNeedSettingButton;
                toolTip.show_AnpPopView(view, toolTip.getWidth(), toolTip.getHeight());
                //各种回调,只要确定了就可以了
                toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        mPriceData = aModel;

                        //设置按钮显示及结果
                        TextView wot_smtbtn_text = (TextView) findViewById(R.id.anp_smt_btn_text);
                        // Zero money or isHideMoney shows the name alone; otherwise the label is
                        // the name, the money string, "元/" and the unit name.
                        if (mPriceData.getMoney() == 0) {
                            wot_smtbtn_text.setText(aModel.getName());
                        }else{
                            if(isHideMoney) {
                                wot_smtbtn_text.setText(aModel.getName());
                            }else {
                                wot_smtbtn_text.setText(aModel.getName() + " " + mPriceData.getMoneyStr() + "元/" + mPriceData.getUnit_name());
                            }
                        }

                        //回调
                        if (mPriceModelSelected != null) {
                            // Only the popup path calls the listener; setData leaves it untouched.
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
        // The base class gets the model first, then setData writes the label.
        this.setData(aModel);
    }

    public PriceModel getData() {
        return mPriceData;
    }

    public void setData(PriceModel aModel) {
        mPriceData = aModel;
        //设置按钮显示及结果
        TextView wot_smtbtn_text = (TextView) findViewById(R.id.anp_smt_btn_text);
        // mPriceData must be non-null here; keep this rule in step with the popup callback above.
        if (mPriceData.getMoney() == 0) {
            wot_smtbtn_text.setText(aModel.getName());
        }else{
            if(isHideMoney) {
                wot_smtbtn_text.setText(aModel.getName());
            }else {
                wot_smtbtn_text.setText(aModel.getName() + " " + mPriceData.getMoneyStr() + "元/" + mPriceData.getUnit_name());
            }
        }
    }
}
