/*
 * Supplies ListView rows for a list of PriceModel entries, each row showing the entry's name as
 * the left text of an ItemBar. Names wider than a fixed limit are shortened first. Each mutating
 * method changes the adapter's own list and then calls notifyDataSetChanged.
 */
package com.altarix.mobile.recordincomej.modules.setting.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class NoteTypeItemAdapter extends BaseAdapter {

    /**
     * The adapter's own list; setPriceModelList copies the elements into it rather than keeping
     * the caller's list.
     */
    private List<PriceModel> priceModelList = new ArrayList<>();

    private Activity activity;

    public NoteTypeItemAdapter(Activity activity) {
        this.activity = activity;
    }

    static class ViewHolder {
        @ViewInject(R.id.item_bar_record)
        ItemBar itemBarRecord;

        ViewHolder(View view) {
            ViewUtility.inject(this, view);
        }
    }

    public void setPriceModelList(List<PriceModel> priceModelList) {
        this.priceModelList.clear();
        // addAll throws on a null argument, and by then the list has already been cleared.
        this.priceModelList.addAll(priceModelList);
        notifyDataSetChanged();
    }

    public void addLeaveType(PriceModel priceModel) {
        priceModelList.add(priceModel);
        notifyDataSetChanged();
    }

    public void updateLeaveType(int position, PriceModel priceModel) {
        // position must be in 0..getCount()-1, or ArrayList throws IndexOutOfBoundsException;
        // remove has the same range.
        priceModelList.set(position, priceModel);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        priceModelList.remove(position);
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
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and injects a row only when no recycled view is given; the holder travels in
        // the view's tag, so a reused view skips injection.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.setting_page_note_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //工作性质
        PriceModel priceModel = priceModelList.get(position);
        String name = priceModel.getName();
        // TextUtils.isEmpty is true for null and "", and in that case the left text is not set on
        // this call.
        if (!TextUtils.isEmpty(name)) {
            // Measures name in pixels with the left text's paint and compares it with what
            // AsdUtility.dip2px returns for 300; a wider name is replaced by
            // TextUtility.getResizedText's result at the left text's size.
            float millisecondsTextWidth = holder.itemBarRecord.getItemBarLeftText().getPaint().measureText(name);
            int maxWidth = AsdUtility.dip2px(300);
            if (millisecondsTextWidth > maxWidth) {
                name = TextUtility.getResizedText(name, holder.itemBarRecord.getItemBarLeftText().getTextSize(), maxWidth);
            }
            holder.itemBarRecord.setLeftTextName(name);
        }

        return convertView;
    }

}
