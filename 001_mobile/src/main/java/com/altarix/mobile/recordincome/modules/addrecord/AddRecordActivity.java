/*
 * Hosts a full-width window pinned to the bottom of the screen for creating or editing one
 * hour/value record, with one swipeable tab per record type. onCreate loads the record when
 * editing, or builds a new one dated from the intent. updateHvType then fills parallel tab lists
 * and gives each fragment its own model, and registerMeasure selects the starting tab after the
 * first layout. The OK button hands off to the current tab's fragment; saves and closes come back
 * as EventBus events that end in finish_ok or finish_cancel. Multi-date adds share their dates
 * through SpinnerPopupView_More's static rtimes, which onMutiplesDateSave turns into one saved
 * copy per date.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.MaskableFrameLayout;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincome.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.events.CloseAddRecord_CancelEvent;
import com.altarix.mobile.recordincome.common.events.HvTypeOpenedEvent;
import com.altarix.mobile.recordincome.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewpagerScrollStateChangeEvent;
import com.altarix.mobile.recordincome.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.PhotoPickerActivity;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.model.PhotoPickerParameterInfo;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

/**
 * 程序开启AddRecordActivity有两种方式：<br>
 * 1.添加数据，开启AddRecordActivity 没有uuid,让在AddRecordActivity里进行新建<br>
 * 2.编辑数据，开启AddRecordActivity 有uuid,让在AddRecordActivity里进行编辑<br>
 */
public class AddRecordActivity extends BaseActivity implements SmartTabLayout.TabProvider {
    //=====全局常量==============================================上

    public static final int TYPE_EDIT = 1;
    /**
     * Static, so one value is shared by every instance and by any class that reads it; each
     * onCreate overwrites it from the intent, defaulting to 0, which means add mode.
     */
    public static int type = 0;   //用于区分是新增还是编辑状态 type==1为编辑
    //=====实例成员==============================================上

    @ViewInject(R.id.anp_btn_cancel)
    TextView anp_btn_cancel;//取消按钮
    @ViewInject(R.id.anp_btn_plus)
    TextView anp_btn_plus;//加上按钮

    @ViewInject(R.id.anp_viewpager)
    ViewPagerCustom viewPager;
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Position of the current tab; onPageSelected keeps it up to date, and the OK button, the
     * first-layout selection and the saved page history all read it.
     */
    private int indexCur;
    /**
     * tabStr, fragments and tabUuid are filled together in updateHvType, so for the known type
     * uuids one tab position indexes all three; tabBtn is filled later by createTabView, in tab
     * order.
     */
    private ArrayList<String> tabStr;//tab上的名字
    private ArrayList<TextView> tabBtn;//tab选项按钮
    public ArrayList<Anp_BaseFragment> fragments;
    private ArrayList<Integer> tabAddJi;
    /**
     * Raw list of type uuid strings; callers cast entries back to String.
     */
    private ArrayList tabUuid;
    private String lastPageName;

