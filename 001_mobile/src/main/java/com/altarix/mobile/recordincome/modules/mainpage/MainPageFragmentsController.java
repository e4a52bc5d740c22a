/*
 * Wires the main screen: a four-page view pager holding the detail list, calendar, statistics and
 * settings fragments, four bottom tab buttons, an add-record button and a background image. A tab
 * click moves the pager without animation and calls selectedHandler. selectedHandler calls
 * onFragmentSelect on the page now shown and recolors the tabs. The first selection of page 0
 * waits for the first layout pass. Event-bus events jump to the detail list after a new record,
 * switch to any page by index, or change and save the background index.
 */
package com.altarix.mobile.recordincome.modules.mainpage;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.ResManager;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincome.common.events.ChangeBackgroundEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.SwitchMainPageIndexEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincome.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class MainPageFragmentsController {

    @ViewInject(R.id.mainpage_viewpage)
    ViewPagerCustom mainpage_viewpage;

    @ViewInject(R.id.mainpage_btn_mingxi)
    View mainpage_btn_mingxi;
    @ViewInject(R.id.mainpage_btn_rili)
    View mainpage_btn_rili;
    @ViewInject(R.id.mainpage_btn_tongji)
    View mainpage_btn_tongji;
    @ViewInject(R.id.mainpage_btn_shezhi)
    View mainpage_btn_shezhi;
    /**
     * Filled in init in pager order, so index i in btns, btnsTxt and btnsIcon belongs to page i.
     */
    ArrayList<View> btns = new ArrayList<>();

    @ViewInject(R.id.mainpage_btn_mingxi_txt)
    TextView mainpage_btn_mingxi_txt;
    @ViewInject(R.id.mainpage_btn_rili_txt)
    TextView mainpage_btn_rili_txt;
    @ViewInject(R.id.mainpage_btn_tongji_txt)
    TextView mainpage_btn_tongji_txt;
    @ViewInject(R.id.mainpage_btn_shezhi_txt)
    TextView mainpage_btn_shezhi_txt;
    ArrayList<TextView> btnsTxt = new ArrayList<>();

    @ViewInject(R.id.mainpage_btn_mingxi_icon)
    TextViewFontIcon mainpage_btn_mingxi_icon;
    @ViewInject(R.id.mainpage_btn_rili_icon)
    TextViewFontIcon mainpage_btn_rili_icon;
    @ViewInject(R.id.mainpage_btn_tongji_icon)
    TextViewFontIcon mainpage_btn_tongji_icon;
    @ViewInject(R.id.mainpage_btn_shezhi_icon)
    TextViewFontIcon mainpage_btn_shezhi_icon;
    ArrayList<TextView> btnsIcon = new ArrayList<>();

    @ViewInject(R.id.mainpage_rv_btn_plus)
    View mainpage_rv_btn_plus;

    @ViewInject(R.id.mainpage_background)
    FrescoImageView mainpage_background;


    /**
     * Supplies the fragment manager, resources and startActivity used by the controller.
     */
    private final BaseActivity mAty;
    private MainPagerAdapter mainPagerAdapter;


    private FragmentDetailList mDetailList;
    private FragmentCalendar mCalendar;
    private FragmentStatistics mStatistics;
    private FragmentSetting mSetting;

    /**
     * Page currently marked as selected; -1 until the first selection, so onSelectChange skips
     * resetting a previous tab.
     */
    private int lastIndex = -1;


    public MainPageFragmentsController(BaseActivity aAty) {
        this.mAty = aAty;
        // Views are injected before init, which reads every injected field; registering lets the
        // @Subscribe methods receive events.
        ViewUtility.inject(this);
        EventCenter.register(this);
        init();
    }


    public void init() {

        btns.add(mainpage_btn_mingxi);
        btns.add(mainpage_btn_rili);
        btns.add(mainpage_btn_tongji);
        btns.add(mainpage_btn_shezhi);

        btnsTxt.add(mainpage_btn_mingxi_txt);
        btnsTxt.add(mainpage_btn_rili_txt);
        btnsTxt.add(mainpage_btn_tongji_txt);
        btnsTxt.add(mainpage_btn_shezhi_txt);

        btnsIcon.add(mainpage_btn_mingxi_icon);
        btnsIcon.add(mainpage_btn_rili_icon);
        btnsIcon.add(mainpage_btn_tongji_icon);
        btnsIcon.add(mainpage_btn_shezhi_icon);


        for (int i = 0; i < btns.size(); i++) {
            // The tag carries the button's page index for the click handler that all four buttons
            // share.
            btns.get(i).setTag(i);
            btns.get(i).setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    int index = (int) view.getTag();

                    mainpage_viewpage.setCurrentItem(index, false);

                    selectedHandler(index);
                }
            });
        }

        mDetailList = new FragmentDetailList();
        mCalendar = new FragmentCalendar();
        mStatistics = new FragmentStatistics();
        mSetting = new FragmentSetting();
        // Keeps all four pages alive, so their fragments are not destroyed when off-screen.
        mainpage_viewpage.setOffscreenPageLimit(4);
        mainPagerAdapter = new MainPagerAdapter(mAty.getSupportFragmentManager());
        mainPagerAdapter.addView(mDetailList);
        mainPagerAdapter.addView(mCalendar);
        mainPagerAdapter.addView(mStatistics);
        mainPagerAdapter.addView(mSetting);

        // An exception from setAdapter is logged and init carries on.
        try {
            mainpage_viewpage.setAdapter(mainPagerAdapter);
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
        mainpage_viewpage.setCanScroll(false);

        GuideUtility.showGuideTip(mainpage_rv_btn_plus, new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_jiyibi), "点击开始记录", 3000);

        //添加记一笔
        mainpage_rv_btn_plus.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_jiyibi));

                Intent intent = new Intent(mAty, AddRecordActivity.class);

                //如果是日历界面，传入时间
                if (mainpage_viewpage.getCurrentItem() == 1) {
                    intent.putExtra("time", mCalendar.getDateSelected());
                }
                //如果是明细界面
                if (mainpage_viewpage.getCurrentItem() == 0) {
                    // Only the year and month of the detail list's date are used. The day (capped at
                    // that month's last day) and time of day come from now.
                    Calendar calendarDet = Calendar.getInstance();
                    calendarDet.setTimeInMillis(mDetailList.getSelectDate());
                    Calendar calendar = Calendar.getInstance();
                    int today = calendar.get(Calendar.DAY_OF_MONTH);
                    // The day is set to 1 before the year and month change; otherwise a day such
                    // as 31 would roll into the next month when the target month has 30 days.
                    // Example: today is the 31st and the list shows a 30-day month, so the day
                    // becomes min(31, 30) = 30.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.YEAR, calendarDet.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, calendarDet.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    intent.putExtra("time", new long[]{calendar.getTimeInMillis()});
                }

                mAty.startActivity(intent);
                mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
            }
        });

        // The background index is read from the same cache key that onChange writes, and it
        // indexes ResManager.bgUrls.
        CacheUtility cache = new CacheUtility(mAty, "GlobalLocalConfig");
        int index = cache.readIntCache("MAIN_BACKGROUND_INDEX");
        mainpage_background.setLocalAsset("picture/background/" + ResManager.bgUrls[index] + ".jpg", AsdUtility.getDisplayWidth(), AsdUtility.getDisplayHeight());

        registerMeasure();
    }
    /**
     * Selects page 0 once the pager has been laid out for the first time.
     */
    private void registerMeasure() {
        final ViewTreeObserver treeObserver = mainpage_viewpage.getViewTreeObserver();
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The observer captured earlier can stop being alive; the pager's current
                    // observer is then used to remove this listener, so the code below runs only
                    // once.
                    ViewTreeObserver aliveObserver = treeObserver;
                    if (!aliveObserver.isAlive()) {
                        aliveObserver = mainpage_viewpage.getViewTreeObserver();
                    }
                    if (aliveObserver != null) {
                        // The removal method was renamed in API 16; older versions have only
                        // removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= 16) {
                            aliveObserver.removeOnGlobalLayoutListener(this);
                        } else {
                            aliveObserver.removeGlobalOnLayoutListener(this);
                        }
                    }
                    // Goes through selectedHandler, so page 0's onFragmentSelect and the tab
                    // colors apply even though page 0 is already the current item.
                    selectedHandler(0);
                    mainpage_viewpage.setCurrentItem(0, false);
                }
            });
        }
    }

    /**
     * 添加记录成功跳转
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddedARecord(AddRecordClosedEvent event) {
        //跳到明细列表页
        if (!event.isEdit && mainpage_viewpage.getCurrentItem() != 1) {
            // A new record, not an edit, jumps to the detail list unless the calendar page is
            // showing.
            mainpage_viewpage.setCurrentItem(0, false);
            selectedHandler(0);
        }
    }

    /**
     * 页面跳转事件(即跳转到其他Fragment)的处理
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddedARecord(SwitchMainPageIndexEvent event) {
        // selectedHandler runs in finally, so the tabs and onFragmentSelect follow the requested
        // index even if the pager throws.
        try {
            mainpage_viewpage.setCurrentItem(event.index, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            selectedHandler(event.index);
        }
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread. The index is saved
     * before the image loads, so the next init reads the new choice.
     */
    @Subscribe
    public void onChange(ChangeBackgroundEvent evt){
        CacheUtility cache = new CacheUtility(mAty, "GlobalLocalConfig");
        cache.saveCache("MAIN_BACKGROUND_INDEX", evt.bgId);
        mainpage_background.setLocalAsset("picture/background/" + ResManager.bgUrls[evt.bgId] + ".jpg", AsdUtility.getDisplayWidth(), AsdUtility.getDisplayHeight());
    }

    public void selectedHandler(int index) {
        // Repeat selections of the same page are ignored. For example, with lastIndex 0 and index
        // 2, statistics gets onFragmentSelect, the tabs are recolored and lastIndex becomes 2.
        if (lastIndex != index) {
            mainPagerAdapter.getItem(index).onFragmentSelect();
            onSelectChange(index, lastIndex);
            lastIndex = index;
        }
    }

    /**
     * 选中变化时的处理
     *
     * @param mIndex
     * @param mLastIndex
     */
    public void onSelectChange(int mIndex, int mLastIndex) {
        // Both tabs keep full alpha; only the text and icon colors mark the selection.
        btns.get(mIndex).setAlpha(1f);
        btnsTxt.get(mIndex).setTextColor(mAty.getResources().getColor(R.color.select_color));
        btnsIcon.get(mIndex).setTextColor(mAty.getResources().getColor(R.color.select_color));
        if (mLastIndex != -1) {
            btns.get(mLastIndex).setAlpha(1.0f);
            btnsTxt.get(mLastIndex).setTextColor(mAty.getResources().getColor(R.color.unselect_color));
            btnsIcon.get(mLastIndex).setTextColor(mAty.getResources().getColor(R.color.unselect_color));
        }
    }


}
