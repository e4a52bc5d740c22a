/*
 * Variant of the price-model popup that opens downward from a top-anchored layout and labels each
 * row with its multiplier, as "<name> <multiple>倍". It moves the settings row from the top to the
 * bottom by emptying addFrontButton and having addEndButton call the base front-button logic.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import java.util.Collections;

/**
 * AddRecord界面 配置选择量
 * 下拉窗口
 */
public class SpinnerPopupView_Wot extends SpinnerPopupView_Anp_Common {


    public SpinnerPopupView_Wot(Context context, boolean aIsNeedSetting, String belonghv_uuid,int belong_type,String PriceModelUuid) {
        super(context, aIsNeedSetting, belonghv_uuid,belong_type,PriceModelUuid);
        setAnimationStyle(R.style.popwindow_anim_from_top);
    }

    @Override
    public void sortList() {
        Collections.sort(dataModels);
    }

    @Override
    public int getContentId() {
        return R.layout.addrecordpage_spinner_common_top;
    }

    @Override
    public void addFrontButton(Context context) {
    }

    @Override
    public void addEndButton(Context context) {
        super.addFrontButton(context);
    }

    @Override
    public void initRect() {
        itemWidth = AsdUtility.dip2px(100);
        itemHeight = AsdUtility.dip2px(50);
    }

    @Override
    public View getItem(PriceModel aPriceModel) {
        // Keeps the base row's tag and click handler, and replaces only the text.
        View item = super.getItem(aPriceModel);
        TextView aMeasureItemTxt = (TextView) item.findViewById(R.id.anp_spinner_item_txt);
        aMeasureItemTxt.setText(aPriceModel.getName() + " " +aPriceModel.getMultipleStr()+"倍");
        return item;
    }
}