    /**
     * The record being edited, or the new record whose rtime seeds the model of each tab.
     */
    public HourValueModel hvDataNew;
    private Adapter adapter;
    /**
     * Every selected date when more than one was passed in; the same array is also stored in
     * SpinnerPopupView_More.rtimes, which the static multi-date methods read.
     */
    public long[] rtimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addrecordpage);
        ViewUtility.inject(this);

        // Remembers the guide's current page name so that onDestroy can restore it.
        lastPageName = GuideUtility.getCurPageName();

        //数据
        Intent itn = getIntent();
        type = itn.getIntExtra("type", 0);
        if (type == TYPE_EDIT) {//编辑状态
            try {
                // Edit mode: loads the stored record whose uuid matches the intent extra;
                // findFirst returns the first matching row.
                hvDataNew = DataCenter.getInstance().selector(HourValueModel.class).where("uuid", "=", itn.getStringExtra("uuid")).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            hvDataNew = new HourValueModel();
            //新建状态，要保存新建时间到hv中
            long[] time = itn.getLongArrayExtra("time");
            try {
                // With several dates the record itself gets no rtime here; onMutiplesDateSave
                // applies each date to its own clone at save time.
                if (time != null && time.length > 1) {//选择了多个日期
                    rtimes = time;
                    SpinnerPopupView_More.rtimes = rtimes;
                } else {
                    Calendar mRclender = Calendar.getInstance();
                    // A null or empty array throws here, and the catch below then dates the record
                    // now. For a single date only year, month and day are copied onto the current
                    // moment: a passed 3 May 08:00, read at 14:20, gives 3 May 14:20.
                    mRclender.setTimeInMillis(time[0]);

                    Calendar rclender = Calendar.getInstance();
                    rclender.set(Calendar.YEAR, mRclender.get(Calendar.YEAR));
                    rclender.set(Calendar.MONTH, (mRclender.get(Calendar.MONTH)));
                    rclender.set(Calendar.DAY_OF_MONTH, mRclender.get(Calendar.DATE));

                    hvDataNew.setRtime(rclender.getTimeInMillis());
                }

            } catch (Exception e) {
                hvDataNew.setRtime(Calendar.getInstance().getTimeInMillis());
            }
        }

        // Together with the next lines, sizes the window like a bottom sheet: full display width,
        // height that wraps its content, pinned to the bottom, and panned rather than resized when
        // the keyboard opens.
        setFinishOnTouchOutside(true);//在范围以外点击即可关闭
        getWindow().setLayout(AsdUtility.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setGravity(Gravity.BOTTOM);
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventCenter.register(this);

        anp_btn_ok.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Hands saving to the fragment of the current tab, so indexCur must match the
                // visible page.
                fragments.get(indexCur).onOkClick(view);
            }
        });

        updateHvType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeOpenedEvent(HvTypeOpenedEvent event) {

        // Fired when a record type is opened: the tabs are rebuilt by closing this page and
        // starting a new one 1500 ms later.
        finish_cancel();

        // The dialog is shown on the main activity because this one is already finishing.
        final LoadingDialog loadingDialog = new LoadingDialog(ContextGlobal.getInstance().getMainActivity(), "正在重启界面");
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                Activity activity = ContextGlobal.getInstance().getCurrentRunningActivity();
                // The new intent carries no extras, so it opens in add mode; with no time array,
                // onCreate's catch dates the record now.
                Intent itn = new Intent(activity, AddRecordActivity.class);
                activity.startActivity(itn);
                activity.overridePendingTransition(R.anim.fade_scale_small_in_center, 0);
            }
        }, 1500);
    }

    /**
     * Builds the tab lists, pager and tab strip from the record types, picks the starting tab and
     * gives each fragment its model; all of it depends on onCreate having set hvDataNew first.
     */
    private void updateHvType() {
        tabUuid = new ArrayList();
        tabStr = new ArrayList<String>();
        fragments = new ArrayList<>();
        tabBtn = new ArrayList<>();

        ViewGroup tabContent = (ViewGroup) findViewById(R.id.tab);
        tabContent.removeAllViewsInLayout();
        View inflate = LayoutInflater.from(this).inflate(R.layout.tab_icon_and_text, null, false);
        tabContent.addView(inflate);

        ArrayList<HVtypeModel> arrayList = DataCenter.getInstance().getListHvAry();
        for (int i = 0; i < arrayList.size(); i++) {
            // A type is shown when it is opened, or when it is the type of a record that has a
            // uuid; the next check then drops every other type for such a record, so editing shows
            // at most one tab.
            if (arrayList.get(i).getIs_opened() == 1 || (!hvDataNew.getUuid().equals("") && hvDataNew.getHv_type_uuid().equals(arrayList.get(i).getUuid()))) {

                if (!hvDataNew.getUuid().equals("") && !hvDataNew.getHv_type_uuid().equals(arrayList.get(i).getUuid()) ) {
                    continue;//如果是编辑状态，则只显示编辑的type
                }

                tabUuid.add(arrayList.get(i).getUuid());
                // Each of the known uuids 1 to 7 adds one label and one fragment; tabUuid was
                // already appended above.
                switch (arrayList.get(i).getUuid()) {
                    case "1":
                        tabStr.add("记加班");
                        fragments.add(new WorkOverTimeFragment());
                        break;
                    case "5":
                        tabStr.add("请假");
                        fragments.add(new AskForLeaveFragment());
                        break;
                    case "6":
                        tabStr.add("记事");
                        fragments.add(new WriteNoteFragment());
                        break;
                    case "2":
                        tabStr.add("记工");
                        fragments.add(new RecordHourFragment());
                        break;
                    case "3":
                        tabStr.add("记件");
                        fragments.add(new RecordMoneyByTagFragment());
                        break;
                    case "4":
                        tabStr.add("记钱");
                        fragments.add(new RecordMoneyFragment());
                        break;
                    case "7":
                        tabStr.add("包工");
                        fragments.add(new ContractFragment());
                        break;
                }
                //type 为编辑态，则在这里加进去
                if (!hvDataNew.getUuid().equals("")) {
                    if (tabStr.size() > 0) {
                        // Marks the label just added as being edited, so 记工 becomes 记工 (编辑).
                        tabStr.set(tabStr.size() - 1, tabStr.get(tabStr.size() - 1) + " (编辑)");
                    }
                }

            }
        }


        // The adapter holds the same fragment instances as fragments, so setData below reaches the
        // pages that the pager shows.
        adapter = new Adapter(getSupportFragmentManager());
        for (int i = 0; i < fragments.size(); i++) {
            adapter.addFragment(fragments.get(i));
        }
        // Keeps up to four pages on each side of the current one alive, so tab contents are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stores the visible type uuid in the static SpinnerPopupView_More.curHvTypeUuid.
                SpinnerPopupView_More.curHvTypeUuid = (String) tabUuid.get(position);


                indexCur = position;
                AsdUtility.hideSoftInput(AddRecordActivity.this);
                setSelectHandler(position);

                fragments.get(position).onFragmentSelect();
                fragments.get(position).onPageSelected();

                // Saves the position under OH_ANP_PAGE_OPENED so that the next add opens on this
                // tab.
                CacheUtility cacheUtility = new CacheUtility(AddRecordActivity.this, "OperationHistory");
                cacheUtility.saveCache("OH_ANP_PAGE_OPENED", indexCur);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        anp_btn_cancel.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish_cancel();
            }
        });

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The provider must be set before setViewPager, which builds the tabs through
        // createTabView and so fills tabBtn in tab order.
        viewPagerTab.setCustomTabView(this);
        viewPagerTab.setViewPager(viewPager);

