/*
 * Hosts a dialog-sized screen for adding or editing one salary-report item. It reads the model,
 * list position and type uuid from the launching intent. It then builds one or two
 * IncomeItemSettingFragment pages in a ViewPager with matching tabs and listens to them through
 * OnClosedListener. A page's confirm returns the edited model and the original position to the
 * caller as RESULT_OK, while cancel just closes. The delete button marks the model deleted on a
 * background task, closes the screen and posts an OnIncomeReportItemDeletedEvent half a second
 * later.
 */
package com.altarix.mobile.recordincomej.modules.report.incomereport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnIncomeReportItemDeletedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeSettingActivity extends BaseActivity implements IncomeItemSettingFragment.OnClosedListener {

    @BindView(R.id.tl_report_income_setting)
    TabLayout tlReportIncomeSetting;
    @BindView(R.id.vp_report_income_setting)
    ViewPager vpReportIncomeSetting;
    @BindView(R.id.tv_report_income_setting_delete)
    TextViewCustomTF tvReportIncomeSettingDelete;

    /**
     * Item being edited. If the intent carries no model, initView replaces it with a fresh model
     * holding hvTypeUuid, so code after initView sees a non-null model.
     */
    private SalaryReportModel salaryReportModel;
    /**
     * List index sent by the caller, 0 if absent; onConfirm echoes it back unchanged so the caller
     * can match the result to its row.
     */
    private int position;
    private String hvTypeUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_income_setting_aty);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
        // The window takes the full display width, its height follows the content, and it is
        // centered, so the activity shows as a dialog; touching outside closes it.
        getWindow().setLayout(AsdUtility.getDisplayWidth(),
            ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setFinishOnTouchOutside(true);
        // Binding must come before initView and initEvent, because both use the bound views.
        ButterKnife.bind(this);
        initView();

        initEvent();
    }

    private void initView() {
        salaryReportModel = (SalaryReportModel) getIntent().getSerializableExtra("model");
        position = getIntent().getIntExtra("position", 0);
        hvTypeUuid = getIntent().getStringExtra("hv_type_uuid");
        // This check runs before a missing model is replaced. A can_delete of 1 shows the button;
        // 0, any other value, or no model hides it, so a new item never offers delete.
        if (salaryReportModel != null && salaryReportModel.getCan_delete() == 0) {
            tvReportIncomeSettingDelete.setVisibility(View.GONE);
        } else if (salaryReportModel != null && salaryReportModel.getCan_delete() == 1) {
            tvReportIncomeSettingDelete.setVisibility(View.VISIBLE);
        } else {
            tvReportIncomeSettingDelete.setVisibility(View.GONE);
        }
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        String[] titles;
        // For a new item there are two pages sharing the same hv_type_uuid. The first uses the new
        // model's default income type, the second a clone set to income type 2, and titles gets
        // two entries to match.
        if (salaryReportModel == null) {
            titles = new String[]{"收入", "扣款"};

            salaryReportModel = new SalaryReportModel();
            salaryReportModel.setHv_type_uuid(hvTypeUuid);
            IncomeItemSettingFragment incomeItemSettingFragment = IncomeItemSettingFragment.newInstance(salaryReportModel);
            incomeItemSettingFragment.setOnClosedListener(this);
            fragmentList.add(incomeItemSettingFragment);
            // If cloning throws, only the first page is added. The page count comes from
            // fragmentList, so the second title is then never read.
            try {
                SalaryReportModel m2 = salaryReportModel.clone();
                m2.setIncome_type(2);
                IncomeItemSettingFragment incomeItemSettingFragment2 = IncomeItemSettingFragment.newInstance(m2);
                incomeItemSettingFragment2.setOnClosedListener(this);
                fragmentList.add(incomeItemSettingFragment2);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        } else {
            IncomeItemSettingFragment incomeItemSettingFragment = IncomeItemSettingFragment.newInstance(salaryReportModel);
            incomeItemSettingFragment.setOnClosedListener(this);
            fragmentList.add(incomeItemSettingFragment);
            // For an existing item there is a single page. Its title follows income_type: 1 takes
            // the first title and every other value takes the second.
            if (salaryReportModel.getIncome_type() == 1) {
                titles = new String[]{"收入"};
            } else {
                titles = new String[]{"扣款"};
            }
        }
        // Titles are looked up by page position, so titles needs at least as many entries as
        // fragmentList.
        IncomeItemPagerAdapter adapter = new IncomeItemPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpReportIncomeSetting.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tlReportIncomeSetting.setupWithViewPager(vpReportIncomeSetting);
        tlReportIncomeSetting.setTabMode(TabLayout.MODE_SCROLLABLE);
        tlReportIncomeSetting.setTabTextColors(SkinResourcesUtils.getColor(R.color.white), SkinResourcesUtils.getColor(R.color.color_1));
        tlReportIncomeSetting.setSelectedTabIndicatorColor(SkinResourcesUtils.getColor(R.color.color_1));

    }

    private void initEvent() {
        tvReportIncomeSettingDelete.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Deletion is a soft delete: the is_deleted flag is set and the model is written
                // through DataCenter.update_mem inside runOperate. onOperatedEnd then receives
                // whatever runOperate threw, or null.
                ThreadUtility.startSingleTask(new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        if (salaryReportModel != null) {
                            salaryReportModel.setIs_deleted(1);
                            DataCenter.update_mem(salaryReportModel);
                        }
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        // Only on success does the screen close, and the deleted event carrying
                        // the same model is posted 500 ms after that. On an exception nothing
                        // happens and the screen stays open.
                        if (e == null) {
                            IncomeSettingActivity.this.finish();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    OnIncomeReportItemDeletedEvent event = new OnIncomeReportItemDeletedEvent(1);
                                    event.setModel(salaryReportModel);
                                    EventCenter.post(event);
                                }
                            }, 500L);

                        }
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        // Cancel, confirm and delete all close through here, so all three use the fade transition.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * The launching intent is reused as the result so its other extras go back too. Only model,
     * replaced by the edited copy, and position are overwritten.
     */
    @Override
    public void onConfirm(SalaryReportModel model) {
        Intent intent = getIntent();
        intent.putExtra("model", model);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * called only for a page whose fragment does not exist yet.
     */
    class IncomeItemPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private String[] titles;

        public IncomeItemPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws ArrayIndexOutOfBoundsException if titles is shorter than the page list.
            return titles[position];
        }
    }

}
