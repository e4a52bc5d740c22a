/*
 * Shows a two-tab report screen that pages between a money report and a note report, built from
 * the type list that DataCenter returns. reset() decides which pages exist and in what order,
 * fills the pager through the inner FragmentAdapter and labels the two title views to match. The
 * title views and the pager stay in step: a tap moves the pager, a swipe recolours the titles.
 * Event-bus subscribers either refresh the current fragments' data or, when the type list or price
 * model changes, run reset() again to rebuild every page.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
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
import com.altarix.mobile.recordincomej.modules.report.fragment.MoneyReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.NoteReportFragment;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportOtherActivity extends BaseActivity {
    private FragmentAdapter mAdapter;
    /**
     * Pages in display order; reset() refills it, and its index matches both the pager position
     * and tv_titles.
     */
    private ArrayList<Fragment> aList;
    private TextView[] tv_titles;
    //记事
    private NoteReportFragment noteReportFragment;
    //记钱
    private MoneyReportFragment moneyReportFragment;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.tv_one)
    TextViewCustomTF tvOne;
    @BindView(R.id.tv_two)
    TextViewCustomTF tvTwo;
    @BindView(R.id.report_item_viewgroup)
    ViewPagerCustom reportItemViewgroup;
    @BindView(R.id.ll_report_other_aty)
    LinearLayout llReportOtherAty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_other_aty);
        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

        ButterKnife.bind(this);
        // Registration here pairs with unRegister in onDestroy; the @Subscribe handlers below
        // receive events only between the two.
        EventCenter.register(this);
        // Must be built before reset(), which reads tv_titles to set labels, visibility and
        // colours.
        tv_titles = new TextView[]{tvOne, tvTwo};
        reset();
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish();
            }
        });
    }

    private void reset() {
        if (aList == null) {
            aList = new ArrayList<>();
        } else {
            aList.clear();
        }

        List<String> titleList = new ArrayList<>();
        // Only uuid "4" (money) and "6" (note) become pages, in list order: a list of "6" then "4"
        // puts the note report on tvOne and the money report on tvTwo. Other uuids are skipped.
        ArrayList<HVtypeModel> arrayList = DataCenter.getInstance().getListHvAry(true);

        for (int i = 0; i < arrayList.size(); i++) {
            switch (arrayList.get(i).getUuid()) {
                case "4":
                    moneyReportFragment = MoneyReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(moneyReportFragment);
                    titleList.add("记钱");
                    break;
                case "6":
                    noteReportFragment = NoteReportFragment.newInstance(System.currentTimeMillis(), "");
                    aList.add(noteReportFragment);
                    titleList.add("记事");
                    break;
            }
        }
        // Removes every fragment the manager still holds, such as pages from an earlier reset(),
        // so the new adapter starts with the fresh instances made above. Any failure is printed
        // and the rebuild goes on.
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
        // Detaching the old adapter first makes the pager drop its current pages before the new
        // adapter is attached.
        reportItemViewgroup.setAdapter(null);
        reportItemViewgroup.setAdapter(mAdapter);
        // The list is handed over after attaching, and setFragmentList's notifyDataSetChanged
        // makes the pager ask for the new pages.
        mAdapter.setFragmentList(aList);
        // This is higher than the two possible pages, so every page stays created when it is off
        // screen.
        reportItemViewgroup.setOffscreenPageLimit(7);

        reportItemViewgroup.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                hightLightSelectedMode(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Titles fill from the first view. With only the money type present, tvOne reads 记钱 and
        // tvTwo is hidden.
        for (int i = 0; i < tv_titles.length; i++) {
            if (i < titleList.size()) {
                tv_titles[i].setVisibility(View.VISIBLE);
                tv_titles[i].setText(titleList.get(i));
            } else {
                tv_titles[i].setVisibility(View.GONE);
            }
        }

        for (TextView tv : tv_titles) {
            tv.setOnClickListener(new OnAClickListener("", tv.getText().toString()) {
                @Override
                public void onClickQ(View v) {
                    // The tapped view is identified by id, so tvOne always leads to page 0 and
                    // tvTwo to page 1, whatever their labels.
                    switch (v.getId()) {
                        case R.id.tv_one:
                            setCurrentItem(0);
                            break;
                        case R.id.tv_two:
                            setCurrentItem(1);
                            reportItemViewgroup.setCurrentItem(1);
                            hightLightSelectedMode(1);
                            break;
                    }
                }
            });
        }

        // Colours the title of the page the pager shows after the rebuild.
        hightLightSelectedMode(reportItemViewgroup.getCurrentItem());
    }

    public void setCurrentItem(int index) {
        reportItemViewgroup.setCurrentItem(index);
        hightLightSelectedMode(index);
    }

    /**
     * Gives the title at position colour color_1 and all the others color_3, both taken from the
     * current skin.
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
     * Reloads data in the fragments made by the latest reset() without rebuilding the pages. A
     * fragment type that was never created is skipped.
     */
    private void refreshAllReport() throws Exception {
        if (moneyReportFragment != null) moneyReportFragment.updateData();
        if (noteReportFragment != null) noteReportFragment.updateData();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDataChanged(GlobalDataChangedEvent event) throws Exception {
        // A record change only reloads data. A change of type list or price model rebuilds the
        // pages, because either one can change which pages exist. Other types are ignored.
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
     * 记录变更后，刷新
     *
     * @param evt
     * @throws Exception
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateEvent(UpdateDetailListEvent evt) throws Exception {
        // Exceptions from the reload are printed so that they don't escape the event handler.
        try {
            refreshAllReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置工资,修改信息后，刷新
     *
     * @param event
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
     * Stops event delivery once the screen is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.unRegister(this);
    }


    /**
     * Serves pages from a list filled by setFragmentList; reset() makes a new adapter each time,
     * so that list starts empty.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            // A null or empty list changes nothing, and the pager keeps showing no pages.
            // Otherwise the fragments are appended, not swapped in.
            if (fragmentList == null || fragmentList.size() == 0) {
                return;
            } else {
                this.fragmentList.addAll(fragmentList);
                notifyChangeInPosition(1);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed makes notifyDataSetChanged destroy and request each
            // page again, so a rebuilt list is never shown through stale pages.
            return POSITION_NONE;
        }

        private long baseId = 0;

        public void notifyChangeInPosition(int n) {
            baseId += getCount() + n;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one; FragmentStatePagerAdapter
            // calls this when it needs a page.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


}
