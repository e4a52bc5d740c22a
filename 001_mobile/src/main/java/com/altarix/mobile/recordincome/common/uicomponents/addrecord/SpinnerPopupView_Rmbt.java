/*
 * Variant of the price-model dropdown with rows 100 dp wide, each showing the model's name, its
 * money string and a "元/件" suffix. It keeps the base settings row and tap behaviour.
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

public class SpinnerPopupView_Rmbt extends SpinnerPopupView_Anp_Common {
    public SpinnerPopupView_Rmbt(Context context, String belonghv_uuid , int belong_type,String PriceModelUuid) {
        super(context, belonghv_uuid , belong_type,PriceModelUuid);
        // Runs after the base constructor, which has already set this same style.
        setAnimationStyle(R.style.popwindow_anim);
    }

    public int getContentId(){
        return R.layout.addrecordpage_spinner_common;
    }

    public void initRect() {
        itemWidth = (int)AsdUtility.dip2px(100);
        itemHeight = (int)AsdUtility.dip2px(50);
    }

    /**
     * Builds its own row instead of calling super.getItem, so it repeats the click handler here. A
     * model named A with money string 2.5 reads "A 2.5元/件".
     */
    public View getItem(final PriceModel aPriceModel){

        View view = View.inflate(mContext, R.layout.anp_spinner_item_common, null);

        TextView textView = (TextView) view.findViewById(R.id.anp_spinner_item_txt);
        textView.setText(aPriceModel.getName() + " " + aPriceModel.getMoneyStr() + "元/件");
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
