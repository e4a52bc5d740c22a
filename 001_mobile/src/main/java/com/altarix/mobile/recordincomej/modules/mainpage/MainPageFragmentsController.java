/*
 * Drives the main screen. It fills the annotated view fields from the activity's layout, sets up
 * four pages in a pager that cannot be swiped and a bottom bar of four buttons, and turns the plus
 * button into a launcher for AddRecordActivity. A button click and two event subscriptions all
 * change the page the same way: they call setCurrentItem and then selectedHandler. lastIndex
 * records the current selection and is shared by selectedHandler and onSelectChange. The button
 * lists, the icon arrays and the adapter's pages all use the same index for the same tab.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.SwitchMainPageIndexEvent;
import com.altarix.mobile.recordincomej.common.events.UpdateRedDotEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.RedDotView;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.loan.FragmentLoan;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class MainPageFragmentsController {
    @ViewInject(R.id.mainpage_btn_mingxi)
    View mainpage_btn_mingxi;
    @ViewInject(R.id.mainpage_btn_rili)
    View mainpage_btn_rili;
    @ViewInject(R.id.mainpage_btn_tongji)
    View mainpage_btn_tongji;
    @ViewInject(R.id.mainpage_btn_shezhi)
    View mainpage_btn_shezhi;
    @ViewInject(R.id.mainpage_btn_shezhi_reddot)
    RedDotView mainpage_btn_shezhi_reddot;

    @ViewInject(R.id.mainpage_background)
    ImageView mainpage_background;
    @ViewInject(R.id.mainpage_viewpage)
    ViewPagerCustom mainpage_viewpage;

    @ViewInject(R.id.mainpage_rv_btn_plus)
    View mainpage_rv_btn_plus;
    @ViewInject(R.id.mainpage_btn_plus_bg)
    RelativeLayout mainpage_btn_plus_bg;

    @ViewInject(R.id.mainpage_btn_mingxi_txt)
    TextView mainpage_btn_mingxi_txt;
    @ViewInject(R.id.mainpage_btn_rili_txt)
    TextView mainpage_btn_rili_txt;
    @ViewInject(R.id.mainpage_btn_tongji_txt)
    TextView mainpage_btn_tongji_txt;
    @ViewInject(R.id.mainpage_btn_shezhi_txt)
    TextView mainpage_btn_shezhi_txt;

    @ViewInject(R.id.mainpage_btn_mingxi_icon)
    TextViewFontIcon mainpage_btn_mingxi_icon;
    @ViewInject(R.id.mainpage_btn_rili_icon)
    TextViewFontIcon mainpage_btn_rili_icon;
    @ViewInject(R.id.mainpage_btn_tongji_icon)
    TextViewFontIcon mainpage_btn_tongji_icon;
    @ViewInject(R.id.mainpage_btn_shezhi_icon)
    TextViewFontIcon mainpage_btn_shezhi_icon;

    /**
     * These lists are filled in init in the same order as the pager pages: 0 detail list, 1
     * calendar, 2 loan, 3 setting. onSelectChange indexes them by page number.
     */
    ArrayList<View> btns = new ArrayList<>();
    ArrayList<TextView> btnsTxt = new ArrayList<>();
    ArrayList<TextView> btnsIcon = new ArrayList<>();

    /**
     * Icon text for the font icon of each tab, passed through Html.fromHtml before it is shown.
     * Each array is indexed like btns, with one glyph for the selected state and one for the
     * unselected state.
     */
    private String[] btnsIconSelectText;
    private String[] btnsIconUnselectText;

    private WXSDKInstance mWXSDKInstance;

    private final BaseActivity mAty;
    public MainPageFragmentsController(BaseActivity aAty){
        mAty =aAty;
        // Injection must run before init, because init reads every @ViewInject field right away.
        ViewUtility.inject(this);
        // Registering makes the @Subscribe methods below receive events on the main thread.
        EventCenter.register(this);
        init();
    }

    public void init() {
        // Sets the background through the activity so that the R.drawable.bizhi resource follows
        // the current skin.
        mAty.dynamicAddView(mainpage_background,"background", R.drawable.bizhi);
        Logger.loggerAppTimeCost("mainpage bizhi");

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

        btnsIconSelectText = new String[]{
                "&#xe63c;",
                "&#xe63a;",
                "&#xe638;",
                "&#xe647;",
        };
        btnsIconUnselectText = new String[]{
                "&#xe646;",
                "&#xe63b;",
                "&#xe643;",
                "&#xe648;",
        };

        // Each button's tag stores its position, so one listener shape can map a click to its
        // page. setCurrentItem is called with false, so the page switches without animation.
        for (int i = 0; i < btns.size(); i++) {
            btns.get(i).setTag(i);
            btns.get(i).setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    int index = (int)view.getTag();
                    mainpage_viewpage.setCurrentItem(index, false);
                    selectedHandler(index);
                }
            });
        }

        // This cast only holds if the plus button's background is a GradientDrawable; any other
        // drawable type throws ClassCastException here. The cast drawable is then tinted with the
        // skin color.
        GradientDrawable drawable = (GradientDrawable) mainpage_btn_plus_bg.getBackground();
        drawable.setColor(SkinResourcesUtils.getColor(R.color.color_1));

        mDetailList = new FragmentDetailList();
        mCalendar = new FragmentCalendar();
        mFragmentLoan=new FragmentLoan();
        mSetting=new FragmentSetting();

        // The order of addView calls sets the page indices, and those must match the order of btns
        // and the icon arrays.
        mainPagerAdapter = new MainPagerAdapter(mAty.getSupportFragmentManager());
        mainPagerAdapter.addView(mDetailList);
        mainPagerAdapter.addView(mCalendar);
        mainPagerAdapter.addView(mFragmentLoan);
        mainPagerAdapter.addView(mSetting);

        // With a limit of 4 on a 4-page adapter, every page stays in memory, so switching tabs
        // does not recreate fragments.
        mainpage_viewpage.setOffscreenPageLimit(4);
        // If setAdapter throws, the error is only logged and the rest of init still runs.
        try {
            mainpage_viewpage.setAdapter(mainPagerAdapter);
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
        Logger.loggerAppTimeCost("mainpage setAdapter");
        // Swiping is turned off, so pages change only through code that also calls
        // selectedHandler. This keeps the fragment callbacks and the bar styling in step with the
        // visible page.
        mainpage_viewpage.setCanScroll(false);

        //添加流程指引
        GuideUtility.showGuideTip(mainpage_rv_btn_plus, new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_jiyibi),
                "点击开始记录", 3000);

        // The first click marks the guide tip anchored to this button as used. The click then adds
        // a "time" extra based on the current page: the calendar page passes its selected date,
        // the detail page uses the rule below, and other pages add no extra.
        mainpage_rv_btn_plus.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_jiyibi));
                Intent intent = new Intent(mAty, AddRecordActivity.class);
                if (mainpage_viewpage.getCurrentItem() == 1) {
                    intent.putExtra("time", mCalendar.getDateSelected());
                }
                // On the detail page only year and month are taken from its selected date; day and
                // time of day come from now (day capped at the month's last day), e.g. selected
                // 2020-03-15 with today the 9th gives 2020-03-09 at the current time.
                if (mainpage_viewpage.getCurrentItem() == 0) {
                    Calendar calendarDet = Calendar.getInstance();
                    calendarDet.setTimeInMillis(mDetailList.getSelectDate());
                    // 沿用明细页所选的年份和月份
                    Calendar calendar = Calendar.getInstance();
                    TimeUtility.setDate(calendar, calendarDet.get(Calendar.YEAR), calendarDet.get(Calendar.MONTH));
                    intent.putExtra("time", new long[]{calendar.getTimeInMillis()});
                }
                mAty.startActivity(intent);
                mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
            }
        });

        // The first selection skips selectedHandler, so no fragment gets onFragmentSelect here.
        // Because lastIndex is still -1, onSelectChange only highlights button 0 and dims nothing.
        mainpage_viewpage.setCurrentItem(0,false);
        onSelectChange(0, lastIndex);
        lastIndex = 0;
        Logger.loggerAppTimeCost("mainpage select 0 end");
    }

    private FragmentDetailList mDetailList;
    private FragmentCalendar mCalendar;
    private FragmentSetting mSetting;
    private FragmentLoan mFragmentLoan;

    private MainPagerAdapter mainPagerAdapter;

    /**
     * A newly added record, not an edited one, sends the user to the detail page. The calendar
     * page is the exception and stays where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddedARecord(GlobalDataChangedEvent event){
        if(event.evt_addrecord != null && !event.evt_addrecord.isEdit){
            //说明最后更改的记录没有编辑，而是新添加的，此时显示明细
            if(mainpage_viewpage.getCurrentItem() != 1){
                mainpage_viewpage.setCurrentItem(0,false);
                selectedHandler(0);
            }
        }
    }

    /**
     * selectedHandler runs in finally, so the bar and the fragment callbacks update even if
     * setCurrentItem throws. An index outside 0–3 would still fail there, because btns.get would
     * throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddedARecord(SwitchMainPageIndexEvent event){
        try {
            mainpage_viewpage.setCurrentItem(event.index,false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            selectedHandler(event.index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDotUpdate(UpdateRedDotEvent event){
    }

    /**
     * -1 means nothing has been selected yet. onSelectChange treats it as "no previous tab to
     * dim".
     */
    private int lastIndex = -1;

    /**
     * Does nothing when index equals lastIndex, so repeated clicks on the current tab do not fire
     * callbacks. Otherwise every other fragment is cast to BaseFragmentLoading and cancelled. For
     * example, going from 0 to 2 calls onFragmentSelect on page 2, onFragmentSelectCancel on pages
     * 0, 1 and 3, and then restyles buttons 2 and 0.
     */
    public void selectedHandler(int index) {
        if (lastIndex != index) {
            mainPagerAdapter.getItem(index).onFragmentSelect();
            for(int i=0;i<mainPagerAdapter.getFragments().size();i++){
                if(i!=index){
                    ((BaseFragmentLoading) mainPagerAdapter.getFragments().get(i)).onFragmentSelectCancel();
                }
            }
            onSelectChange(index, lastIndex);
            lastIndex = index;
        }
    }

    /**
     * Gives the new tab full alpha and its selected glyph. The previous tab returns to 0.8 alpha
     * and its unselected glyph, unless mLastIndex is -1.
     */
    public void onSelectChange(int mIndex, int mLastIndex) {
        btns.get(mIndex).setAlpha((float) 1);
        btnsIcon.get(mIndex).setText(Html.fromHtml(btnsIconSelectText[mIndex]));
        if (mLastIndex != -1) {
            btns.get(mLastIndex).setAlpha((float) 0.8);
            btnsIcon.get(mLastIndex).setText(Html.fromHtml(btnsIconUnselectText[mLastIndex]));
        }
    }
}
