/*
 * Builds a drop-down popup that lists the price models DataCenter returns for the arguments "5"
 * and 0, with one tappable row per model. Tapping a row hands its PriceModel to the registered
 * onSelected listener and then closes the popup. Tapping the spacer view or anywhere outside also
 * closes it. The listener can be set after construction, because the rows read mSelected only when
 * they are clicked.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

import java.util.ArrayList;

/**
 * AddRecord界面 下拉选择量
 * 下拉窗口
 */
public class SpinnerPopupView_Afl extends BaseRelativePopupWindow {

    public SpinnerPopupView_Afl(Context context) {
        super();
        LinearLayout mSpinnerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.addrecordpage_spinner_common, null);
        // 配置选项窗口
        ArrayList<PriceModel> dataModels = DataCenter.getInstance().getPriceModels("5", 0);

        // Each row gets a fixed 100×50 dp box, and weight 1 lets the rows share any spare
        // container space equally.
        final int itemWidth = AsdUtility.dip2px(100);
        final int itemHeight = AsdUtility.dip2px(50);
        for (int i = 0; i < dataModels.size(); i++) {
            View item = View.inflate(context, R.layout.anp_spinner_item_common, null);
            LinearLayout.LayoutParams item_p = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            item_p.gravity = Gravity.CENTER;
            item_p.weight = 1;
            LinearLayout pcon = (LinearLayout) mSpinnerView.findViewById(R.id.anp_spinner_container);
            pcon.addView(item, item_p);

            TextView aMeasureItemTxt = (TextView) item.findViewById(R.id.anp_spinner_item_txt);
            aMeasureItemTxt.setText(dataModels.get(i).getName());
            aMeasureItemTxt.setGravity(Gravity.CENTER);
            // The model is stored as the view's tag, so the shared click handler can read it back
            // from v without capturing the loop index.
            item.setTag(dataModels.get(i));
            item.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View v) {
                    // With no listener set, a tap only dismisses the popup.
                    if (null != mSelected) {
                        mSelected.onSelected((PriceModel) v.getTag());
                    }
                    dismiss();
                }
            });
        }
        int pHeight = itemHeight * dataModels.size();
        setContentView(mSpinnerView);
        this.setOutsideTouchable(true);
        // The spacer area of the layout works as a tap-to-close region alongside outside touches.
        getContentView().findViewById(R.id.anp_spinner_space).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                dismiss();
            }
        });
        setAnimationStyle(R.style.popwindow_anim);
    }

    /**
     * Stays null until setOnSelectedListener is called, and is read at click time rather than at
     * construction.
     */
    private SpinnerPopupView_Afl.onSelected mSelected;

    public void setOnSelectedListener(SpinnerPopupView_Afl.onSelected aLsner) {
        mSelected = aLsner;
    }

    public interface onSelected {
        void onSelected(PriceModel aPriceModel);
    }
}
