/*
 * Dropdown popup listing the price models stored for one owner uuid and type, sorted, with the
 * current choice highlighted, plus a settings row that opens the matching settings screen. The
 * constructor builds every row once through the overridable hooks getContentId, initRect,
 * addFrontButton, getItem and addEndButton. Subclasses change the layout, size, row text or the
 * settings row's position by overriding these. Tapping a model row passes its PriceModel to the
 * listener set with setOnSelectedListener and then dismisses the popup.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.modules.setting.ContractSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.CountSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.HourSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.LeaveSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.MoneySettingActivity;
import com.altarix.mobile.recordincome.modules.setting.NoteTypeSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.SalarySettingActivity;

import java.util.ArrayList;
import java.util.Collections;

public class SpinnerPopupView_Anp_Common extends BaseRelativePopupWindow {

    public final Context mContext;
    /**
     * Also picks the settings activity in addSettingButton, where it is matched against "1" to
     * "7".
     */
    private final String mBelonghv_uuid;
    private final LinearLayout parentContainer;
    int pHeight;

    public int itemHeight;
    public int itemWidth;

    /**
     * mContext and mBelonghv_uuid are assigned before any hook runs because getItem and the
     * settings row read them. A subclass constructor's own code runs only after this one ends, so
     * a subclass's setAnimationStyle replaces the style set at the end here.
     */
    public SpinnerPopupView_Anp_Common(Context context, String belonghv_uuid, int belong_type,String PriceModelUuid) {
        this.mContext = context;
        mBelonghv_uuid = belonghv_uuid;

        parentContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(getContentId(), null);

        // Must run before pHeight is computed, since pHeight uses itemHeight.
        initRect();

        addFrontButton(context);
        ArrayList<PriceModel> data = DataCenter.getInstance().getPriceModels(belonghv_uuid,belong_type);
        // Sorted in place by PriceModel's own ordering, so rows appear in that order.
        Collections.sort(data);
        for (int i = 0; i < data.size(); i++) {

            View view = getItem(data.get(i));
            // 比对，是否一样
            if (data.get(i).getUuid().equals(PriceModelUuid)) {
                // Only the text colour changes; if no uuid matches, no row is highlighted.
                TextView textView = view.findViewById(R.id.anp_spinner_item_txt);
                textView.setTextColor(context.getResources().getColor(R.color.highlight_color));
            }

            LinearLayout pcon = (LinearLayout) parentContainer.findViewById(R.id.anp_spinner_container);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            pcon.addView(view, params);
        }

        // Counts one row beyond the models: three models give 4 × itemHeight pixels.
        pHeight = itemHeight * (data.size()+1);

        addEndButton(context);

        setContentView(parentContainer);

        setOutsideTouchable(true);

        // The space view in the layout closes the popup on tap, in addition to outside touches.
        getContentView().findViewById(R.id.anp_spinner_space).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismiss();
            }
        });

        setAnimationStyle(R.style.popwindow_anim);
    }

    /**
     * Hook run before the model rows are added; the base version puts the settings row first.
     */
    public void addFrontButton(Context context) {
        addSettingButton(context);
    }

    /**
     * Hook run after the model rows; it is empty here, and the Wot variant adds the settings row
     * through it.
     */
    public void addEndButton(Context context) {

    }

    /**
     * Row size in pixels, converted from dp; subclasses override it for narrower rows.
     */
    public void initRect() {
        itemWidth = (int)AsdUtility.dip2px(120);
        itemHeight = (int)AsdUtility.dip2px(50);
    }

    public int getContentId(){
        return R.layout.addrecordpage_spinner_common;
    }

    public interface onSelected {
        void onSelected(PriceModel aPriceModel);
    }
    public onSelected mSelected;

    /**
     * The PriceModel is stored as the view tag and read back from the clicked view, so the
     * listener receives the tapped row's model.
     */
    public View getItem(final PriceModel aPriceModel){

        View view = View.inflate(mContext, R.layout.anp_spinner_item_common, null);

        TextView textView = (TextView) view.findViewById(R.id.anp_spinner_item_txt);
        textView.setText(aPriceModel.getName());
        textView.setGravity(Gravity.CENTER);

        view.setTag(aPriceModel);

        view.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                    // With no listener set, a tap only dismisses the popup.
                    if (mSelected != null) {
                        mSelected.onSelected((PriceModel)view.getTag());
                    }

                dismiss();
            }
        });

        return view;
    }

    /**
     * Appends the settings row to the container as it stands, so its position depends on whether
     * addFrontButton or addEndButton calls this.
     */
    public void addSettingButton(Context context) {
        View view = View.inflate(context, R.layout.anp_spinner_item_common_set, null);
        LinearLayout parent = (LinearLayout)parentContainer.findViewById(R.id.anp_spinner_container);
        parent.addView(view);

        view.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                Intent intent = null;
                // Any uuid other than "1" to "7" leaves intent null, so the tap only dismisses.
                switch(mBelonghv_uuid){
                    case "2":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(),HourSettingActivity.class);
                        break;
                    case "3":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), CountSettingActivity.class);
                        break;
                    case "4":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), MoneySettingActivity.class);
                        break;
                    case "5":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), LeaveSettingActivity.class);
                        break;
                    case "6":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), NoteTypeSettingActivity.class);
                        break;
                    case "7":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), ContractSettingActivity.class);
                        break;
                    case "1":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), SalarySettingActivity.class);
                        break;
                }

                if (intent != null) {
                    ContextGlobal.getInstance().getMainActivity().startActivity(intent);
                    // 延时关闭
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            EventCenter.post(new CloseAddRecordEvent());
                        }
                    }, 1000);
                }

                dismiss();
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnSelectedListener(onSelected aLsner) {
        mSelected = aLsner;
    }
}
