/*
 * Variant of the price-model popup whose rows also show each model's price, as "<name>
 * <money>元/件", with 100×50 dp rows. It keeps the base layout, sorting and settings-row placement,
 * and replaces only the row builder and the row size. Selection still goes through the inherited
 * mSelected listener.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

/**
 * AddRecord界面 单价选择量，
 */
public class SpinnerPopupView_Rmbt extends SpinnerPopupView_Anp_Common {

    public SpinnerPopupView_Rmbt(Context context, boolean aIsNeedSetting, String belonghv_uuid,int belong_type,String PriceModelUuid) {
        super(context,aIsNeedSetting,belonghv_uuid,belong_type,PriceModelUuid);
        setAnimationStyle(R.style.popwindow_anim);
    }

    @Override
    public int getContentId() {
        return R.layout.addrecordpage_spinner_common;
    }

    @Override
    public void initRect() {
        // Called from the base constructor before pHeight is computed, so these values feed into
        // that height.
        itemWidth = AsdUtility.dip2px(100);
        itemHeight = AsdUtility.dip2px(50);
    }

    @Override
    public View getItem(PriceModel aPriceModel) {
        // Builds the row from scratch instead of calling super.getItem, so the click handler below
        // has to repeat the notify-then-dismiss behaviour itself.
        View item = View.inflate(mContext, R.layout.anp_spinner_item_common, null);

        TextView aMeasureItemTxt = (TextView) item.findViewById(R.id.anp_spinner_item_txt);
        aMeasureItemTxt.setText(aPriceModel.getName() + " " + aPriceModel.getMoneyStr() + "元/件");
        aMeasureItemTxt.setGravity(Gravity.CENTER);
        item.setTag(aPriceModel);
        item.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                if (null != mSelected) {
                    mSelected.onSelected((PriceModel) v.getTag());
                }
                dismiss();
            }
        });
        return item;
    }
}
