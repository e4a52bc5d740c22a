/*
 * Builds a dropdown popup listing each opened hourly work type from DataCenter. It starts with a
 * "全部" (all) row and ends with a "切换" row that opens SelectHvTypeDialog. All rows are inflated
 * into the container inside spinner_common. The row whose uuid matches the passed uuid is tinted
 * with the skin color, and tapping a type row reports its HVtypeModel to the registered
 * onItemClick and then closes the popup. The popup height is one fixed row height per added row
 * plus 40dp, so the rows and pHeight must stay in step.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.mainpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.dialogs.SelectHvTypeDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * 类HourValueTypeSelect_PopupView 小时工的工作类型选择
 */
public class HourValueTypeSelect_PopupView extends BaseRelativePopupWindow {

    /**
     * May stay null. Each click handler reads it at tap time, so the listener can be set after
     * construction, and with none set a tap only closes the popup.
     */
    private onItemClick mItemClick;
    private final LinearLayout parentContainer;

    /**
     * Fixed row size in px. The width becomes the popup width, and the height is added to pHeight
     * once per row.
     */
    private int itemWidth;
    private int itemHeight;

    public HourValueTypeSelect_PopupView(final Context context, String hVtypeModelUuid) {
        super();

        ArrayList<HVtypeModel> dataAry = (ArrayList<HVtypeModel>) DataCenter.getInstance().findAll(HVtypeModel.class);

        parentContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_common, null);

        itemWidth = AsdUtility.dip2px(100);
        itemHeight = AsdUtility.dip2px(50);

        // Starts at one row to cover the "all" row added on the next line. Example: with two
        // opened types the total is 1 + 2 + 1 rows of 50dp plus 40dp, so 240dp in px.
        int pHeight = itemHeight;

        // Must run before the loop so that "all" is the first row in the container.
        addQuanbuButton(context, hVtypeModelUuid);

        for (int i = 0; i < dataAry.size(); i++) {

            HVtypeModel element = dataAry.get(i);
            // Types with is_opened 0 get no row and add no height.
            if (element.getIs_opened() == 0) continue;

            View view = View.inflate(context, R.layout.spinner_item_common, null);
            // Every row, including the "all" and settings rows, goes into this one inner container
            // of the inflated layout.
            LinearLayout pcon = (LinearLayout) parentContainer.findViewById(R.id.anp_spinner_container);
            pcon.addView(view);

            TextView textView = (TextView) view.findViewById(R.id.anp_spinner_item_txt);
            textView.setText(dataAry.get(i).getName());
            textView.setGravity(Gravity.CENTER);

            //高亮当前type
            if (element.getUuid().equals(hVtypeModelUuid)) textView.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));

            // 图标隐藏
            view.findViewById(R.id.anp_spinner_item_icon).setVisibility(View.GONE);

            // Stores the model on the row so the click handler can read it back from the clicked
            // view.
            view.setTag(dataAry.get(i));

            view.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    if (mItemClick != null) {
                        mItemClick.onSelected((HVtypeModel) view.getTag());
                    }
                    dismiss();
                }
            });

            // Counted only for rows actually added, after the is_opened filter.
            pHeight += itemHeight;
        }

        // Added after the loop so the settings row is always last, and counted as one more row.
        addSettingButton(context);
        pHeight += itemHeight;

        // The spacer in the layout closes the popup when tapped.
        parentContainer.findViewById(R.id.spinner_common_space).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismiss();
            }
        });

        pHeight = pHeight + AsdUtility.dip2px(40);

        // Width is a single item width. The height includes every row plus the 40dp margin.
        setContentView(parentContainer, itemWidth, pHeight);
        setOutsideTouchable(true);
    }

    //添加全部按钮
    public void addQuanbuButton(Context context, String hVtypeModelUuid) {

        // This row never gets a tag, so a tap on it passes null to onSelected.
        View view = View.inflate(context, R.layout.spinner_item_common, null);
        LinearLayout parent = parentContainer.findViewById(R.id.anp_spinner_container);
        parent.addView(view);

        TextView textView = view.findViewById(R.id.anp_spinner_item_txt);
        textView.setText("全部");
        textView.setGravity(Gravity.CENTER);
        // Highlighted when the passed uuid is null or empty, that is, when no specific type is
        // current.
        if (TextUtils.isEmpty(hVtypeModelUuid)) textView.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));

        view.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (mItemClick != null) {
                    mItemClick.onSelected((HVtypeModel) view.getTag());
                }
                dismiss();
            }
        });
    }

    //添加常用设置按钮
    public void addSettingButton(Context context) {

        // Uses a separate row layout that keeps its icon view visible, unlike the type rows.
        View view = View.inflate(context, R.layout.anp_spinner_item_common_set, null);
        LinearLayout parent = parentContainer.findViewById(R.id.anp_spinner_container);
        parent.addView(view);

        TextViewFontIcon textViewFontIcon = (TextViewFontIcon) view.findViewById(R.id.anp_spinner_item_icon);
        TextView textStr = (TextView) view.findViewById(R.id.anp_spinner_item_txt);

        textViewFontIcon.setText("\ue62c");
        textStr.setText("切换");

        view.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Built on the main activity from ContextGlobal rather than on the popup's
                // context, and shown before the popup dismisses itself.
                SelectHvTypeDialog dialog = new SelectHvTypeDialog(ContextGlobal.getInstance().getMainActivity(), R.style.dialog);
                dialog.show();
                dismiss();
            }
        });
    }

    /**
     * Callback for a chosen row: the tagged HVtypeModel for a type row, or null for the "all" row.
     */
    public interface onItemClick {

        void onSelected(HVtypeModel hVtypeModel);

    }

    public void setOnItemClickListener(onItemClick aLsner) {

        mItemClick = aLsner;
    }
}
