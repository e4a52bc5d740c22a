/*
 * Base drop-down popup that lists the price models for an owner uuid and type, sorted, with an
 * optional settings row, and reports the tapped model to an onSelected listener. The constructor
 * acts as a template: it calls initRect, getContentId, addFrontButton, sortList, getItem for each
 * model and then addEndButton, in that order. Subclasses reshape the popup by overriding these
 * hooks. Because the hooks run inside this constructor, an override runs before any subclass field
 * is initialized. show_AnpPopView places the popup above its anchor and drops the arrow when the
 * popup would run well past the top of the window.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.modules.setting.ContractSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.CountSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.HourSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.LeaveSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.MoneySettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.NoteTypeSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.SalarySettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.TempSettingActivity;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;
import com.venmo.view.TipViewLinearLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * AddRecord界面 配置选择量
 * 下拉窗口
 */
public class SpinnerPopupView_Anp_Common extends BaseRelativePopupWindow {

    private final LinearLayout parentContainer;

    /**
     * Controls only whether addFrontButton runs; addEndButton is called in every case.
     */
    public boolean isNeedSettingButton = true;

    public final ArrayList<PriceModel> dataModels;
    public int itemWidth;
    public int itemHeight;
    public final Context mContext;
    /**
     * Accumulated popup height in pixels: one itemHeight when the front branch runs, plus one per
     * model. Rows added by addEndButton are not counted.
     */
    int pHeight;

    /**
     * Selects which settings activity the settings row opens.
     */
    private final String mBelonghv_uuid;

    public SpinnerPopupView_Anp_Common(Context context,boolean aIsNeedSetting, String belonghv_uuid,int belong_type, String PriceModelUuid) {
        super();
        mContext = context;
        mBelonghv_uuid =  belonghv_uuid;
        isNeedSettingButton = aIsNeedSetting;
        // 窗口
        parentContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(getContentId(), null);
        // Must run before the settings branch below, which copies itemHeight into pHeight.
        initRect();

        // 创建列表
        if (isNeedSettingButton) {// 设置按钮
            addFrontButton(context);
            pHeight = itemHeight;
        }
        // load数据
        dataModels = DataCenter.getInstance().getPriceModels(belonghv_uuid,belong_type);
        // 排序
        sortList();
        // 添加item
        for (int i = 0; i < dataModels.size(); i++) {
            View item = getItem(dataModels.get(i));
            // Highlights the currently chosen model. A null PriceModelUuid matches no row, because
            // equals(null) is false.
            if(dataModels.get(i).getUuid().equals(PriceModelUuid)) {
                TextView tView = (TextView) item.findViewById(R.id.anp_spinner_item_txt);
                tView.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            }
            LinearLayout pcon = (LinearLayout) parentContainer.findViewById(R.id.anp_spinner_container);
            LinearLayout.LayoutParams item_p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item_p.gravity = Gravity.CENTER;
            pcon.addView(item, item_p);
        }
        // For example, if itemHeight is 150 px, the settings branch ran and there are 4 models,
        // the height is 150 + 600 = 750.
        pHeight += itemHeight * dataModels.size();
        addEndButton(context);
        setContentView(parentContainer);
        this.setOutsideTouchable(true);
        getContentView().findViewById(R.id.anp_spinner_space).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                dismiss();
            }
        });
        setAnimationStyle(R.style.popwindow_anim);
    }

    /**
     * Sorts in place by PriceModel's natural ordering, that is, its compareTo.
     */
    public void sortList() {
        Collections.sort(dataModels);
    }

    public void addFrontButton(Context context) {
        addSettingButton(context);
    }

    /**
     * Hook for rows after the list; it does nothing here.
     */
    public void addEndButton(Context context) {

    }

    /**
     * Sets the row size in pixels from 120×50 dp; subclasses override this with their own sizes.
     */
    public void initRect() {
        itemWidth = AsdUtility.dip2px(120);
        itemHeight = AsdUtility.dip2px(50);
    }

    public int getContentId() {
        return R.layout.addrecordpage_spinner_common;
    }

    /**
     * Builds one row that shows the model's name and is tagged with the model. A tap reports that
     * model to mSelected, if one is set, and then dismisses the popup.
     */
    public View getItem(PriceModel aPriceModel) {
        View item = View.inflate(mContext, R.layout.anp_spinner_item_common, null);

        TextView aMeasureItemTxt = (TextView) item.findViewById(R.id.anp_spinner_item_txt);
        aMeasureItemTxt.setText(aPriceModel.getName());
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


    @Override
    public void show_AnpPopView(@NonNull View anchor, int popview_wid, int popview_height) {
        // 计算左上角顶点的坐标
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        // Aligns the popup's bottom edge with the anchor's bottom edge. For example, an anchor at
        // y=300 with height 100 and a popup height of 500 gives top = -100. Since 100 exceeds half
        // the anchor height (50), the arrow is hidden and the centred animation is used.
        int top = loc[1] - popview_height + anchor.getHeight();
        if (top < 0 && -top > anchor.getHeight() / 2) {
            TipViewLinearLayout tipViewLinearLayout = (TipViewLinearLayout) parentContainer.findViewById(R.id.spinner_common_arrow_view);
            tipViewLinearLayout.setNeedArrow(false);
            setAnimationStyle(R.style.popwindow_anim_center);
        }
        // Centres the popup horizontally on the anchor: anchor x=200, width 100 and popup width
        // 240 give 200 - 120 + 50 = 130.
        show(anchor, loc[0] - popview_wid / 2 + anchor.getWidth() / 2, top);
    }

    public void addSettingButton(Context context) {
        View item = View.inflate(context, R.layout.anp_spinner_item_common_set, null);
        LinearLayout pcon = (LinearLayout) parentContainer.findViewById(R.id.anp_spinner_container);
        pcon.addView(item);
        item.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Intent intent = null;
                // Maps the owner uuid to a settings screen. An unmatched value leaves intent null,
                // so no activity starts and the popup just closes.
                switch (mBelonghv_uuid) {
                    case "4":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), MoneySettingActivity.class);
                        break;
                    case "2":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), HourSettingActivity.class);
                        break;
                    case "3":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), CountSettingActivity.class);
                        break;
                    case "1":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), SalarySettingActivity.class);
                        break;
                    case "8":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), TempSettingActivity.class);
                        break;
                    case "7":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), ContractSettingActivity.class);
                        break;
                    case "5":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), LeaveSettingActivity.class);
                        break;
                    case "6":
                        intent = new Intent(ContextGlobal.getInstance().getMainActivity(), NoteTypeSettingActivity.class);
                        break;
                }
                if (null != intent) {
                    ContextGlobal.getInstance().getMainActivity().startActivity(intent);
                    // 关闭本界面
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            EventCenter.post(new CloseAddRecordEvent());
                        }
                    }, 1000);// 1秒
                }
                // Runs whether or not a settings screen was opened.
                dismiss();
            }
        });
    }

    /**
     * Public so that subclasses' own row builders can notify it; it stays null until set.
     */
    public onSelected mSelected;

    public void setOnSelectedListener(onSelected aLsner) {
        mSelected = aLsner;
    }

    public interface onSelected {
        void onSelected(PriceModel aPriceModel);
    }

}
