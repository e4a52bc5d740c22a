/*
 * Shows a price-model button whose label is the chosen model's name, with its rate unless hidden,
 * and lets the user pick another model from a popup. A click marks a guide tip used and builds a
 * fresh SpinnerPopupView_rh with type "7" and the current model's uuid. It shows that popup
 * anchored at the button; on selection the handler stores the model, relabels the button and calls
 * the base class's selection listener. setPriceModelData passes the model to the base class and
 * then to setData, which sets the same label without calling the listener.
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
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Jiaban;

public class ViewContractButton extends BasePriceModelButton {
    /**
     * Replaced by a new popup on every click; it is public, so callers can reach the one last
     * shown.
     */
    public SpinnerPopupView_rh toolTip;

    public ViewContractButton(Context context) {
        super(context);
        init();
    }

    public ViewContractButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewContractButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflating with no parent and then calling addView makes the inflated layout a child of
        // this button.
        View view = inflate(getContext(), R.layout.addrecordpage_button_hs, null);
        this.addView(view);
        TextView ts = (TextView) view.findViewById(R.id.anp_smt_btn_icon);
        ts.setText(Html.fromHtml("&#xe630;"));
        this.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(final View view) {
                GuideUtility.saveTipUsed(new IDGuideTip_Jiaban(IDGuideTip_JiGong.JiGong_GONGZI));

                // mPriceData must already be set through setPriceModelData or setData, since its
                // uuid is read here.
                toolTip = new SpinnerPopupView_rh(getContext(), mIsNeedSettingButton, "7", 0, mPriceData.getUuid());
                toolTip.isNeedSettingButton = mIsNeedSettingButton;
                toolTip.show_AnpPopView(view, toolTip.getWidth(), toolTip.getHeight());
                //各种回调,只要确定了就可以了
                toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        mPriceData = aModel;
                        //设置按钮显示及结果
                        TextView wot_smtbtn_text = (TextView) findViewById(R.id.anp_smt_btn_text);
                        // The rate is dropped when the money is zero or isHideMoney is set;
                        // otherwise, for example, name "A", money "150" and unit "天" give "A
                        // 150元/天".
                        if (mPriceData.getMoney() == 0) {
                            wot_smtbtn_text.setText(aModel.getName());
                        }else{
                            if(isHideMoney) {
                                wot_smtbtn_text.setText(aModel.getName());
                            }else{
                                wot_smtbtn_text.setText(aModel.getName() + " " + mPriceData.getMoneyStr() + "元/" + mPriceData.getUnit_name());
                            }
                        }

                        //回调
                        if (mPriceModelSelected != null) {
                            // The listener is called only when one is set; setData below never
                            // calls it.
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
        this.setData(aModel);
    }

    public PriceModel getData() {
        return mPriceData;
    }

    public void setData(PriceModel aModel) {
        mPriceData = aModel;
        //设置按钮显示及结果
        TextView wot_smtbtn_text = (TextView) findViewById(R.id.anp_smt_btn_text);
        // Needs a non-null model; this follows the same label rule as the popup callback, so
        // change both together.
        if (mPriceData.getMoney() == 0) {
            wot_smtbtn_text.setText(aModel.getName());
        }else {
            if(isHideMoney) {
                wot_smtbtn_text.setText(aModel.getName());
            }else {
                wot_smtbtn_text.setText(aModel.getName() + " " + mPriceData.getMoneyStr() + "元/" + mPriceData.getUnit_name());
            }
        }
    }
}
