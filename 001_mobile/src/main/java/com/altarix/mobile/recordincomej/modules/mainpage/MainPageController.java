/*
 * Loads every HourValueModel record through DataCenter and shows a month list in mainpage_rv, one
 * row per day of the current month, each row showing its date and weekday. init sorts the records
 * by getRtime and builds a parallel list with one entry per record: a day number where a new day
 * starts, or -1/-2 for a further record on the same day. Both lists go to HVAdapter, whose
 * getItemViewType reads the parallel list. The adapter is attached only in the asynchronous
 * success callback.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataCenterFind;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MainPageController {

    private final BaseActivity mAty;

    @ViewInject(R.id.mainpage_rv)
    RecyclerView recyclerView;

    private HVAdapter adapter;

    public static int unitHei = 55;

    /**
     * Row holder. The constructor fills the view fields from the item view and registers the
     * holder for clicks and long clicks on the whole row.
     */
    class HVViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @ViewInject(R.id.mainpage_rv_unit_container)
        public LinearLayout container; // card布局

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_icon)
        public TextView icon; // hv小标志

        @ViewInject(R.id.mainpage_rv_unit_txt_date)
        public TextView txtDate; // 日期

        @ViewInject(R.id.mainpage_rv_unit_txt_day)
        public TextView txtDay; // 星期

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_typename)
        public TextView txtTypeName; // 工作性质名称

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_note)
        public TextView txtNote; // 工作性质的note

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_hour)
        public TextView txtHour; // 工作时常

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_money)
        public TextView txtMoney; // 获取工资

        public View rootView; // 根布局

        public HVViewHolder(View itemView) {
            super(itemView);
            ViewUtility.inject(this, itemView);
            rootView = itemView;

            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        // 重置
        public void reset() {
            // Holders are reused between rows, and onBindViewHolder writes only the date and
            // weekday, so all six texts are blanked first; type, note, hour and money stay empty
            // after binding.
            txtDate.setText("");
            txtDay.setText("");
            txtTypeName.setText("");
            txtNote.setText("");
            txtHour.setText("");
            txtMoney.setText("");
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so Android's normal long-press
            // handling still runs.
            return false;
        }
    }

    class HVViewHolderTb extends HVViewHolder {

        @ViewInject(R.id.mainpage_rv_unit_txt_plus)
        public TextView txtPlus; // +

        public HVViewHolderTb(View itemView) {
            super(itemView);
        }
    }

    /**
     * 工作时间的adapter
     */
    class HVAdapter extends RecyclerView.Adapter {

        final private List<HourValueModel> mData;
        /**
         * One entry per mData record, in the same sorted order: a day number where a new day
         * starts, otherwise -1 or -2 (built in init).
         */
        final private List<Integer> mPosData;

        // 构造函数
        public HVAdapter(List<HourValueModel> aData, List<Integer> aPosData) {
            super();
            mData = aData;
            mPosData = aPosData;
        }

        private static final int HV_TYPE_TOP = 1;
        private static final int HV_TYPE_BOTTOM = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            Logger.d(HVAdapter.class.getSimpleName(), "onCreateViewHolder, type: " + type);

            // The type argument is only logged; every row, whatever its type, gets the top layout
            // in a plain HVViewHolder.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.mainpage_rv_unit_top, null);
            return new HVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // This cast always holds, because onCreateViewHolder only creates HVViewHolder.
            HVViewHolder localViewHolder = (HVViewHolder) viewHolder;
            localViewHolder.reset();

            // 找出第i天的数据
            for (int x = 0; x < mData.size(); x++) {
                if (mData.get(x).getDay() == i + 1) {
                }
            }
            // 设置date
            Calendar cal = Calendar.getInstance();
            // Position i maps to day i + 1 of the current month, so position 0 is the 1st; year
            // and month stay those of today.
            cal.set(Calendar.DAY_OF_MONTH, i + 1);
            // Calendar.MONTH counts from 0, hence the + 1.
            localViewHolder.txtDate.setText(String.valueOf(cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日");
            // Converts Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7: Monday (2)
            // gives (2+5)%7+1 = 1, Sunday (1) gives (1+5)%7+1 = 7.
            localViewHolder.txtDay.setText("星期" + ((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
        }

        @Override
        public int getItemCount() {
            // One row per day of the current month.
            return TimeUtility.getCurMonthDays();
        }


        @Override
        public int getItemViewType(int position) {
            // The position indexes the record groups rather than a calendar day; a position
            // past mPosData's size is treated as HV_TYPE_BOTTOM.
            return position < mPosData.size() && mPosData.get(position) == 0 ? HV_TYPE_TOP : HV_TYPE_BOTTOM;
        }
    }

    public MainPageController(BaseActivity aty) {
        mAty = aty;
        ViewUtility.inject(this);
        init();
    }

    public void init() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(ContextGlobal.getInstance());
        recyclerView.setLayoutManager(llm);
        // The adapter is created and attached only in onSuccess; after onFailure the exception is
        // just logged and the list has no adapter, so it shows no rows.
        DataCenter.getInstance().findAll(HourValueModel.class, new DataCenterFind.OnFindAllHandler() {
            @Override
            public void onSuccess(List data) {
                List<Integer> posData1 = new ArrayList<>();
                Comparator<HourValueModel> dateComparator = new Comparator<HourValueModel>(){

                    @Override
                    public int compare(HourValueModel lhs, HourValueModel rhs) {
                        // Orders records ascending by getRtime with -1, 0 or 1; the last return 0
                        // is reached only when none of the three comparisons is true.
                        if (lhs.getRtime() < rhs.getRtime()) {
                            return -1;
                        } else if (lhs.getRtime() == rhs.getRtime()){
                            return 0;
                        } else if (lhs.getRtime() > rhs.getRtime()) {
                            return 1;
                        }
                        return 0;
                    }
                };
                // Sorts the received list in place, and that same list becomes the adapter's
                // mData.
                Collections.sort(data, dateComparator);
                // With no records there are no groups; the loop below then does not run.
                int keepIndex = 0;
                if (!data.isEmpty()) {
                    // Seeds posData1 with the first record's day, so the loop starts at index 1.
                    keepIndex = ((HourValueModel)(data.get(0))).getDay();
                    posData1.add(keepIndex);
                }
                // Each later record adds one entry: its day when it differs from the previous day,
                // else -1 if it is the last record or the next one has the same day, else -2. For
                // example, days 3,3,3,5 give 3,-1,-2,5, so posData1 is exactly as long as data.
                for(int i = 1; i < data.size(); i ++) {
                    HourValueModel hv = (HourValueModel)(data.get(i));
                    if(hv.getDay() != keepIndex) {
                        posData1.add(hv.getDay());
                        keepIndex = hv.getDay();
                    } else {
                        if(i == data.size() - 1 || ((HourValueModel)(data.get(i + 1))).getDay() == ((HourValueModel)(data.get(i))).getDay()) {
                            posData1.add(-1);
                        } else {
                            posData1.add(-2);
                        }
                    }
                }
                adapter = new HVAdapter(data, posData1);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Exception e) {
                Logger.e(e);
            }
        });
    }
}
