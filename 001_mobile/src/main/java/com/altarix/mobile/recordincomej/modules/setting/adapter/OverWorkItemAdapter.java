/*
 * Backs a list of PriceModel rows, each showing a name, a multiple, an amount and a unit, inflated
 * from setting_overwork_item. The public mutators edit the adapter's own list and call
 * notifyDataSetChanged so the hosting list redraws. getView recycles rows through a ViewHolder
 * kept in each view's tag, and ButterKnife fills that holder's fields. Rows with a multiple of 3
 * or more get a fixed colour constant, and the others get a colour resource.
 */
package com.altarix.mobile.recordincomej.modules.setting.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

import java.util.ArrayList;
import java.util.List;

public class OverWorkItemAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * The adapter owns this list, and setPriceModelList copies entries into it instead of keeping
     * the caller's list. Later changes to the caller's list therefore do not reach the adapter
     * until the next set.
     */
    private List<PriceModel> priceModelList = new ArrayList<>();

    public OverWorkItemAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPriceModelList(List<PriceModel> priceModelList) {
        this.priceModelList.clear();
        this.priceModelList.addAll(priceModelList);
        notifyDataSetChanged();
    }

    public void addLeaveType(PriceModel priceModel) {
        this.priceModelList.add(priceModel);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..getCount()-1, or List.set throws IndexOutOfBoundsException; remove
     * below has the same bound.
     */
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
        // Ids equal positions, so a row's id shifts when a row before it is added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row. The new holder is stored in the tag
        // so that recycled views skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.setting_overwork_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        PriceModel priceModel = priceModelList.get(position);
        Log.d("SettingItemAdapter","position:"+position+",name:"+priceModel.getName()+",count:"+getCount());

        String name = priceModel.getName();
        if(!TextUtils.isEmpty(name)) {
            float textWidth = holder.tvSettingWorkName.getPaint().measureText(name);
            int maxWidth = AsdUtility.dip2px(200);
            // A name wider than maxWidth is shortened by getResizedText at the view's text size.
            // For example, a name measuring 450 px against a maxWidth of 400 px is resized, and
            // one measuring 380 px is set unchanged.
            if(textWidth>maxWidth) {
                name = TextUtility.getResizedText(name, holder.tvSettingWorkName.getTextSize(), maxWidth);
            }
            holder.tvSettingWorkName.setText(name);
            holder.tvSettingWorkName.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the name's space in the layout, so the other views
            // stay laid out as if a name were there.
            holder.tvSettingWorkName.setVisibility(View.INVISIBLE);
        }

        // Both branches set all four colours on every bind, because a recycled row may still carry
        // the other branch's colour. For example, a multiple of 3 takes the constant, and a
        // multiple of 2 takes normal_grey_color555.
        if(priceModel.getMultiple()>=3) {
            int color = 0xff65bc07;
            holder.tvSettingWorkName.setTextColor(color);
            holder.tvSettingWorkMultiple.setTextColor(color);
            holder.tvSettingWorkMoney.setTextColor(color);
            holder.tvSettingWorkUnit.setTextColor(color);
        } else {
            int color = activity.getResources().getColor(R.color.normal_grey_color555);
            holder.tvSettingWorkName.setTextColor(color);
            holder.tvSettingWorkMultiple.setTextColor(color);
            holder.tvSettingWorkMoney.setTextColor(color);
            holder.tvSettingWorkUnit.setTextColor(color);
        }

        // Multiple, money and unit come from the model's own string getters; only fixed literal
        // prefixes are added here.
        holder.tvSettingWorkMultiple.setText(" 倍数X"+priceModel.getMultipleStr());
        holder.tvSettingWorkMoney.setText(priceModel.getMoneyStr());
        holder.tvSettingWorkUnit.setText("元/"+priceModel.getUnit_name());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_setting_work_name)
        TextViewCustomTF tvSettingWorkName;
        @BindView(R.id.tv_setting_work_multiple)
        TextViewCustomTF tvSettingWorkMultiple;
        @BindView(R.id.tv_setting_work_money)
        TextViewCustomTF tvSettingWorkMoney;
        @BindView(R.id.tv_setting_work_unit)
        TextViewCustomTF tvSettingWorkUnit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
