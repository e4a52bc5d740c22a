/*
 * Builds a drop-down popup that lists the hour-value types loaded from DataCenter and lets the
 * user pick one, pick all, or open the type-switching dialog. The constructor adds rows to the
 * inflated container in a fixed order: an "all" row, one row per opened type, then a settings row.
 * It adds up each row's height to size the window. A row click reports through the listener given
 * to setOnItemClickListener and then dismisses the popup. The listener field is read at click
 * time, so it can be set after construction.
 */
package com.altarix.mobile.recordincome.common.uicomponents.mainpage;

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
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.dialogs.SelectHvTypeDialog;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;

import java.util.ArrayList;

public class HourValueTypeSelect_PopupView extends BaseRelativePopupWindow {

    /**
     * Root view inflated from spinner_common. Rows go into its anp_spinner_container child, and
     * this view becomes the window content.
     */
    private final LinearLayout parentContainer;
    private onItemClick mItemClick;
    /**
     * Width and height of 100dp and 50dp, converted to pixels. Every row counts as one itemHeight
     * toward the window height.
     */
    private int itemWidth;
    private int itemHeight;

    public HourValueTypeSelect_PopupView(Context context, String hVtypeModelUuid)
    {
        ArrayList<HVtypeModel> dataAry = (ArrayList) DataCenter.getInstance().findAll(HVtypeModel.class);

        //初始化窗体
        parentContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_common, null);
        itemWidth = AsdUtility.dip2px(100);
        itemHeight = AsdUtility.dip2px(50);
        // Starts at one row height to cover the "all" row added next.
        int pHeight = itemHeight;

        addQuanbuButton(context, hVtypeModelUuid);
        for (int i=0;i<dataAry.size();i++)
        {
            HVtypeModel element = dataAry.get(i);
            // Types with an is_opened of 0 get no row and add no height.
            if (element.getIs_opened()!=0)
            {
                View view = View.inflate(context, R.layout.spinner_item_common, null);
                LinearLayout pcon = (LinearLayout) parentContainer.findViewById(R.id.anp_spinner_container);
                pcon.addView(view);

                //设置item文字
                TextView textView = ((TextView)view.findViewById(R.id.anp_spinner_item_txt));
                textView.setText(dataAry.get(i).getName());
                textView.setGravity(Gravity.CENTER);

                //设置item字色
                if (element.getUuid().equals(hVtypeModelUuid))
                {
                    textView.setTextColor(context.getResources().getColor(R.color.highlight_color));
                }

                //设置item图标
                View btIcon = view.findViewById(R.id.anp_spinner_item_icon);
                btIcon.setVisibility(View.GONE);

                //设置item数据
                view.setTag(dataAry.get(i));

                //设置item点击事件
                view.setOnClickListener(new OnAClickListener() {
                    @Override
                    public void onClickQ(View view) {
                        if (mItemClick!=null)
                        {
                            mItemClick.onSelected((HVtypeModel) view.getTag());
                        }
                        dismiss();
                    }
                });
                pHeight+=itemHeight;
            }
        }
        addSettingButton(context);
        pHeight+=itemHeight;

        //点击空白区域关闭弹窗
        parentContainer.findViewById(R.id.spinner_common_space).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismiss();
            }
        });

        // Example: three opened types give 50 + 3*50 + 50 + 40 = 290dp in total. The last 40dp is
        // the blank area below the rows, which dismisses the popup on tap.
        pHeight += AsdUtility.dip2px(40);//空白区域的高度

        setContentView(parentContainer,itemWidth,pHeight);
        // Lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
    }

    /**
     * Adds the top row, because the constructor calls it before the type rows. Calling it again
     * later would append a row that the window size, already set, does not include.
     */
    public void addQuanbuButton(Context context, String hVtypeModelUuid)
    {
        View view = View.inflate(context, R.layout.spinner_item_common, null);
        LinearLayout parent = ((LinearLayout)parentContainer.findViewById(R.id.anp_spinner_container));
        parent.addView(view);

        //设置全部文字
        TextView textView = ((TextView)view.findViewById(R.id.anp_spinner_item_txt));
        textView.setText("全部");
        textView.setGravity(Gravity.CENTER);

        //设置全部字色
        if (TextUtils.isEmpty(hVtypeModelUuid))
        {
            textView.setTextColor(context.getResources().getColor(R.color.highlight_color));
        }

        //设置全部点击事件，未设置tag，回调传入null表示全部
        view.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (mItemClick!=null)
                    mItemClick.onSelected((HVtypeModel) view.getTag());
                dismiss();
            }
        });
    }

    /**
     * Appends the last row, which has an icon-font glyph and a label. It opens SelectHvTypeDialog
     * instead of reporting a selection.
     */
    public void addSettingButton(Context context)
    {
        View view = View.inflate(context, R.layout.anp_spinner_item_common_set, null);
        LinearLayout parent = ((LinearLayout)parentContainer.findViewById(R.id.anp_spinner_container));
        parent.addView(view);

        TextViewFontIcon textViewFontIcon = ((TextViewFontIcon)view.findViewById(R.id.anp_spinner_item_icon));
        TextView textStr = ((TextView)view.findViewById(R.id.anp_spinner_item_txt));

        textViewFontIcon.setText("\ue62c");
        textStr.setText("切换");

        view.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // 打开切换计时类型的对话框
                SelectHvTypeDialog dialog = new SelectHvTypeDialog(ContextGlobal.getInstance().getMainActivity(), R.style.dialog);
                dialog.show();
                dismiss();
            }
        });
    }

    /*=================================================================================
    *
    *  自定义监听器
    *
    ===============================================================================*/
    public interface onItemClick{
        /**
         * Receives the tapped type model, or null for the "all" row, which has no tag.
         */
        void onSelected(HVtypeModel hVtypeModel);
    }

    public void setOnItemClickListener(onItemClick aLsner)
    {
        mItemClick = aLsner;
    }

}
