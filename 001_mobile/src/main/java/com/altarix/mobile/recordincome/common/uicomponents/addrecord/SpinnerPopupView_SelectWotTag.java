/*
 * Variant of the price-model dropdown with no settings row. Each row also shows an icon built from
 * the model's img string in a font-icon view.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;

public class SpinnerPopupView_SelectWotTag extends SpinnerPopupView_Anp_Common {
    public SpinnerPopupView_SelectWotTag(Context context, String belonghv_uuid , int belong_type,String PriceModelUuid) {
        super(context, belonghv_uuid , belong_type,PriceModelUuid);
    }

    @Override
    public View getItem(final PriceModel aPriceModel){

        // Reuses the base row, tag and click handler, then indents the text 10 dp and makes the
        // icon view visible.
        View view = super.getItem(aPriceModel);

        TextView textView = (TextView) view.findViewById(R.id.anp_spinner_item_txt);
        textView.setPadding((int)AsdUtility.dip2px(10), 0, 0, 0);

        TextViewFontIcon textViewFontIcon = (TextViewFontIcon) view.findViewById(R.id.anp_spinner_item_icon);

        textViewFontIcon.setText(Html.fromHtml(aPriceModel.getImg()));
        textViewFontIcon.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Left empty, so the base addFrontButton adds nothing and only the model rows remain.
     */
    @Override
    public void addSettingButton(Context context) {
    }
}
