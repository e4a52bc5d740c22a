/*
 * Backs a settings list of PriceModel rows drawn as ItemBar views from setting_leave_item. Each
 * row shows a possibly shortened name on the left and, when enabled, a price with its unit on the
 * right. setPriceModelList sorts and copies the incoming list, and the other mutators edit that
 * copy and notify the list. The row holder is filled by ViewUtility.inject and cached in each
 * row's tag.
 */
package com.altarix.mobile.recordincomej.modules.setting.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SettingItemAdapter extends BaseAdapter {

    private Activity activity;

    private List<PriceModel> priceModelList = new ArrayList<>();

    /**
     * Read on every getView; when it is false, no row shows the right-hand price, whatever its
     * money value.
     */
    private boolean showMoney = true;

    public SettingItemAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPriceModelList(List<PriceModel> priceModelList) {
        this.priceModelList.clear();
        // Collections.sort reorders the caller's list in place by PriceModel's natural order
        // before the copy is made, so the caller sees the new order too. A null argument throws
        // here.
        Collections.sort(priceModelList);
        this.priceModelList.addAll(priceModelList);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and does not notify the list, so shown rows change only when getView
     * next runs for them.
     */
    public void setShowMoney(boolean showMoney){
        this.showMoney = showMoney;
    }

    /**
     * Added items go at the end and are not sorted in, unlike in setPriceModelList.
     */
    public void addLeaveType(PriceModel priceModel) {
        this.priceModelList.add(priceModel);
        notifyDataSetChanged();
    }

    public void updateLeaveType(int position, PriceModel priceModel) {
        this.priceModelList.set(position, priceModel);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        this.priceModelList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return priceModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return priceModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.setting_leave_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        PriceModel priceModel = priceModelList.get(position);
        Log.d("SettingItemAdapter","position:"+position+",name:"+priceModel.getName()+",count:"+getCount());

        String name = priceModel.getName();
        if(!TextUtils.isEmpty(name)){
            // Width is measured with the ItemBar's left text paint, and names wider than maxWidth
            // are shortened at that view's text size.
            float textWidth = holder.itemBarLeave.getItemBarLeftText().getPaint().measureText(name);
            int maxWidth = AsdUtility.dip2px(200);
            if(textWidth>maxWidth) {
                name = TextUtility.getResizedText(name, holder.itemBarLeave.getItemBarLeftText().getTextSize(), maxWidth);
            }
            holder.itemBarLeave.setLeftTextName(name);
        }

        // The price shows only when showMoney is on and money is non-zero. For example, money 0
        // hides it, while money 12.5 shows formatNumber(12.5) followed by the unit literal and
        // unit_name. Every other case calls hideRightText, so a recycled row never keeps an old
        // price.
        if(showMoney){
            double money = priceModel.getMoney();
            if(money!=0){
                holder.itemBarLeave.showRightText();
                holder.itemBarLeave.setRightText(DataUtility.formatNumber(money) +"元/"+priceModel.getUnit_name());
            } else {
                holder.itemBarLeave.hideRightText();
            }
        } else {
            holder.itemBarLeave.hideRightText();
        }
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.item_bar_leave)
        ItemBar itemBarLeave;

        ViewHolder(View view) {
            ViewUtility.inject(this, view);
        }
    }
}