//      选择初始显示的页面：1.显示当前type里的hv_type，2.显示添加的hv_type，3.显示默认界面
        indexCur = 0;
        if (!TextUtils.isEmpty(hvDataNew.getHv_type_uuid())) {//1.显示此type的hv_type
            // The record's own type always gets a tab here (see the loop above), so indexOf finds it.
            indexCur = tabUuid.indexOf(hvDataNew.getHv_type_uuid());
        } else {//2.显示添加的hv_type
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
            if (priceModel != null && !TextUtils.isEmpty(priceModel.getUuid())) {
                indexCur = tabUuid.indexOf(hvDataNew.getHv_type_uuid());
            }
        }
        // Index 0 means nothing specific was chosen, so adding a record falls back to the last
        // opened page; a cached index past the end, when fewer tabs exist now, falls back to 0.
        if (indexCur == 0&&type!=TYPE_EDIT) {//3.显示默认界面
            CacheUtility cacheUtility = new CacheUtility(this, "OperationHistory");
            indexCur =cacheUtility.readIntCache("OH_ANP_PAGE_OPENED");
            if (indexCur >= fragments.size()) {
                indexCur = 0;
            }
        }
        // Every fragment gets its own model. In edit mode the chosen tab gets the loaded record
        // and the others get blank models with the same rtime; when adding, every tab gets a blank
        // model with that rtime, so no two tabs share one object.
        for (int i = 0; i < fragments.size(); i++) {
            if (type == TYPE_EDIT) {
                if (i == indexCur) {

                    fragments.get(i).setData(hvDataNew);
                } else {
                    HourValueModel hvDataNewTmp = new HourValueModel();
                    hvDataNewTmp.setRtime(hvDataNew.getRtime());
                    fragments.get(i).setData(hvDataNewTmp);
                }
            } else {
                HourValueModel hvDataNewTmp = new HourValueModel();
                hvDataNewTmp.setRtime(hvDataNew.getRtime());
                fragments.get(i).setData(hvDataNewTmp);
            }
        }

        // Acts like cancel but also hides the keyboard.
        anp_btn_plus.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                finish_cancel();
                AsdUtility.hideSoftInput(AddRecordActivity.this);
            }
        });

        // Selecting the starting tab waits for layout.
        registerMeasure();

    }

    /**
     * Defers choosing the starting tab until the pager's first global layout, after the adapter
     * and tabs are in place; the listener removes itself, so this runs once.
     */
    private void registerMeasure() {
        Logger.d(MaskableFrameLayout.class, "registerMeasure");
        final ViewTreeObserver treeObserver = viewPager.getViewTreeObserver();
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver aliveObserver = treeObserver;
                    if (!aliveObserver.isAlive()) {
                        // An observer can stop being alive after layout changes, so the view's
                        // current observer is fetched in order to remove the listener.
                        aliveObserver = viewPager.getViewTreeObserver();
                    }
                    if (aliveObserver != null) {
                        // removeOnGlobalLayoutListener exists from API 16 on; older versions need
                        // the deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            aliveObserver.removeOnGlobalLayoutListener(this);
                        } else {
                            aliveObserver.removeGlobalOnLayoutListener(this);
                        }
                    }

                    // Jumps straight to the page, with no scroll animation.
                    viewPager.setCurrentItem(indexCur, false);

                    // ViewPager reports no selection when it is set to the page it already shows,
                    // so for index 0 the listener never fires and the tab colours are set here.
                    if (indexCur == 0) {
                        setSelectHandler(0);
                    }

                    // Called directly so the starting page is notified even when onPageSelected
                    // does not fire.
                    fragments.get(indexCur).onFragmentSelect();
                    fragments.get(indexCur).onPageSelected();

                    SpinnerPopupView_More.curHvTypeUuid = (String) tabUuid.get(indexCur);
                }
            });
        }
    }

    /**
     * @return 如果有多个日期return true，没有return false
     */
    public static boolean isMutiplesDateModel() {
        // Two or more dates give true; one date, or none, gives false.
        return SpinnerPopupView_More.rtimes != null && SpinnerPopupView_More.rtimes.length > 1;
    }
    /**
     * Saves one copy of aModel per date in SpinnerPopupView_More.rtimes, each with a new uuid and
     * that date as its rtime; call it only when isMutiplesDateModel is true, because times is read
     * without a null check.
     */
    public static void onMutiplesDateSave(final HourValueModel aModel) {
        long[] times = SpinnerPopupView_More.rtimes;
        final ArrayList<HourValueModel> models = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            HourValueModel model = null;
            try {
                // Cloning gives each date a separate object.
                model = (HourValueModel) aModel.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Type 1, the 记加班 tab: the price is looked up for each day, so money is recomputed per
            // day as fake_hour × fakeMon ÷ MoneyModel.fakeLenDouble; if a day has no price, the
            // cloned values stay.
            if (aModel.getHv_type_uuid().equals("1")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(times[i]);

                // Calendar.MONTH counts from 0, hence the + 1: March reads as 2 and is passed as
                // 3.
                PriceModel priceModel = DataCenter.getDayWorkType_priceModelUuid(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                if (priceModel != null) {
                    model.setPrice_uuid(priceModel.getUuid());
                    model.setMoney((float) (model.getFake_hour() * priceModel.getFakeMon() / MoneyModel.fakeLenDouble));
                }
            }
            model.setRtime(times[i]);
            model.setUuid(AsdUtility.getUuidNew());
            models.add(model);
        }
        final ArrayList modelsFinal = models;
        // Saves all copies in one background task; CloseAddRecordEvent is posted whether or not
        // the save failed, and it closes this page through onARPclose.
        SingleTask task = new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                DataCenter.getDb().saveBindingId(modelsFinal);
            }

            @Override
            public void onOperatedEnd(Exception aException) {
                if (aException != null) {
                    aException.printStackTrace();
                }
                EventCenter.post(new CloseAddRecordEvent());
            }
        };
        ThreadUtility.startSingleTask(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthSalary(MonthSalaryChangedEvent aEvent) {
        // Lets the visible tab refresh when the month salary changes.
        fragments.get(viewPager.getCurrentItem()).onPageSelected();
    }

    /**
     * Maps a type uuid to a fixed position: 1 → 0, 5 → 1, 6 → 2, and any other uuid → 0. It
     * ignores which tabs are actually shown.
     */
    public int getHvTypeIndex(String uuid) {
        int index = 0;
        switch (uuid) {
            case "1":
                index = 0;
                break;
            case "5":
                index = 1;
                break;
            case "6":
                index = 2;
                break;
        }
        return index;
    }

    /**
     * Resets every tab label to its tabStr text in grey, then highlights aPosition; a position
     * with no tab leaves all of them grey. tabBtn and tabStr must be in the same order.
     */
    public void setSelectHandler(int aPosition) {
        for (int i = 0; i < tabBtn.size(); i++) {
            tabBtn.get(i).setText(tabStr.get(i));
            tabBtn.get(i).setTextColor(ContextCompat.getColor(ContextGlobal.getInstance(), R.color.normal_grey_color));
            if (i == aPosition) {
                tabBtn.get(aPosition).setTextColor(ContextCompat.getColor(ContextGlobal.getInstance(), R.color.highlight_color));
            }
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Returns the title TextView rather than the inflated root, and appends it to tabBtn, so
        // tabBtn holds one entry per tab in creation order.
        View tab = LayoutInflater.from(container.getContext()).inflate(R.layout.anp_tab_text, container, false);
        TextView title = (TextView) tab.findViewById(R.id.title_text);
        title.setText(String.valueOf(tabStr.get(position)));
        title.setTextColor(ContextCompat.getColor(ContextGlobal.getInstance(), R.color.normal_grey_color));
        tabBtn.add(title);
        return title;
    }

    //=====生命周期回调监听==============================================中

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARPclose(CloseAddRecordEvent event) {
        // Keeps the event's calendar so that finish_ok can pass it on in AddRecordClosedEvent.
        calendarFinish = event.calendar;
        finish_ok();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARPclose_cancel(CloseAddRecord_CancelEvent event) {
        finish_cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewpageScrollStateChange(ViewpagerScrollStateChangeEvent event) {
        // Lets the event lock or unlock swiping between tabs.
        viewPager.setCanScroll(event.canScroll);
    }

    /**
     * Set only by onARPclose and passed on by finish_ok.
     */
    private Calendar calendarFinish;

    //=====对外函数==============================================中
    public void finish_ok() {
        // Closes the page, then tells listeners a record was saved; closes in edit mode are
        // flagged isEdit and carry no animation.
        finish();

        AddRecordClosedEvent evt= new AddRecordClosedEvent(calendarFinish);
        if (type == TYPE_EDIT) {
            evt.isNeedAnimate =false;
            evt.isEdit =true;
        }
        EventCenter.post(evt);
    }

    public void finish_cancel() {
        finish();
    }

    @Override
    public void finish() {
        // Every close path goes through here, so each one gets the slide-down exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.slide_from_bottom_out_alpha);
    }

    @Override
    protected void onDestroy() {
        // Calls SpinnerPopupView_More.clean(), restores the guide page name saved in onCreate, and
        // unregisters so that no events reach the destroyed activity.
        SpinnerPopupView_More.clean();
        GuideUtility.setCurPageName(lastPageName);
        EventCenter.unRegister(this);
        super.onDestroy();
    }
    /**
     * Runs when the proxy reports request code 9 as granted: marks the photo guide tip as used and
     * opens the photo picker in single mode from the main activity, with FLAG_ACTIVITY_NEW_TASK
     * set on the intent.
     */
    @PermissionGrant(9)
    public void requestSdcardSuccess() {

        GuideUtility.saveTipUsed(new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_ZHAOPIAN));

        Intent gallery = new Intent(ContextGlobal.getInstance().getMainActivity(), PhotoPickerActivity.class);
        Bundle b = new Bundle();
        PhotoPickerParameterInfo photoPickerParameterInfo = new PhotoPickerParameterInfo();
        photoPickerParameterInfo.setSingle_mode(true);//单拍模式
        b.putSerializable("extra_photo_picker_parameter", photoPickerParameterInfo);

        gallery.putExtras(b);
        gallery.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextGlobal.getInstance().getMainActivity().startActivity(gallery);
    }

    //=====内部类==============================================中
    class Adapter extends FragmentPagerAdapter {

        /**
         * Fragments in the order they were added; getItem returns these same instances rather than
         * creating new ones.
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
