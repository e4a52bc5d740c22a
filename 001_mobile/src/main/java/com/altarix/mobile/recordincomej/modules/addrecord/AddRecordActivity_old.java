/*
 * Hosts the add-or-edit record screen as a bottom-anchored window with four non-swipeable pages,
 * one fragment each, under a custom tab strip. When the "type" extra is TYPE_EDIT, onCreate loads
 * the record named by the "uuid" extra; otherwise it builds a new record timed from the "time"
 * extra. It then opens the page that matches the record's hv_type_uuid and wires the tabs to the
 * pager. Tab labels, tab TextViews and pages share one index, and setSelectHandler restyles the
 * tabs on each page change. A CloseAddRecordEvent from the event bus finishes the screen.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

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
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

@Deprecated
public class AddRecordActivity_old extends BaseActivity implements SmartTabLayout.TabProvider {
    @ViewInject(R.id.anp_viewpager)
    ViewPagerCustom viewPager;
    public HourValueModel hvDataNew;
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate with the intent's
     * "type" extra, which is 0 when absent.
     */
    public static int type = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * Tab TextViews in the order createTabView built them; index i must match page i and tabStr
     * entry i.
     */
    private ArrayList<TextView> tabBtn;
    private ArrayList<String> tabStr;
    /**
     * Positions of tabs whose label gets the extra "记" prefix while selected; here these are 0 and
     * 2.
     */
    private ArrayList<Integer> tabAddJi;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addrecordpage);
        ViewUtility.inject(this);
        Intent itn = getIntent();
        type = itn.getIntExtra("type", 0);
        if (type == TYPE_EDIT) {
            try {
                hvDataNew = DataCenter.getInstance().selector(HourValueModel.class).where("uuid", "=", itn.getStringExtra("uuid")).findFirst();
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
            // Falls back to the current time when the caller passes no "time" extra.
            hvDataNew.setRtime(itn.getLongExtra("time", Calendar.getInstance().getTimeInMillis()));
        }

        getWindow().setGravity(Gravity.BOTTOM);
        // -1 is MATCH_PARENT, so the window spans the display width and the full height.
        getWindow().setLayout(AsdUtility.getDisplayWidth(), -1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Needed for onARPclose; finish and onDestroy both undo it.
        EventCenter.register(this);

        //设置顶部Tab项
        tabStr = new ArrayList<>();
        // Label order must match the order fragments are added to the adapter below, since
        // createTabView reads tabStr by page position.
        tabStr.add("加班");
        tabStr.add("记工");
        tabStr.add("请假");
        tabStr.add("记事");
        tabAddJi = new ArrayList<>();
        tabAddJi.add(0);
        tabAddJi.add(2);
        tabBtn = new ArrayList<>();
        ViewGroup tab = (ViewGroup) findViewById(R.id.anp_tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.tab_icon_and_text, tab, false));
        //设置顶部Tab项 end

        //设置viewpager
        adapter = new Adapter(getSupportFragmentManager());
        // Only the first page receives the record here; pages are added in the same order as their
        // tab labels.
        adapter.addFragment(new WorkOverTimeFragment_gv(hvDataNew));
        adapter.addFragment(new RecordHourFragment());
        adapter.addFragment(new AskForLeaveFragment_keyboard());
        adapter.addFragment(new WriteNoteFragment());
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the tab strip or setCurrentItem.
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
        // Maps the record's type id to its page: "1" goes to 1, "5" to 2 and "6" to 3. Any other
        // non-empty id selects page 0, and an empty id leaves the pager on its first page.
        if (!TextUtils.isEmpty(hvDataNew.getHv_type_uuid())) {
            int index = 0;
            switch (hvDataNew.getHv_type_uuid()) {
                case "1":
                    index = 1;
                    break;
                case "5":
                    index = 2;
                    break;
                case "6":
                    index = 3;
                    break;
            }
            viewPager.setCurrentItem(index);
        }
        //设置viewpager end

        //设置viewpagerTab
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Must come before setViewPager, which builds the tab views through createTabView and so
        // fills tabBtn.
        viewPagerTab.setCustomTabView(this);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.isFragmentSmoothScroll = false;
        //设置viewpagerTab end
        // The page set above was selected before the tabs existed, so it is highlighted here.
        setSelectHandler(viewPager.getCurrentItem());
    }

    public void setSelectHandler(int position) {
        // Resets every tab to its plain label at size 18, then enlarges the selected tab to 20
        // and, if its position is listed in tabAddJi, prefixes its label with "记". For example,
        // position 2 is listed, so tab 2 shows "记" + tabStr[2]; position 1 is not and keeps its
        // plain label. While tabBtn is still empty the loop does nothing.
        for (int i = 0; i < tabBtn.size(); i++) {
            tabBtn.get(i).setText(tabStr.get(i));
            tabBtn.get(i).setTextSize(18);
            tabBtn.get(position).setTextColor(0xffeeeeee);
            if (i == position) {
                for (int j = 0; j < tabAddJi.size(); j++) {
                    if (tabAddJi.get(j) == i) {
                        tabBtn.get(position).setText("记" + String.valueOf(tabStr.get(position)));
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
    public View createTabView(final ViewGroup container, final int position, PagerAdapter adapter) {
        View tab = LayoutInflater.from(container.getContext()).inflate(
                R.layout.anp_tab_text, container, false);
        final TextView textView = ((TextView) tab.findViewById(R.id.title_text));
        textView.setText(String.valueOf(tabStr.get(position)));
        textView.setTextColor(0xffeeeeee);
        // Appended in creation order, which setSelectHandler relies on to map a list index to a
        // page position.
        tabBtn.add(textView);
        return tab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARPclose(CloseAddRecordEvent event) {
        AddRecordActivity_old.this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistered in finish, so events stop as soon as closing begins; onDestroy unregisters
        // too, for a close without finish.
        EventCenter.unRegister(this);
        // Called after super.finish so the screen slides downward on exit, with no enter animation
        // for the screen underneath.
        AddRecordActivity_old.this.overridePendingTransition(0, R.anim.slide_below_out);
    }

    @Override
    protected void onDestroy() {
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    class Adapter extends FragmentPagerAdapter {
        /**
         * Page order equals the order of addFragment calls; getItem returns the same stored
         * instance for a position rather than building a new one.
         */
        private final List<BaseFragment> mFragments = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(BaseFragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
