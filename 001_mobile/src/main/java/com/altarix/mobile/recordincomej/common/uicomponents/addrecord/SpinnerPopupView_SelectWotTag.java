/*
 * Variant of the price-model popup whose rows add a font icon next to the name. It never shows a
 * settings row, because addSettingButton is overridden to do nothing. The rows otherwise come from
 * the base builder, so tagging, selection and dismissal stay the same.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

/**
 * AddRecord界面 配置选择量
 * 下拉窗口
 */
public class SpinnerPopupView_SelectWotTag extends SpinnerPopupView_Anp_Common {

    public SpinnerPopupView_SelectWotTag(Context context, boolean aIsNeedSetting, String belonghv_uuid, int belong_type, String PriceModelUuid) {
        super(context, aIsNeedSetting, belonghv_uuid, belong_type, PriceModelUuid);
    }

    @Override
    public View getItem(PriceModel aPriceModel) {
        View item = super.getItem(aPriceModel);
        TextView aMeasureItemTxt = (TextView) item.findViewById(R.id.anp_spinner_item_txt);
        // A left padding of 10 dp separates the text from the icon beside it.
        aMeasureItemTxt.setPadding(AsdUtility.dip2px(10), 0,0,0);
        // 设置icon
        TextViewFontIcon aMeasureItemIcon = (TextViewFontIcon) item.findViewById(R.id.anp_spinner_item_icon);
        // getImg is parsed as HTML so that entity-coded glyphs render in the icon font view, which
        // is then made visible.
        aMeasureItemIcon.setText(Html.fromHtml(aPriceModel.getImg()));
        aMeasureItemIcon.setVisibility(View.VISIBLE);
        return item;
    }

    @Override
    public void addSettingButton(Context context) {
    }
}
