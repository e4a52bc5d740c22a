/*
 * Variant of the price-model dropdown that uses the top-anchored layout and animation. It places
 * the settings row after the model rows instead of before them.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;

public class SpinnerPopupView_Wot extends SpinnerPopupView_Anp_Common {

    public SpinnerPopupView_Wot(Context context, String belonghv_uuid, int belong_type,String PriceModelUuid) {
        super(context, belonghv_uuid , belong_type,PriceModelUuid);
        setAnimationStyle(R.style.popwindow_anim_from_top);
    }

    @Override
    public int getContentId(){
        return R.layout.addrecordpage_spinner_common_top;
    }

    @Override
    public void addFrontButton(Context context) {

    }

    @Override
    public void addEndButton(Context context) {
        // Calls the base addFrontButton, which adds the settings row; because this runs after the
        // model rows, that row lands last.
        super.addFrontButton(context);
    }

    public void initRect() {
        itemWidth = (int)AsdUtility.dip2px(100);
        itemHeight = (int)AsdUtility.dip2px(50);
    }

    public View getItem(final PriceModel aPriceModel){

        View view = super.getItem(aPriceModel);

        TextView textView = (TextView) view.findViewById(R.id.anp_spinner_item_txt);
        // Overwrites the base label, so a model named A with multiple string 1.5 reads "A 1.5倍".
        textView.setText(aPriceModel.getName() + " " + aPriceModel.getMultipleStr() + "倍");
        return view;
    }
}
