/*
 * Variant of the price-model dropdown with 100 dp rows whose label adds the model's unit price and
 * unit name when a price is set. It keeps the base settings row but builds its own rows. Its click
 * handler therefore mirrors the base one: it passes the tagged model to the listener, then
 * dismisses.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;

public class SpinnerPopupView_rh extends SpinnerPopupView_Anp_Common {

    public SpinnerPopupView_rh(Context context, String belonghv_uuid , int belong_type,String PriceModelUuid) {
        super(context, belonghv_uuid , belong_type,PriceModelUuid);
        setAnimationStyle(R.style.popwindow_anim);
    }

    public int getContentId(){
        return R.layout.addrecordpage_spinner_common;
    }

    public void initRect() {
        itemWidth = (int)AsdUtility.dip2px(100);
        itemHeight = (int)AsdUtility.dip2px(50);
    }

    @Override
    public View getItem(final PriceModel aPriceModel){

        View view = View.inflate(mContext, R.layout.anp_spinner_item_common, null);

        TextView textView = (TextView) view.findViewById(R.id.anp_spinner_item_txt);

        // Only a money value of exactly zero gives the name-only label; any other value, negative
        // included, shows the price.
        if (aPriceModel.getMoney() == 0){
            // 无单价时只显示名称
            textView.setText(aPriceModel.getName());
        }
        else {
            // A model named A with money string 3 and unit name U reads "A 3元/U".
            textView.setText(aPriceModel.getName() + " " + aPriceModel.getMoneyStr() + "元/" + aPriceModel.getUnit_name());
        }
        textView.setGravity(Gravity.CENTER);

        view.setTag(aPriceModel);

        view.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                    if (mSelected != null) {
                        mSelected.onSelected((PriceModel)view.getTag());
                    }

                dismiss();
            }
        });

        return view;
    }
}
