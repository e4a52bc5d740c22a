/*
 * Builds and drives the statistics tab of the main screen: a view pager with one report page per
 * enabled record type, and a row of seven title labels above it. The view is built lazily on the
 * first onFragmentSelect, which inflates the layout, binds views, registers for events and runs
 * reset. reset turns the type list from DataCenter into matching page and title lists and hands
 * the pages to FragmentAdapter. Later selections, resumes and data-update events call
 * refreshAllReport. A type-change event only sets a flag, so the pages are rebuilt on the next
 * selection.
 */
package com.altarix.mobile.recordincome.modules.mainpage;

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
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.events.HvTypeOpenedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.report.fragment.ContractReportFragment;
import com.altarix.mobile.recordincome.modules.report.fragment.CountReportFragment;
import com.altarix.mobile.recordincome.modules.report.fragment.HourReportFragment;
import com.altarix.mobile.recordincome.modules.report.fragment.LeaveReportFragment;
import com.altarix.mobile.recordincome.modules.report.fragment.MoneyReportFragment;
import com.altarix.mobile.recordincome.modules.report.fragment.NoteReportFragment;
import com.altarix.mobile.recordincome.modules.report.fragment.OverWorkReportFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * 描    述：主界面 - 统计界面
 */

public class FragmentStatistics extends BaseFragmentLoading {

    public static final String TAG = "FragmentStatistics";

    public static final String PAGE_NAME = "统计";

    // 统计类型种类 - 饼图
    public static final int PieChartMode = 1;
    // 统计类型种类 - 折线图
    public static final int LinetChartMode = 2;
    // 统计类型种类 - 对比图
    public static final int CompareCharMode = 3;
    public static final int SameCityChartMode = 4;
    // 统计类型种类 - 标签统计
    public static final int TagChartMode = 5;

    /**
     * Pager holding the report pages; its page index matches the index of the title label above
     * it.
     */
    @BindView(R.id.report_item_viewgroup)
    ViewPagerCustom reportItemViewgroup;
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
    @BindView(R.id.report_main_realtittle)
    RelativeLayout reportMainRealtittle;

    /**
     * Filled in initView in tv_one to tv_serven order, so label i selects page i; null until the
     * view is first built.
     */
    private TextView[] tv_titles;

    private FragmentAdapter mAdapter;

    /**
     * Report pages in the order reset builds them; the same list object is cleared and refilled on
     * each reset.
     */
    private ArrayList<Fragment> aList;

    /**
     * Most recent instance created for each report type, used by refreshAllReport; a type that
     * reset never created stays null.
     */
    private CountReportFragment countReportFragment;
    private HourReportFragment hourReportFragment;
    private ContractReportFragment contractReportFragment;
    private LeaveReportFragment leaveReportFragment;
    private MoneyReportFragment moneyReportFragment;
    private NoteReportFragment noteReportFragment;
    private OverWorkReportFragment overWorkReportFragment;

    /**
     * Set by onHvTypeChange and consumed on the next onFragmentSelect, which clears it and
     * rebuilds the pages.
     */
    private boolean isHvTypeChanged = false;
    /**
     * Lets onResume skip its first call, since the pages are built and loaded through
     * onFragmentSelect; every later resume refreshes the reports.
     */
    private boolean isFirst = true;

