/*
 * Hosts the report screen: a pager of report fragments with up to five title tabs above it. reset
 * builds the page list and tab titles from DataCenter's work-type list, replaces the pager adapter
 * and wires the tabs; it runs in onCreate and again when work types or the price model change. Tab
 * clicks, swipes, the income page's jumpToPage callback and the back key all move the pager and
 * recolour the tabs. Record, detail-list and salary events only ask the existing fragments to
 * reload their data.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincomej.modules.report.fragment.ContractReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.CountReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.HourReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.LeaveReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.OverWorkReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.TemporaryReportFragment;
import com.altarix.mobile.recordincomej.modules.report.incomereport.IncomeReportFragment;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主报表页Activity
 */

public class ReportActivity extends BaseActivity implements IncomeReportFragment.ChangePageListener
{


    /*=========================================================
      所需依赖以及成员属性 声明 ↓↓↓↓↓↓
     =========================================================*/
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
    @BindView(R.id.report_main_realtittle)
    RelativeLayout reportMainRealtittle;
    @BindView(R.id.report_item_viewgroup)
    ViewPagerCustom reportItemViewgroup;
    @BindView(R.id.ll_report_aty)
    LinearLayout llReportAty;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_text_other)
    View topbarTextOther;
    /**
     * The five title views in tab order; tab i labels pager page i, and both reset and
     * hightLightSelectedMode rely on that order.
     */
    private TextView tv_titles[];
    /**
     * Replaced by a fresh adapter on every reset, because setFragmentList appends to whatever the
     * adapter already holds.
     */
    private FragmentAdapter mAdapter;
    /**
     * Each typed fragment field keeps the latest instance reset created for it; a later reset that
     * skips a type leaves that field pointing at its old instance.
     */
    private IncomeReportFragment incomeReportFragment;
    private CountReportFragment countReportFragment;
    private HourReportFragment hourReportFragment;
    private TemporaryReportFragment temporaryHourFragment;
    private ContractReportFragment contractReportFragment;
    private LeaveReportFragment leaveReportFragment;
    private OverWorkReportFragment overWorkReportFragment;
    /**
     * Pages in pager order; the same list is reused across resets and emptied at the start of
     * each.
     */
    private ArrayList<Fragment> aList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_aty);
        // Binding has to come before tv_titles is built, since the array captures the bound views;
        // building it first would fill it with nulls.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
        // Enables the @Subscribe handlers below; onDestroy unregisters.
        EventCenter.register(this);
        tv_titles = new TextView[]{tvOne, tvTwo, tvThree, tvFour, tvFive};
        // reset reads tv_titles, so it must run after the array is built.
        reset();
        // The back arrow closes this activity; the other top-bar view opens ReportOtherActivity.
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                finish();
            }
        });
        topbarTextOther.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                startActivity(new Intent(ReportActivity.this, ReportOtherActivity.class));
            }
        });

    }

    /**
     * Adds pages in the order the work-type list gives them, with each uuid adding its own pages.
     * Example: uuids "1" then "5" give pages 月工资, 加班, 请假 on tabs one to three, with tabs four and
     * five hidden. Uuids "1", "8" and "3" each add an IncomeReportFragment first, so with more
     * than one of them the list holds several income pages and incomeReportFragment keeps the
     * last. Any other uuid adds nothing.
     */
    private void reset() {
        if (aList == null) {
            aList = new ArrayList<>();
        } else {
            aList.clear();
        }
        List<String> titleList = new ArrayList();
        ArrayList<HVtypeModel> arrayList = DataCenter.getInstance().getListHvAry(true);
        for (int i = 0; i < arrayList.size(); i++) {
            switch (arrayList.get(i).getUuid()) {
                case "1":
                    //月工资
                    incomeReportFragment = IncomeReportFragment.newInstance();
                    aList.add(incomeReportFragment);
                    titleList.add("月工资");
                    //加班
                    overWorkReportFragment = OverWorkReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(overWorkReportFragment);
                    titleList.add("加班");
                    break;
                case "5":
                    //请假
                    leaveReportFragment = LeaveReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(leaveReportFragment);
                    titleList.add("请假");
                    break;
                case "2":
                    //记工
                    hourReportFragment = HourReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(hourReportFragment);
                    titleList.add("记工");
                    break;
                case "8":
                    incomeReportFragment = IncomeReportFragment.newInstance();
                    aList.add(incomeReportFragment);
                    titleList.add("月工资");
                    temporaryHourFragment = TemporaryReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(temporaryHourFragment);
                    titleList.add("工时");
                    break;
                case "7":
                    //包工
                    contractReportFragment = ContractReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(contractReportFragment);
                    titleList.add("包工");
                    break;
                case "3":
                    //计件
                    incomeReportFragment = IncomeReportFragment.newInstance();
                    aList.add(incomeReportFragment);
                    titleList.add("月工资");
                    countReportFragment = CountReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(countReportFragment);
                    titleList.add("计件");
                    break;
            }
        }
        // Removes the fragments the manager already holds, left from an earlier reset or a
        // restored state, so they do not remain beside the new adapter's pages; commit is
        // asynchronous, and any exception is printed and ignored.
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment f : fragments) {
                    if (f != null) {
                        getSupportFragmentManager().beginTransaction().remove(f).commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        reportItemViewgroup.setAdapter(null);
        reportItemViewgroup.setAdapter(mAdapter);
        // The list is given after the adapter is attached; setFragmentList then calls
        // notifyDataSetChanged so the pager loads the pages.
        mAdapter.setFragmentList(aList);
        // Pages up to seven positions away from the current one stay created instead of being
        // destroyed while swiping.
        reportItemViewgroup.setOffscreenPageLimit(7);//viewPager最大缓存页面数量
        reportItemViewgroup.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colours in step with swipes as well as with tab clicks.
                hightLightSelectedMode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows one tab per title and hides the rest; with more than five titles, the pages past
        // the fifth get no tab but can still be reached by swiping.
        for (int i = 0; i < tv_titles.length; i++) {
            if (i < titleList.size()) {
                tv_titles[i].setVisibility(View.VISIBLE);
                tv_titles[i].setText(titleList.get(i));
            } else {
                tv_titles[i].setVisibility(View.GONE);
            }
        }

        for (final TextView tv : tv_titles) {
            // The title is read here, after the loop above set it, and the listener goes on all
            // five tabs, hidden ones included.
            tv.setOnClickListener(new OnAClickListener("", tv.getText().toString()) {
                @Override
                public void onClickQ(View v) {
                    switch (v.getId()) {
                        case R.id.tv_one:
                            // setCurrentItem already moves the pager and recolours the tabs; the
                            // extra calls for tabs two to five repeat both with the same index.
                            setCurrentItem(0);
                            break;
                        case R.id.tv_two:
                            setCurrentItem(1);
                            reportItemViewgroup.setCurrentItem(1);
                            hightLightSelectedMode(1);
                            break;
                        case R.id.tv_three:
                            setCurrentItem(2);
                            reportItemViewgroup.setCurrentItem(2);
                            hightLightSelectedMode(2);
                            break;
                        case R.id.tv_four:
                            setCurrentItem(3);
                            reportItemViewgroup.setCurrentItem(3);
                            hightLightSelectedMode(3);
                            break;
                        case R.id.tv_five:
                            setCurrentItem(4);
                            reportItemViewgroup.setCurrentItem(4);
                            hightLightSelectedMode(4);
                            break;
                    }
                }
            });
        }

        // Colours the tabs for whatever page the pager shows once the new adapter is in place.
        hightLightSelectedMode(reportItemViewgroup.getCurrentItem());

    }

    /**
     * If the target page is a BaseReportFragment and an income page exists, it first receives the
     * income page's calendarCur, so both work on the same Calendar object; then the pager moves
     * and the tabs are recoloured. Example: with pages [income, overtime], clicking tab two gives
     * the overtime page the income page's calendar. index must be below getCount(), since getItem
     * reads the list directly and throws otherwise.
     */
    public void setCurrentItem(int index) {
        Fragment fragment = (Fragment) mAdapter.getItem(index);
        if (fragment instanceof BaseReportFragment) {
            if (incomeReportFragment != null) {
                BaseReportFragment baseReportFragment = (BaseReportFragment) mAdapter.getItem(index);
                baseReportFragment.setCalendarCur(incomeReportFragment.calendarCur);
            }
        }
        reportItemViewgroup.setCurrentItem(index);
        hightLightSelectedMode(index);
    }

    /**
     * Gives color_1 to the tab at position and color_3 to every other tab; a position of 5 or more
     * leaves all five tabs in color_3.
     */
    private void hightLightSelectedMode(int position) {
        for (int i = 0; i < tv_titles.length; i++) {
            if (i == position) {
                tv_titles[i].setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            } else {
                tv_titles[i].setTextColor(SkinResourcesUtils.getColor(R.color.color_3));
            }
        }
    }

    /**
     * Reached from IncomeReportFragment through ChangePageListener, so it shares setCurrentItem's
     * calendar hand-off.
     */
    @Override
    public void jumpToPage(int index) {
        setCurrentItem(index);
    }

    /**
     * For opened types "1", "8" and "3", back from any page other than 0 jumps to page 0 first,
     * and only a back press on page 0 leaves; for any other type it closes at once.
     */
    @Override
    public void onBackPressed() {
        switch (DataCenter.getCommonHvTypeOpened()) {
            case "1":
            case "8":
            case "3":

                if (reportItemViewgroup.getCurrentItem() != 0) {
                    jumpToPage(0);
                } else
                    super.onBackPressed();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Pager adapter over a plain fragment list; being a FragmentStatePagerAdapter, it destroys
     * pages that leave the offscreen range and keeps their saved state.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragmentList = new ArrayList<>();

        private long baseId = 0;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            // A null or empty list is ignored, leaving the adapter empty and the pager blank.
            if (fragmentList != null && fragmentList.size() != 0) {
                this.fragmentList.addAll(fragmentList);
                notifyChangeInPosition(1);
                notifyDataSetChanged();
            }
        }

        /**
         * Reporting POSITION_NONE for every object makes the pager treat all current pages as gone
         * on notifyDataSetChanged and rebuild them from getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            // 在notifyDataSetChanged时，加此。以防fragment缓存！！！
            return POSITION_NONE;
        }

        public void notifyChangeInPosition(int n) {
            // Adds the current count plus n: after setFragmentList fills an empty adapter with 3
            // pages, baseId grows from 0 to 0 + 3 + 1 = 4.
            baseId += getCount() + n;
        }

        /**
         * Returns the stored instance itself, so the pager gets the same fragment object each time
         * it asks for that position.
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

    /**
     * Asks each report fragment that reset has created to reload; the income page is not refreshed
     * here. An exception from one updateData skips the fragments after it, and every caller
     * catches and prints it.
     */
    private void refreshAllReport() throws Exception {
        if (countReportFragment != null) {
            countReportFragment.updateData();
        }
        if (hourReportFragment != null)
            hourReportFragment.updateData();
        if (temporaryHourFragment != null)
            temporaryHourFragment.updateData();
        if (contractReportFragment != null)
            contractReportFragment.updateData();
        if (leaveReportFragment != null)
            leaveReportFragment.updateData();
        if (overWorkReportFragment != null)
            overWorkReportFragment.updateData();
    }

    /**
     * Runs on the main thread. Record changes reload the existing pages; work-type and price-model
     * changes rebuild the pager through reset; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(GlobalDataChangedEvent event) throws Exception {

        switch (event.type) {
            case "EVENT_TYPE_RECORD_CHANGED":
                try {
                    refreshAllReport();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "EVENT_TYPE_HV_TYPE_CHANGED":
                reset();
                break;
            case "EVENT_TYPE_PRICE_MODEL":
                reset();
                break;
        }

    }

    /**
     * Any detail-list update reloads every existing page except the income page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateEvent(UpdateDetailListEvent evt) throws Exception {

        try {
            refreshAllReport();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A monthly salary change reloads the existing pages the same way, with errors printed and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalarySetted(MonthSalaryChangedEvent event) {
        try {
            refreshAllReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unregisters so the event bus stops delivering events to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.unRegister(this);
    }
}
