/*
 * Lets the user pick an hour amount from a grid, choose a date and add a note, then saves the
 * result as one HourValueModel record. Once the views are injected, init builds the cell values
 * and finds the cell matching an existing record's hour. It then sets the date button, attaches
 * the grid adapter and wires the listeners. A grid tap writes the tapped value into hvDataNew and
 * refreshes the result text and the OK label. The OK button either updates or inserts hvDataNew
 * depending on AddRecordActivity_old.type, and posts CloseAddRecordEvent once the save succeeds.
 * The adapter and the tap handler share startPos and viewsHolder.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarDateSelectDialog;
import com.altarix.mobile.recordincomej.common.dialogs.WriteNoteDailog;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCalendarButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewWriteNoteButton;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

public class WorkOverTimeFragment_gv extends BaseFragment
{
    @ViewInject(R.id.anp_wot_gw)
    GridView anp_gridview;
    @ViewInject(R.id.anp_wot_text_result)
    TextView anp_wot_text_result;
    @ViewInject(R.id.anp_wot_btn_riqi)
    ViewCalendarButton anp_wot_btn_riqi;
    @ViewInject(R.id.anp_wot_btn_beizhu_container)
    ViewWriteNoteButton anp_wot_btn_beizhu_container;
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Cell values as text, 55 cells in rows of five read left to right, with larger values in the
     * upper rows; blank strings pad the first and last rows and show as empty cells.
     */
    private String[] mDates;
    /**
     * Index in mDates of the stored hour, used to scroll to and highlight that cell; 0 is read as
     * nothing preselected, and a grid tap resets it to 0 so only the tapped cell stays
     * highlighted.
     */
    private int startPos;
    /**
     * Side length in pixels of each square cell, computed in init before the adapter first lays
     * out cells.
     */
    private int itemWidth;

    public HourValueModel hvDataNew;

    /**
     * Every holder the adapter has inflated; because recycled views keep their holder, the tap
     * handler walks this whole list to hide every highlight.
     */
    public ArrayList<TextHolder> viewsHolder;
    class TextHolder
    {
        public String data;
        public FrameLayout bg;
        public RelativeLayout container;
        public TextView textView ;
        /**
         * data starts as the cell text, but getView overwrites it with the position as a string,
         * which the tap handler parses back into an index.
         */
        public TextHolder(View itemView, String data) {
            this.data = data;
            this.bg = (FrameLayout) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_bg);
            this.container = (RelativeLayout) itemView;
            this.textView = (TextView) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_text);
        }
    }
    public CalendarDateSelectDialog dateSelectDialog;
    public WriteNoteDailog noteDialog;
    public WorkOverTimeFragment_gv()
    {
    }

    /**
     * Only this constructor receives an existing record; a fragment built with the no-argument
     * constructor starts with null, and init then creates a fresh model.
     */
    public WorkOverTimeFragment_gv(HourValueModel data)
    {
        hvDataNew = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.addrecordpage_fragment_wot_gv, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Views must be injected before init, which reads the @ViewInject fields.
        ViewUtility.inject(this);

        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void createHours()
    {
        mDates = new String[] {
                "21.5", "22.5", "23.5",  "",     "",
                "21",   "22",   "23",   "24",   "",
                "16.5", "17.5", "18.5", "19.5", "20.5",
                "16",   "17",   "18",   "19",   "20",
                "11.5", "12.5", "13.5", "14.5", "15.5",
                "11",   "12",   "13",   "14",   "15",
                "6.5",  "7.5",  "8.5",  "9.5",  "10.5",
                "6",    "7",    "8",    "9",    "10",
                "1.5",  "2.5",  "3.5",  "4.5",  "5.5",
                "1",    "2",    "3",    "4",    "5",
                "0.5",  "",     "",     "",     "" };
    }

    public void init()
    {
        createHours();

        startPos = 0;
        // A new record gets a fresh model and keeps startPos at 0, so no cell is highlighted.
        if(hvDataNew == null)
        {
            hvDataNew = new HourValueModel();
            hvDataNew.setTag_uuid("150");//加班
        }
        else
        {
            // Finds the stored hour among the non-blank cells, comparing as float; a stored hour
            // of 3.5 matches "3.5" at index 42, so startPos becomes 42, while a value not in the
            // grid leaves it at 0.
            for (int i = 0; i < mDates.length; ++i)
            {
                if(!TextUtils.isEmpty(mDates[i]))
                {
                    float ff = Float.parseFloat(mDates[i]);
                    if (ff == (float) hvDataNew.getHour())
                        startPos = i;
                }
            }
        }

        // An rtime of 0 means no date yet, so the button shows the current date.
        if(hvDataNew.getRtime() == 0)
        {
            anp_wot_btn_riqi.setDate(Calendar.getInstance());
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(hvDataNew.getRtime());
            anp_wot_btn_riqi.setDate(calendar);
        }

        anp_gridview.setAdapter(new GvAdapter(mDates));
        anp_gridview.setOnItemClickListener(itemClick);
        // Five equal columns after subtracting 40 dp; with a display width of 1080 and dip2px(40)
        // returning 120, each cell is (1080 - 120) / 5 = 192 px.
        itemWidth = (AsdUtility.getDisplayWidth() - AsdUtility.dip2px(40))/5;

        // Queued on the grid's message queue so focus and scrolling are applied after the adapter
        // set above has been handled.
        anp_gridview.post(new Runnable() {
            @Override
            public void run() {
                anp_gridview.requestFocusFromTouch();
                // Index 35 holds "6", so with nothing preselected the grid opens at that row.
                if(startPos == 0)
                {
                    anp_gridview.setSelection(35);
                }
                else
                {
                    anp_gridview.setSelection(startPos);
                }
            }
        });

        // Date and note changes go straight into hvDataNew, so the OK handler saves whatever was
        // chosen last.
        anp_wot_btn_riqi.setOnDateSelectedListener(new ViewCalendarButton.onDateSelected() {
            @Override
            public void onSelected(Calendar date) {
                hvDataNew.setRtime(date.getTimeInMillis());
            }
        });
        anp_wot_btn_beizhu_container.setOnNoteWritedListener(new ViewWriteNoteButton.onNoteWrited() {
            @Override
            public void onWrited(String note) {
                hvDataNew.setContent(note);
            }
        });
        anp_btn_ok.setOnClickListener(onOkClick);

    }


    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            // A record saved without a chosen date is stamped with the current time.
            if(hvDataNew.getRtime() == 0)
            {
                hvDataNew.setRtime(System.currentTimeMillis());
            }
            // Type 1 means an existing record is updated; otherwise a new one is inserted. The
            // add-record screen closes once saved; a failed save stays open with a message.
            if(AddRecordActivity_old.type == 1)
            {
                // If update throws, the close event after it is never posted, and onOperatedEnd
                // receives the exception.
                ThreadUtility.startSingleTask(new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        DataCenter.getInstance().update(hvDataNew);
                        EventCenter.post(new CloseAddRecordEvent());
                    }

                    @Override
                    public void onOperatedEnd(Exception error) {
                        // runOperate has already closed the screen after a successful update.
                        if (error != null) {
                            AsdUtility.showToast("保存失败");
                            Logger.e(error);
                        }
                    }
                });
            }
            else
            {
                DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                    @Override
                    public void onSuccess() {
                        EventCenter.post(new CloseAddRecordEvent());
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        AsdUtility.showToast("保存失败");
                        Logger.e(exception);
                    }
                });
            }
        }
    };

    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clearing startPos stops getView from re-highlighting the preselected cell when rows
            // scroll back into view.
            startPos = 0;
            TextHolder holder = (TextHolder) view.getTag();
            for (int i = 0; i < viewsHolder.size(); i++)
            {
                if(viewsHolder.get(i).bg.getVisibility() == View.VISIBLE)
                    viewsHolder.get(i).bg.setVisibility(View.INVISIBLE);
            }
            holder.bg.setVisibility(View.VISIBLE);
            // holder.data holds the position, so tapping index 47 looks up mDates[47], which is
            // "3".
            anp_wot_text_result.setText(TimeUtility.timeNumber2Str(mDates[Integer.parseInt(holder.data)]));
            // A blank cell is still highlighted and still sets the result text, but it leaves the
            // hour and the OK label unchanged.
            if(!TextUtils.isEmpty(mDates[Integer.parseInt(holder.data)]))
            {
                double ff = DataUtility.castToDouble (mDates[Integer.parseInt(holder.data)]);
                hvDataNew.setHour(ff);
                // getMoney is read after setHour, so the label reflects the newly chosen hour.
                anp_btn_ok.setText("赚 "+hvDataNew.getMoney()+"元");
            }
        }
    };
    class GvAdapter extends BaseAdapter
    {
        public String[] mData;

        public GvAdapter(String[] data)
        {
            mData = data;
            // Building a new adapter discards the holders of any earlier one.
            viewsHolder = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mData.length;
        }

        @Override
        public Object getItem(int position) {
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextHolder holder = null;
            if(convertView == null)
            {
                // Each newly inflated cell gets one holder, stored both as the view tag and in
                // viewsHolder.
                convertView = View.inflate(getContext(), R.layout.addrecordpage_wot_gv_unit, null);
                holder = new TextHolder(convertView, mData[position]);
                convertView.setTag(holder);
                viewsHolder.add(holder);
            }
            else
            {
                holder = (TextHolder) convertView.getTag();
            }

            // Rebound on every call, because a recycled view may now show a different position.
            holder.data = String.valueOf(position);
            holder.textView.setText(mData[position]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            holder.textView.setLayoutParams(params);
            // The preselected cell is highlighted only while startPos is non-zero; every other
            // cell is hidden, which also resets recycled views.
            if(startPos != 0 && startPos == position)
            {
                holder.bg.setVisibility(View.VISIBLE);
            }
            else
                holder.bg.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }


    @Override
    public void onDestroy()
    {
        // Any dialog still referenced is dismissed and its reference cleared before the fragment
        // goes away.
        if(dateSelectDialog != null)
        {
            dateSelectDialog.dismiss();
            dateSelectDialog = null;
        }
        if(noteDialog != null)
        {
            noteDialog.dismiss();
            noteDialog = null;
        }
        super.onDestroy();
    }

}
