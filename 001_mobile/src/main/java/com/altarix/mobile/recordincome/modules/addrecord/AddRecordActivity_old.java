/*
 * Shows a bottom-aligned record sheet whose pager holds four fragments (overtime, work hours,
 * leave, note) behind custom text tabs. onCreate loads the record to edit by uuid when the
 * intent's "type" is TYPE_EDIT, or starts a new one timed from the "time" extra. It then opens the
 * page matching the record's type uuid. createTabView collects the tab titles into tabBtn, and
 * setSelectHandler restyles them whenever the page changes. The activity stays registered on
 * EventCenter until finish or onDestroy, so a CloseAddRecordEvent posted by a fragment after
 * saving closes it.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.uicomponents.ViewPagerCustom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

public class AddRecordActivity_old extends BaseActivity implements SmartTabLayout.TabProvider {


    @ViewInject(R.id.anp_viewpager)
    ViewPagerCustom viewPager;

    private Adapter adapter;

    public HourValueModel hvDataNew;

    private ArrayList<String> tabStr;


    // tab indices whose title gets the "记" prefix while selected
    private ArrayList<Integer> tabAddJi;

    private ArrayList<TextView> tabBtn;

    public static final int TYPE_EDIT = 1;

    /**
     * Static, so its value is shared by every instance; each onCreate overwrites it with the
     * intent's value.
     */
    public static int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addrecordpage);

        ViewUtility.inject(this);
        Intent itn = getIntent();
        // A missing "type" extra gives 0, so the sheet adds a new record.
        type = itn.getIntExtra("type", 0);
        if (type == TYPE_EDIT) {
            try {
                hvDataNew = DataCenter.getInstance().selector(HourValueModel.class)
                        .where("uuid", "=", itn.getStringExtra("uuid")).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The query failed or found no row: there is nothing to edit.
            if (hvDataNew == null) {
                finish();
                return;
            }

        } else {
            hvDataNew = new HourValueModel();
            // The default is evaluated before the call, so the current time is used only when the
            // intent has no "time" extra.
            hvDataNew.setRtime(itn.getLongExtra("time", Calendar.getInstance().getTimeInMillis()));
        }
        // Pins the window to the bottom at full display width; ADJUST_PAN moves the content when
        // the keyboard opens instead of resizing it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(AsdUtility.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);



        // Registered before the fragments are built, so a close event they post is handled by
        // onARPclose.
        EventCenter.register(this);


        // SmartTabLayout

        tabStr = new ArrayList<String>();
        // Title order must match the fragment order added below, because setSelectHandler and
        // createTabView use the same index for both lists.
        tabStr.add("加班");
        tabStr.add("记工");
        tabStr.add("请假");
        tabStr.add("记事");

        tabAddJi = new ArrayList<Integer>();
        // Indices 0 and 2 are the overtime and leave titles, so selecting page 2 shows "记请假".
        tabAddJi.add(0);
        tabAddJi.add(2);

        tabBtn = new ArrayList<TextView>();

        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        View edittab = LayoutInflater.from(this).inflate(R.layout.tab_icon_and_text, tab, false);
        tab.addView(edittab);


        adapter = new Adapter(getSupportFragmentManager());
        // Only the overtime fragment receives the loaded or new record through its constructor.
        adapter.addFragment(new WorkOverTimeFragment_gv(hvDataNew));
        adapter.addFragment(new RecordHourFragment());
        adapter.addFragment(new AskForLeaveFragment_keyboard());
        adapter.addFragment(new WriteNoteFragment());

        viewPager.setAdapter(adapter);
        // Swiping is turned off, so the page changes only through the tabs or setCurrentItem.
        viewPager.setCanScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectHandler(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Maps the record's type uuid to a page. For example, "5" opens page 2 and an unknown
        // value opens page 0. A new record has an empty uuid, so the pager stays on page 0 and
        // setCurrentItem is not called.
        int curindex = 0;
        if (!TextUtils.isEmpty(hvDataNew.getHv_type_uuid())) {
            switch (hvDataNew.getHv_type_uuid()) {
                case "1":
                    curindex = 1;
                    break;
                case "5"://请假
                    curindex = 2;
                    break;
                case "6"://记事
                    curindex = 3;
                    break;
                default:
                    curindex = 0;
                    break;
            }
            viewPager.setCurrentItem(curindex);

        }


        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tab provider is set before setViewPager because the tabs are built through
        // createTabView, which fills tabBtn. Until then tabBtn is empty, and setSelectHandler
        // loops zero times.
        viewPagerTab.setCustomTabView(this);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.isFragmentSmoothScroll = false;

        // Highlights the page the pager was moved to above; its earlier onPageSelected ran
        // before the tabs existed.
        setSelectHandler(curindex);


    }

    /**
     * Resets every title to its plain text at size 18, then enlarges the selected one to 20 and
     * adds the "记" prefix if its index is in tabAddJi. For example, position 1 gives "记工" at size
     * 20 and the other three titles plain. A position outside tabBtn throws once tabBtn is filled.
     */
    public void setSelectHandler(int position) {
        for (int i = 0; i < tabBtn.size(); i++) {
            tabBtn.get(i).setText(tabStr.get(i));
            tabBtn.get(i).setTextSize(18);
            tabBtn.get(position).setTextColor(0xffeeeeee);
            if (i == position) {
                for (int j = 0; j < tabAddJi.size(); j++) {
                    if (tabAddJi.get(j) == i) {
                        tabBtn.get(position).setText("记" + tabStr.get(position));
                    }
                }
                tabBtn.get(position).setTextSize(20);
            }
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tab = LayoutInflater.from(container.getContext()).inflate(R.layout.anp_tab_text, container, false);
        TextView title = (TextView) tab.findViewById(R.id.title_text);
        title.setText(String.valueOf(tabStr.get(position)));
        title.setTextColor(0xffeeeeee);
        tabBtn.add(title);
        return tab;
    }


    /**
     * Runs on the main thread, so it can call finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARPclose(CloseAddRecordEvent event) {
        finish();
    }

    /**
     * Keeps the fragment instances in insertion order and hands out the same instance for a
     * position instead of creating a new one.
     */
    class Adapter extends FragmentPagerAdapter {

        private final List<BaseFragment> mFragments = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);

        }


        public void addFragment(BaseFragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int item) {
            return mFragments.get(item);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Unregistering here stops a second CloseAddRecordEvent from calling finish again;
        // onDestroy unregisters too, for a close without finish.
        EventCenter.unRegister(this);
        // No animation for the activity shown next; this sheet slides out downward.
        overridePendingTransition(0, R.anim.slide_below_out);


    }

    @Override
    protected void onDestroy() {
        // Tells other subscribers the sheet has closed; the event carries null instead of a date.
        EventCenter.post(new AddRecordClosedEvent(null));
        EventCenter.unRegister(this);
        super.onDestroy();
    }

}