    @Override
    public void onFragmentSelect() {
        GuideUtility.setCurPageName(PAGE_NAME);
        // Already built: the pages are rebuilt first if the record types changed, then every
        // report is refreshed, and errors from the refresh are only printed.
        if(isInit) {
            if(isHvTypeChanged) {
                isHvTypeChanged = !isHvTypeChanged;
                reset();
            }
            try {
                refreshAllReport();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // First selection: init runs before initView builds the layout into mContainer.
            init();
            initView();
        }
    }

    @Override
    public void onFragmentSelectCancel() {}

    private void initView() {
        View view = View.inflate(getContext(), R.layout.mainpage_report, null);
        ButterKnife.bind(this, view);
        mContainer.addView(view);
        // Registering here means events reach this fragment only after its view exists;
        // onDestroyView and onDestroy unregister it.
        EventCenter.register(this);
        // One label per report type, so each of the seven pages gets a title, a visibility
        // change and a click listener.
        tv_titles = new TextView[]{ tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven };
        // reset reads tv_titles, so it must run after the array is filled.
        reset();
    }

    /**
     * 初始化
     */
    private void reset() {
        if(aList == null) {
            aList = new ArrayList<>();
        } else {
            aList.clear();
        }
        List<String> titleList = new ArrayList<>();

        // Each entry's uuid picks a report page, and the page and its title are appended in the
        // same case, so titleList index i always names aList page i; an unmatched uuid adds to
        // neither list. Example: uuids "2" then "1" give the hour report as page 0 and the
        // overtime report as page 1.
        ArrayList<HVtypeModel> arrayList = DataCenter.getInstance().getListHvAry(true);
        for (int i = 0; i < arrayList.size(); i++) {
            switch (arrayList.get(i).getUuid()) {
                case "1":  //加班
                    overWorkReportFragment = OverWorkReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(overWorkReportFragment);
                    titleList.add("加班");
                    break;
                case "5": // 请假
                    leaveReportFragment = LeaveReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(leaveReportFragment);
                    titleList.add("请假");
                    break;
                case "6": // 记事
                    noteReportFragment = NoteReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(noteReportFragment);
                    titleList.add("记事");
                    break;
                case "2": // 记工
                    hourReportFragment = HourReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(hourReportFragment);
                    titleList.add("记工");
                    break;
                case "7": // 包工
                    contractReportFragment = ContractReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(contractReportFragment);
                    titleList.add("包工");
                    break;
                case "3": // 记件
                    countReportFragment = CountReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(countReportFragment);
                    titleList.add("记件");
                    break;
                case "4": // 记钱
                    moneyReportFragment = MoneyReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(moneyReportFragment);
                    titleList.add("记钱");
                    break;
            }
        }
        try {
            // Child fragments from the previous build are removed before the new adapter is set,
            // so they do not stay in the child fragment manager; any error here is printed and the
            // rebuild goes on.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        getChildFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        // Clearing the adapter first detaches the pager from the old one before the new one is
        // attached.
        reportItemViewgroup.setAdapter(null);
        reportItemViewgroup.setAdapter(mAdapter);
        // The pages are handed over after setAdapter; setFragmentList then notifies the adapter,
        // so the pager reads the new page count.
        mAdapter.setFragmentList(aList);
        // Keeps up to seven neighbouring pages alive, matching the seven label slots, so switching
        // pages does not destroy report fragments.
        reportItemViewgroup.setOffscreenPageLimit(7);
        reportItemViewgroup.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label highlight in step with the page when it is changed by swiping.
                hightLightSelectedMode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Title slots past the number of enabled types are hidden.
        for (int i = 0; i < tv_titles.length; i++) {
            if (i < titleList.size()) {
                tv_titles[i].setVisibility(View.VISIBLE);
                tv_titles[i].setText(titleList.get(i));
            } else {
                tv_titles[i].setVisibility(View.GONE);
            }
        }
        for (TextView tv : tv_titles) {
            tv.setOnClickListener(onClickListerner);
        }

        // Highlights the label of whichever page the pager now shows.
        updateThemeUI();

    }

    /**
     * 选中标签效果
     * @param position
     */
    private void hightLightSelectedMode(int position) {
        // Gives the label at position the highlight color and every other label, hidden ones
        // included, the grey color; for example, position 2 highlights only the third label.
        for (int i = 0; i < tv_titles.length; i++) {
            if (i == position)
                tv_titles[i].setTextColor(getResources().getColor(R.color.highlight_color));
            else
                tv_titles[i].setTextColor(getResources().getColor(R.color.normal_grey_color));
        }
    }

    private void updateThemeUI() {
        hightLightSelectedMode(reportItemViewgroup.getCurrentItem());
    }


    /**
     * Each label id maps to a fixed page index from 0 to 6. The highlight is also set directly, so
     * it updates even when the tapped page is already current and no page-selected callback fires.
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

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if(isFirst) {
            isFirst = !isFirst;
            return;
        }
        try {
            refreshAllReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新所有的统计界面
     * @throws Exception
     */
    private void refreshAllReport() throws Exception {
        // Each report page that has been created reloads its data; a null field means that type's
        // page was never built.
        if(countReportFragment != null) countReportFragment.updateData();
        if(hourReportFragment != null) hourReportFragment.updateData();
        if(contractReportFragment != null) contractReportFragment.updateData();
        if(leaveReportFragment != null) leaveReportFragment.updateData();
        if(moneyReportFragment != null) moneyReportFragment.updateData();
        if(noteReportFragment != null) noteReportFragment.updateData();
        if(overWorkReportFragment != null) overWorkReportFragment.updateData();
    }


    /**
     * 记工类型更改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeChange(HvTypeOpenedEvent event) {
        // Only marks the change; the rebuild waits until onFragmentSelect next runs.
        isHvTypeChanged = true;
    }

    /**
     * 数据更新后刷新所有统计界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateEvent(UpdateDetailListEvent evt) throws Exception {
        // Reloads every created report page on the main thread as soon as record data changes.
        refreshAllReport();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
        EventCenter.unRegister(this);
    }

    /**
     *
     * 统计界面 X 视图适配器
     *
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages shown by the pager; setFragmentList appends to this list rather than replacing it.
         */
        List<Fragment> fragmentList = new ArrayList<>();
        /**
         * Grows each time setFragmentList reports a change through notifyChangeInPosition.
         */
        private long baseId = 0;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            // A null or empty list is ignored, leaving the pages and baseId as they were.
            if (fragmentList != null && fragmentList.size() != 0) {
                this.fragmentList.addAll(fragmentList);
                notifyChangeInPosition(1);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and re-create
            // all pages instead of keeping the existing ones.
            return POSITION_NONE;
        }


        public void notifyChangeInPosition(int n) {
            // Adds the current page count plus n; with 4 pages and n = 1, baseId grows by 5.
            baseId += getCount() + n;
        }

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
