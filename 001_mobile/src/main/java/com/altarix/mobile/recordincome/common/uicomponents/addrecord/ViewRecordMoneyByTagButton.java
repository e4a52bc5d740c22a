/*
 * A compound button that inflates the shared common button layout, shows a fixed icon with a
 * default label, and on each tap opens a SpinnerPopupView_Rmbt anchored to itself. Picking an
 * entry in the popup stores it as the current PriceModel. It then rewrites the label as name,
 * money string and a per-piece unit, and forwards the model to the listener set through
 * setOnTagSelectedListener. setData sets the same model and label without notifying that listener.
 * The click path reads the current model's uuid, so a model is expected to be in place, through
 * setData or an earlier selection, before the first tap.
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
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Jijian;

public class ViewRecordMoneyByTagButton extends LinearLayout {

    private onTagSelected mTagSelected;
    private PriceModel priceModel;
    /**
     * Replaced with a new popup on every tap; public, so callers can reach the most recent one.
     */
    public SpinnerPopupView_Rmbt toolTip;

    public ViewRecordMoneyByTagButton(Context context) {
        super(context);
        init();
    }

    public ViewRecordMoneyByTagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewRecordMoneyByTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        inflate(this.getContext(), R.layout.common_button_layout, this);

        TextViewFontIcon icon = (TextViewFontIcon) this.findViewById(R.id.common_button_icon);
        TextView text = (TextView)this.findViewById(R.id.common_button_text);
        icon.setText(Html.fromHtml("&#xe61c;"));
        text.setText("默认");
        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                //新手模式
                GuideUtility.saveTipUsed(new IDGuideTip_Jijian(IDGuideTip_Jijian.Jijian_pinzhong));

                // The current model's uuid is read here to build the popup, together with the
                // arguments "3" and 0, so priceModel has to be non-null by the time the button is
                // tapped.
                toolTip = new SpinnerPopupView_Rmbt(getContext(), "3", 0, priceModel.getUuid());
                toolTip.show_AnpPopView(v, toolTip.getWidth(), toolTip.getHeight());
                toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {

                    @Override
                    public void onSelected(PriceModel aModel) {
                        // Stored before the label and callback so that getData and the next tap's
                        // popup both see the new selection.
                        priceModel = aModel;
                        TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
                        // Name, money string and unit are joined with no separator: if getName
                        // gives "A" and getMoneyStr gives "12", the label reads A12元/件.
                        textViewMul.setText(aModel.getName() + priceModel.getMoneyStr() + "元/件");

                        // The listener is optional; with none registered, a selection only updates
                        // this view.
                        if (mTagSelected != null)
                            mTagSelected.onSelect(aModel);

                    }
                });
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the callback off.
     */
    public void setOnTagSelectedListener(onTagSelected aLsner)
    {
        mTagSelected = aLsner;
    }


    public PriceModel getData()
    {
        return priceModel;
    }

    /**
     * Unlike a popup selection, this does not call the onTagSelected listener; it reads the
     * model's name, so the model must be non-null.
     */
    public void setData(PriceModel aModel)
    {
        priceModel = aModel;

        TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
        textViewMul.setText(aModel.getName() + priceModel.getMoneyStr() + "元/件");
    }


    //回调接口
    public interface onTagSelected{
        public void onSelect(PriceModel aModel);
    }
}
