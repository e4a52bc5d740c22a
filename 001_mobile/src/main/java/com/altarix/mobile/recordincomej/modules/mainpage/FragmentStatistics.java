/*
 * Shows the user's record types as a row of up to seven titles over a swipeable pager with one
 * report fragment per type. On first selection initView inflates the layout, binds views,
 * registers for events and calls reset. reset reads the type list from DataCenter, creates one
 * report fragment and one title per known uuid, and installs them through the inner
 * FragmentAdapter. Selection, resume and UpdateDetailListEvent call refreshAllReport so each
 * created report reloads. HvTypeOpenedEvent only sets a flag, and reset rebuilds the pages on the
 * next selection.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.events.HvTypeOpenedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.report.fragment.ContractReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.CountReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.HourReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.LeaveReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.MoneyReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.NoteReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.OverWorkReportFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentStatistics extends BaseFragmentLoading {

    public static final String TAG = "FragmentStatistics";
    /**
     * Passed to GuideUtility each time this page is selected.
     */
    public static final String PAGE_NAME = "统计";
    @BindView(R.id.tv_one)
    TextViewCustomTF tvOne;
    @BindView(R.id.tv_two)
    TextViewCustomTF tvTwo;
    @BindView(R.id.tv_three)
    TextViewCustomTF tvThree;
    @BindView(R.id.tv_four)
    TextViewCustomTF tvFour;
    @BindView(R.id.tv_five)
    TextViewCustomTF tvFive;
    @BindView(R.id.tv_six)
    TextViewCustomTF tvSix;
    @BindView(R.id.tv_serven)
    TextViewCustomTF tvSeven;
    /**
     * Pages in type order; reset clears and refills this same list rather than replacing it.
     */
    private ArrayList<Fragment> aList;
    private FragmentAdapter mAdapter;

    @BindView(R.id.report_main_realtittle)
    RelativeLayout reportMainRealtittle;

    @BindView(R.id.report_item_viewgroup)
    ViewPagerCustom reportItemViewgroup;
    /**
     * Indexed like the pager pages: title i belongs to page i.
     */
    private TextView[] tv_titles;

    private ContractReportFragment contractReportFragment;
    private CountReportFragment countReportFragment;
    private HourReportFragment hourReportFragment;
    private LeaveReportFragment leaveReportFragment;
    private MoneyReportFragment moneyReportFragment;
    private NoteReportFragment noteReportFragment;
    private OverWorkReportFragment overWorkReportFragment;
    /**
     * Set by onHvTypeChange and cleared in onFragmentSelect, where it triggers one rebuild of the
     * pages.
     */
    private boolean isHvTypeChanged = false;

    /**
     * True only until the first onResume, which therefore skips the report refresh.
     */
    private boolean isFirst =true;
    /* 统计模式 */
    /**
     * 饼状图
     */
    public final static int PieChartMode = 1;
    /**
     * 折线图
     */
    public final static int LinetChartMode = 2;

    /**
     * 比较图
     */
    public final static int CompareCharMode = 3;
    /**
     * 同比图
     */
    public final static int SameCityChartMode = 4;

    /**
     * 记工按标签统计
     */
    public final static int TagChartMode = 5;

    /**
     * Called when this page becomes the selected one. While isInit is false it calls init and
     * initView. Otherwise it first rebuilds the pages if the type list changed, then refreshes
     * every report.
     */
    @Override
    public void onFragmentSelect() {
        GuideUtility.setCurPageName(PAGE_NAME);
        if(isInit) {
            if(isHvTypeChanged) {
                // The flag is true here, so this sets it to false and the rebuild happens once per
                // change event.
                isHvTypeChanged = !isHvTypeChanged;
                reset();
            }
            // A failure while reloading a report is printed and swallowed, so the selection still
            // completes.
            try {
                refreshAllReport();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            init();
            initView();
        }
    }

    @Override
    public void onFragmentSelectCancel() {

    }
    /**
     * Must run before reset, which fills tv_titles and the pager bound here. The inflated view is
     * added to mContainer. HvTypeOpenedEvent and UpdateDetailListEvent reach this fragment only
     * after EventCenter.register.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.mainpage_report, null);
        ButterKnife.bind(this, view);
        mContainer.addView(view);
        EventCenter.register(this);
        // One title per report type, so all seven pages get a label, colour and listener.
        tv_titles = new TextView[]{tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven};
        reset();
    }

    /**
     * Rebuilds the pager from the current type list. For example, if getListHvAry(true) returns
     * uuids "2", "5", "7", the pages become the hour, leave and contract reports. Their titles 记工,
     * 请假, 包工 go on tvOne to tvThree, and tvFour to tvSeven are hidden. Order follows the list, not
     * the uuid values. An unknown uuid adds neither page nor title.
     */
    private void reset() {

        if(aList == null)
        aList = new ArrayList<Fragment>();
        else
            aList.clear();

        List<String> titleList = new ArrayList<String>();
        ArrayList<HVtypeModel> arrayList = DataCenter.getInstance().getListHvAry(true);
        for (int i = 0; i < arrayList.size(); i++) {
            // Each case also stores the new fragment in its field so refreshAllReport can reach
            // it. The page and its title are appended in the same step, which keeps their indexes
            // aligned.
            switch (arrayList.get(i).getUuid()) {
                case "1": //加班
                    // Each report is created with the current time in milliseconds and an empty
                    // second argument.
                    overWorkReportFragment = OverWorkReportFragment.newInstance(System.currentTimeMillis() , "");
                    aList.add(overWorkReportFragment);
                    titleList.add("加班");
                    break;
                case "2": //记工
                    hourReportFragment = HourReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(hourReportFragment);
                    titleList.add("记工");
                    break;
                case "5": //请假
                    leaveReportFragment = LeaveReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(leaveReportFragment);
                    titleList.add("请假");
                    break;
                case "3"://记件
                    countReportFragment = CountReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(countReportFragment);
                    titleList.add("记件");
                    break;
                case "4"://记钱
                    moneyReportFragment = MoneyReportFragment.newInstance(System.currentTimeMillis() , "");
                    aList.add(moneyReportFragment);
                    titleList.add("记钱");
                    break;
                case "6"://记事
                    noteReportFragment =  NoteReportFragment.newInstance(System.currentTimeMillis() , "");
                    aList.add(noteReportFragment);
                    titleList.add("记事");
                    break;
                case "7"://包工
                    contractReportFragment =  ContractReportFragment.newInstance(System.currentTimeMillis() , "");
                    aList.add(contractReportFragment);
                    titleList.add("包工");
                    break;

            }
        }

        // Remove existing fragments
        try {
            // Removes fragments left in the child manager by an earlier reset, one commit per
            // fragment, so the new adapter starts from fresh instances. Any failure is printed and
            // ignored.
            List<Fragment> fragmentes = this.getChildFragmentManager().getFragments();
            if (fragmentes != null && fragmentes.size() > 0) {
                for (Fragment f : fragmentes) {
                    if (f != null) {
                        getChildFragmentManager().beginTransaction().remove(f).commit();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter each time means its list starts empty before setFragmentList appends
        // aList.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        // Detaching first makes the pager drop the old adapter's pages before the new one is
        // attached.
        reportItemViewgroup.setAdapter(null);
        reportItemViewgroup.setAdapter(mAdapter);
        // Called after setAdapter so that its notifyDataSetChanged reaches the pager. With an
        // empty aList it returns early and the pager shows no pages.
        mAdapter.setFragmentList(aList);

        // With seven or fewer pages, this keeps every page created even off screen, so updateData
        // in refreshAllReport reaches live fragments.
        reportItemViewgroup.setOffscreenPageLimit(7);
        // Swiping to a page recolours the titles through the same method the title clicks use.
        reportItemViewgroup.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                hightLightSelectedMode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Titles map to pages by index.
        for (int i = 0; i < tv_titles.length; i++) {
            // Titles beyond the page count are hidden, so no visible title points at a missing
            // page.
            if (i < titleList.size()) {
                tv_titles[i].setVisibility(View.VISIBLE);
                tv_titles[i].setText(titleList.get(i));
            } else {
                tv_titles[i].setVisibility(View.GONE);
            }
        }
        // All seven titles get the listener, hidden ones included.
        for (TextView tv : tv_titles) {
            tv.setOnClickListener(onClickListerner);
        }
        // Colours the titles for the page the pager already shows, since the page-change listener
        // is not called for that page.
        updateThemeUI();
    }

    /**
     * Highlights the title at position and greys every other title, hidden ones included.
     */
    private void hightLightSelectedMode(int position) {
        for (int i = 0; i < tv_titles.length; i++) {
            if (i == position) {
                tv_titles[i].setTextColor(getResources().getColor(R.color.highlight_color));
            } else {
                tv_titles[i].setTextColor(getResources().getColor(R.color.normal_grey_color));
            }
        }
    }

    /**
     * Maps each title id to a fixed page index, tv_one to 0 through tv_serven to 6; ids of other
     * views do nothing. It also highlights directly, so the colour updates even when the tapped
     * page is already shown and the pager reports no page change.
     */
    OnAClickListener onClickListerner = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            switch (v.getId()) {
                case R.id.tv_one:
                    reportItemViewgroup.setCurrentItem(0);
                    hightLightSelectedMode(0);
                    break;
                case R.id.tv_two:
                    reportItemViewgroup.setCurrentItem(1);
                    hightLightSelectedMode(1);
                    break;
                case R.id.tv_three:
                    reportItemViewgroup.setCurrentItem(2);
                   hightLightSelectedMode(2);
                    break;
                case R.id.tv_four:
                    reportItemViewgroup.setCurrentItem(3);
                    hightLightSelectedMode(3);
                    break;
                case R.id.tv_five:
                    reportItemViewgroup.setCurrentItem(4);
                    hightLightSelectedMode(4);
                    break;
                case R.id.tv_six:
                    reportItemViewgroup.setCurrentItem(5);
                    hightLightSelectedMode(5);
                    break;
                case R.id.tv_serven:
                    reportItemViewgroup.setCurrentItem(6);
                    hightLightSelectedMode(6);
                    break;
            }
        }
    };

    /**
     * Reapplies the highlight for the current page, so after reset the title colours match the
     * page shown.
     */
    private void updateThemeUI() {
        hightLightSelectedMode(reportItemViewgroup.getCurrentItem());
    }

    /**
     * Stops event delivery; onDestroyView also unregisters.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    /**
     * Every resume after the first reloads all reports, and exceptions are printed and dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (isFirst) {
            isFirst = false;
        } else {
            try {
                refreshAllReport();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls updateData on each report field that has been set; a type that never got a page keeps
     * its field null and is skipped. The first exception stops the remaining updates and goes to
     * the caller.
     */
    private void refreshAllReport() throws Exception {
        if (countReportFragment != null)
            countReportFragment.updateData();
        if (hourReportFragment != null)
            hourReportFragment.updateData();
        if (contractReportFragment != null)
            contractReportFragment.updateData();
        if (leaveReportFragment != null)
            leaveReportFragment.updateData();
        if (moneyReportFragment != null)
            moneyReportFragment.updateData();
        if (noteReportFragment != null)
            noteReportFragment.updateData();
        if (overWorkReportFragment != null)
            overWorkReportFragment.updateData();
    }

    /**
     * Only records the change; the pages are rebuilt on the next onFragmentSelect, not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeChange(HvTypeOpenedEvent event) {
        isHvTypeChanged = true;
    }

    /**
     * Runs on the main thread and reloads every report; an exception from refreshAllReport
     * propagates out of this subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateEvent(UpdateDetailListEvent evt) throws Exception {
        refreshAllReport();
    }

    /**
     * After the view is destroyed, unregistering here stops events from reaching the fragment
     * before onDestroy.
     */
    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
        EventCenter.unRegister(this);
    }

    /**
     * Serves pages from its own list, which setFragmentList fills by copying the elements of the
     * given list.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null or empty input leaves the adapter unchanged and sends no notification. Otherwise
         * the elements are appended, so a second call on the same adapter would repeat pages.
         */
        public void setFragmentList(List<Fragment> fragmentList) {
            if(fragmentList == null || fragmentList.size() == 0)
                return ;

            this.fragmentList.addAll(fragmentList);
            // Example: after three fragments are appended, getCount is 3 and baseId grows by 3 + 1
            // = 4.
            notifyChangeInPosition(1);
            notifyDataSetChanged();
        }

        /**
         * Returning POSITION_NONE makes each notifyDataSetChanged treat every existing page as
         * removed, so the pager recreates all of them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        private long baseId = 0;

        public void notifyChangeInPosition(int n) {
            // advance baseId past the current item count
            baseId += getCount() + n;
        }
        /**
         * position comes from the pager and lies in 0 to getCount() - 1.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
