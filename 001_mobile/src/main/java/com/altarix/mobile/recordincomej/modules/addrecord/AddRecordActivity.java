/*
 * Shows a full-width window anchored to the bottom of the screen, where the user creates a new
 * record or edits an existing one, with one pager page per record type. onCreate either loads the
 * record by uuid (edit) or builds a fresh one dated from the passed times (create). updateHvType
 * then builds parallel lists of type uuids, tab labels and fragments, gives each fragment its
 * data, and jumps to the starting page after the first layout. The OK button hands off to the
 * current fragment, and a CloseAddRecordEvent, posted for example by onMutiplesDateSave, ends in
 * finish_ok broadcasting a record-changed event. Static fields here and in SpinnerPopupView_More
 * hold the edit flag, the chosen dates and the current type uuid for other classes to read.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.PermissionUtil;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.MaskableFrameLayout;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.QQqunUtility;
import com.altarix.mobile.recordincomej.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecord_CancelEvent;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonClickEvent;
import com.altarix.mobile.recordincomej.common.events.ViewpagerScrollStateChangeEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.PhotoPickerActivity;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.model.PhotoPickerParameterInfo;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

import rx.functions.Action1;

public class AddRecordActivity extends BaseActivity implements SmartTabLayout.TabProvider {
    /**
     * Guide page name that was current before this window opened; onDestroy puts it back.
     */
    private String lastPageName;

    @ViewInject(R.id.anp_btn_plus)
    TextView anp_btn_plus;
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;
    @ViewInject(R.id.anp_btn_cancel)
    TextView anp_btn_cancel;
    @ViewInject(R.id.anp_viewpager)
    ViewPagerCustom viewPager;
    // 记录数据
    public HourValueModel hvDataNew;

    /**
     * Position of the page on screen, kept in step by the page listener and registerMeasure; the
     * OK button, the page cache and finish paths all read it.
     */
    private int indexCur;
    /**
     * Calendar carried by the CloseAddRecordEvent that closed the window; finish_ok passes it on
     * in AddRecordClosedEvent.
     */
    private Calendar calendarFinish;

    /**
     * tabStr, tabUuid, tabBtn and fragments are matched by position, so index i of each describes
     * the same tab.
     */
    private ArrayList<String> tabStr;
    private ArrayList tabUuid;
    private ArrayList<Integer> tabAddJi;


    private ArrayList<TextView> tabBtn;

    public ArrayList<Anp_BaseFragment> fragments;
    private Adapter adapter;
    public long[] rtimes;// 日期数组


    public static int type = 0; // 0创建 1编辑
    public final static int TYPE_EDIT = 1;

    //------------ life circle-------------
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addrecordpage);
        ViewUtility.inject(this);

        // 保存打开前的页面名称
        lastPageName = GuideUtility.getCurPageName();

        Intent itn = this.getIntent();
        // Missing extra gives 0, so any caller that passes no type, such as the restart in
        // onHvTypeOpenedEvent, opens in create mode.
        type = itn.getIntExtra("type", 0);
        if (type == TYPE_EDIT) {
            try {
                // Loads the record to edit by the uuid passed in the intent.
                hvDataNew = ((HourValueModel) DataCenter.getInstance().selector(HourValueModel.class).where
                        ("uuid", "=", itn.getStringExtra("uuid")).findFirst());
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
            long[] times = itn.getLongArrayExtra("time");
            // More than one time means multi-date mode: the array is also stored statically so
            // isMutiplesDateModel and onMutiplesDateSave see it, and hvDataNew gets no rtime here.
            if (times != null && times.length > 1) {
                rtimes = times;
                SpinnerPopupView_More.rtimes = rtimes;
            } else {
                try {
                    Calendar calendarEnter = Calendar.getInstance();
                    // A null times array throws here and lands in the catch, which dates the
                    // record now.
                    calendarEnter.setTimeInMillis(times[0]);
                    Calendar calendarStart = Calendar.getInstance();
                    // Only year, month and day are copied, so the time of day stays the current
                    // one; entering with 5 March while the clock reads 14:20 gives 5 March 14:20.
                    calendarStart.set(Calendar.YEAR, calendarEnter.get(Calendar.YEAR));
                    calendarStart.set(Calendar.MONTH, calendarEnter.get(Calendar.MONTH));
                    calendarStart.set(Calendar.DATE, calendarEnter.get(Calendar.DATE));
                    hvDataNew.setRtime(calendarStart.getTimeInMillis());
                } catch (Exception e) {
                    hvDataNew.setRtime(Calendar.getInstance().getTimeInMillis());
                }
            }

        }

        // Together these lines make the window behave like a bottom sheet: screen width, content
        // height, bottom gravity, a touch outside closes it, and the keyboard pans the window
        // instead of resizing it.
        setFinishOnTouchOutside(true);

        getWindow().setLayout(AsdUtility.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setGravity(Gravity.BOTTOM);

        // Registered before any event can arrive; onDestroy unregisters.
        EventCenter.register(this);

        anp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving belongs to the fragment on screen; indexCur must already point at it,
                // which registerMeasure ensures after the first layout.
                fragments.get(indexCur).onOkClick(view);
            }
        });

        updateHvType();
        // 启动快捷键计时
        OpenAnpDirectlyUtility.countTime(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeOpenedEvent(GlobalDataChangedEvent event) {
        // Only a change of the record type list is handled; other GlobalDataChangedEvent types are
        // ignored.
        if (event.type.equals("EVENT_TYPE_HV_TYPE_CHANGED")) {
            finish_cancel();
            // The dialog is attached to the main activity because this one is finishing.
            final LoadingDialog loadingDialog =
                    new LoadingDialog(ContextGlobal.getInstance().getMainActivity(), "正在重启界面");
            loadingDialog.show();


            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();

                    Activity activity =
                            ContextGlobal.getInstance().getCurrentRunningActivity();
                    // Restarts the window with no extras, so it opens in create mode dated now and
                    // rebuilds its tabs from the changed type list, 1500 ms after the close.
                    Intent itn = new Intent(activity, AddRecordActivity.class);
                    activity.startActivity(itn);
                    activity.overridePendingTransition(R.anim.fade_scale_small_in_center, 0);
                }
            };
            handler.postDelayed(runnable, 1500);


        }
    }

    /**
     * Builds the tabs, fragments and pager from the record types whose is_opened is 1 (plus the
     * edited record's own type), then picks the starting page.
     */
    private void updateHvType() {
        // Lists are recreated, not cleared, so each call starts with empty tabs; tabBtn is
        // refilled by createTabView when the tab layout is bound below.
        String uuidtemp;
        fragments = new ArrayList<>();
        tabUuid = new ArrayList();
        tabStr = new ArrayList<>();
        tabBtn = new ArrayList<>();

        //自定义tab
        ViewGroup tab = (ViewGroup) findViewById(R.id.anp_tab);
        tab.removeAllViewsInLayout();
        View v1 = LayoutInflater.from(this).inflate(R.layout.tab_icon_and_text,
                null, false);
        tab.addView(v1);

        final ArrayList<HVtypeModel> arrayList = DataCenter.getInstance().getListHvAry();
        for (int i = 0; i < arrayList.size(); i++) {
            // Taken with the test on the next line: when the record has a non-empty uuid (an
            // existing record) only its own type passes, opened or not; otherwise every type with
            // is_opened 1 passes.
            if (arrayList.get(i).getIs_opened() == 1 || (!hvDataNew.getUuid().equals("")
                    && arrayList.get(i).getUuid().equals(hvDataNew.getHv_type_uuid()))) {
                if (!(!hvDataNew.getUuid().equals("") && !hvDataNew.getHv_type_uuid().equals
                        (arrayList.get(i).getUuid()))) {
                    tabUuid.add(arrayList.get(i).getUuid());

                    uuidtemp = arrayList.get(i).getUuid();
                    // Each known type uuid maps to one label and one fragment class; a uuid
                    // outside these cases adds to tabUuid but to neither tabStr nor fragments.
                    switch (uuidtemp) {
                        case "2":
                            tabStr.add("记工");
                            fragments.add(new RecordHourFragment());
                            break;
                        case "4":
                            tabStr.add("记钱");
                            fragments.add(new RecordMoneyFragment());
                            break;
                        case "5":
                            tabStr.add("请假");
                            fragments.add(new AskForLeaveFragment());
                            break;
                        case "6":
                            tabStr.add("记事");
                            fragments.add(new WriteNoteFragment());
                            break;
                        case "7":
                            tabStr.add("包工");
                            fragments.add(new ContractFragment());
                            break;
                        case "8":
                            tabStr.add("小时工");
                            fragments.add(new TemporaryHourFragment());
                            break;
                        case "3":
                            tabStr.add("计件");
                            fragments.add(new RecordMoneyByTagFragment());
                            break;
                        case "1":
                            tabStr.add("记加班");
                            fragments.add(new WorkOverTimeFragment());
                            break;
                        default:
                            break;
                    }

                    // Marks the tab just added as an edit tab, so in edit mode the single tab
                    // reads, for example, "记工 (编辑)".
                    if (!hvDataNew.getUuid().equals("") && tabStr.size() > 0) {
                        tabStr.set(tabStr.size() - 1, tabStr.get(tabStr.size() - 1) + " (编辑)");
                    }

                }
            }
        }
        //初始化适配器
        adapter = new Adapter(getSupportFragmentManager());
        // The adapter receives the fragments in the same order as tabUuid and tabStr.
        for (int q = 0; q < fragments.size(); q++) {
            adapter.addFragment(fragments.get(q));
        }

        //viewPager初始化
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Publishes the selected type uuid statically for SpinnerPopupView_More, then
                // updates indexCur, hides the keyboard and recolours the tabs before notifying the
                // fragment.
                SpinnerPopupView_More.curHvTypeUuid = (String) tabUuid.get(position);
                indexCur = position;
                AsdUtility.hideSoftInput(AddRecordActivity.this);
                setSelectHandler(position);

                fragments.get(position).onFragmentSelect();
                fragments.get(position).onPageSelected();


                try {
                    // Tracking failures are caught so a page change never breaks on them.
                    UserOperationTrack.onEvent("click_anp_tab_" + tabStr.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 保存打开的页面
                CacheUtility cacheUtility = new CacheUtility(AddRecordActivity.this, "OperationHistory");
                // Stores the page position so the next create opens on the same tab; read back
                // further down.
                cacheUtility.saveCache("OH_ANP_PAGE_OPENED", indexCur);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //取消按钮
        anp_btn_cancel.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish_cancel();
            }
        });

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // SmartTabLayout builds each tab through createTabView, which fills tabBtn; this must
        // follow the tabStr fill above.
        viewPagerTab.setCustomTabView(AddRecordActivity.this);
        viewPagerTab.setViewPager(viewPager);

        //第一次进来默认 hv_type_uuid 为空 默认索引为0
        //第一次进来默认 hv_type_uuid 不为空 那么显示对应打开
        //再次进来 默认 hv_type_uuid!=null 那么显示对应打开
        indexCur = 0;
        if (!TextUtils.isEmpty(hvDataNew.getHv_type_uuid())) {
            // The record's own type always gets a tab in edit mode, so indexOf finds it.
            indexCur = tabUuid.indexOf(hvDataNew.getHv_type_uuid());
        } else {// 记录记账记事
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(hvDataNew
                    .getPrice_uuid());
            if (priceModel != null && !TextUtils.isEmpty(priceModel.getUuid())) {
                indexCur = tabUuid.indexOf(hvDataNew.getHv_type_uuid());
            }
        }

        // Index 0 is read here as "nothing chosen", so in create mode even a real first tab is
        // replaced by the cached page. A cached page number outside the current tab count falls
        // back to the first page.
        if (indexCur == 0 && type != TYPE_EDIT) {
            CacheUtility cacheUtility = new CacheUtility(this, "OperationHistory");
            indexCur = cacheUtility.readIntCache("OH_ANP_PAGE_OPENED");
            if (indexCur < 0 || indexCur >= fragments.size()) {
                indexCur = 0;
            }
        }

        // In edit mode only the current page gets the loaded record; every other page, and each
        // page in create mode, gets its own fresh model carrying just the date, so pages never
        // share one object.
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

        //关闭按钮,type1 和type2
        anp_btn_plus.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Closes first and then hides the keyboard for this activity.
                finish_cancel();
                AsdUtility.hideSoftInput(AddRecordActivity.this);
            }
        });
        // 布局完成后切换到indexCur对应的页面
        registerMeasure();
    }

    //------------- 监听布局完成，保证tab的位置是正确的
    private void registerMeasure() {
        Logger.d(MaskableFrameLayout.class, "registerMeasure");
        final ViewTreeObserver treeObserver = viewPager.getViewTreeObserver();
        // With no live observer the starting page is never applied and the pager stays at page 0.
        if (treeObserver == null || !treeObserver.isAlive()) {
            return;
        }

        // Runs once: the listener removes itself at the first layout pass, then moves to indexCur
        // without animation.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = treeObserver;
                // The captured observer can die after a layout change; the view's current observer
                // is used instead.
                if (!observer.isAlive()) {
                    observer = viewPager.getViewTreeObserver();
                }

                if (observer != null) {
                    // removeOnGlobalLayoutListener exists from API 16; older systems only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= 16) {
                        observer.removeOnGlobalLayoutListener(this);
                    } else {
                        observer.removeGlobalOnLayoutListener(this);
                    }
                }

                // 调整指示位置
                viewPager.setCurrentItem(indexCur, false);
                // Moving to the page already shown does not fire onPageSelected, so page 0 has its
                // tab colours set here directly.
                if (indexCur == 0) {
                    setSelectHandler(0);
                }
                // The fragment is notified directly so the starting page is told it is shown even
                // without a page change.
                fragments.get(indexCur).onFragmentSelect();
                fragments.get(indexCur).onPageSelected();

                //第一次进来的时候应初始化这个变量
                SpinnerPopupView_More.curHvTypeUuid = (String) tabUuid.get(indexCur);
            }
        });
    }

    // ---------------公用方法---------------
    // 针对“记加班” 多选日历 的回调方法
    public static boolean isMutiplesDateModel() {
        // True only when more than one date was passed in at creation; SpinnerPopupView_More.clean
        // runs in onDestroy.
        return SpinnerPopupView_More.rtimes != null && SpinnerPopupView_More.rtimes.length > 1;
    }

    // aModel 表示已经输入了小时数，班类型的完整的模型
    public static void onMutiplesDateSave(HourValueModel aModel) {
        // Makes one copy of aModel per chosen date, each with its own date and a new uuid so the
        // copies are stored as separate rows.
        final long[] times = SpinnerPopupView_More.rtimes;
        final ArrayList<HourValueModel> modelsFinal = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            HourValueModel model = null;
            try {
                // If cloning fails, model stays null and the calls below on it throw.
                model = (HourValueModel) aModel.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // Overtime records take the price of that day's work type; money is getFakeMon times
            // getFake_hour divided by MoneyModel.fakeLenDouble, so 40, 3 and 2 give 60. Other
            // types keep aModel's price and money.
            if (aModel.getHv_type_uuid().equals("1")) {// 记加班
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(times[i]);
                PriceModel priceModel = DataCenter.getInstance().getDayWorkType_priceModelUuid
                        (calendar);
                if (priceModel != null) {
                    model.setPrice_uuid(priceModel.getUuid());
                    model.setMoney((float) (priceModel.getFakeMon() * model.getFake_hour()
                            / MoneyModel.fakeLenDouble));
                }
            }

            model.setRtime(times[i]);
            model.setUuid(AsdUtility.getUuidNew());
            modelsFinal.add(model);
        }
        // Saves on a worker thread; onOperatedEnd posts CloseAddRecordEvent whether or not the
        // save threw, so the window closes in both cases.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                DataCenter.getInstance().getDb().saveBindingId(modelsFinal);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }

                EventCenter.post(new CloseAddRecordEvent());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthSalary(MonthSalaryChangedEvent event) {
        // Asks the page on screen to refresh when the monthly salary changes.
        fragments.get(viewPager.getCurrentItem()).onPageSelected();
    }

    // 根据uuid获取tab索引
    public int getHvTypeIndex(String aUuid) {
        // Maps type uuid "1" to 0, "5" to 1 and "6" to 2; any other uuid gives 0. It does not
        // consult tabUuid.
        int indexCur = 0;
        switch (aUuid) {
            case "1":
                indexCur = 0;
                break;
            case "5":
                indexCur = 1;
                break;
            case "6":
                indexCur = 2;
                break;
            default:
                break;
        }
        return indexCur;
    }

    //-----tab单选 设置监听事件 字变化----
    public void setSelectHandler(final int position) {
        // Resets every tab to its label in white, then gives the tab at position the selected
        // colour; a position outside the list leaves all tabs white.
        for (int i = 0; i < tabBtn.size(); i++) {
            tabBtn.get(i).setText(tabStr.get(i));
            tabBtn.get(i).setTextColor(SkinResourcesUtils.getColor(R.color.white));
            if (i == position) {
                tabBtn.get(position).setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            }
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    //这是tabView的初始化布局的构建调用方法
    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Called by SmartTabLayout once per page in page order, so appending to tabBtn keeps it
        // matched with tabStr.
        View tabView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.anp_tab_text, container, false);
        TextView title_btn = (TextView) tabView.findViewById(R.id.title_text);
        title_btn.setText(String.valueOf(tabStr.get(position)));
        title_btn.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        tabBtn.add(title_btn);
        // The text view itself is returned as the tab, not the inflated layout around it.
        return title_btn;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARPclose(CloseAddRecordEvent event) {
        // Keeps the close event's calendar for the AddRecordClosedEvent built in finish_ok.
        calendarFinish = event.calendar;
        finish_ok();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARPclose_cancel(CloseAddRecord_CancelEvent event) {
        finish_cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewpageScrollStateChange(ViewpagerScrollStateChangeEvent event) {
        // Lets a fragment turn swiping between pages on or off.
        viewPager.setCanScroll(event.canScroll);
    }

    // 请求存储权限后打开图片选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewCameraButtonClick(ViewCameraButtonClickEvent event) {

        // The permission is requested through the activity now in front, then success opens the
        // picker and denial goes to requestPermissionFailed with the storage label.
        Activity activity = ContextGlobal.getInstance().getCurrentRunningActivity();
        PermissionUtil.getRxPermission(activity).request(Manifest.permission
                .READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    requestPermissionSuccess();
                } else {
                    requestPermissionFailed("存储");
                }
            }
        });
    }

    private void requestPermissionSuccess() {
        //　已经使用过相机，流程引导
        GuideUtility.saveTipUsed(new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_ZHAOPIAN));

        Intent intent = new Intent(AddRecordActivity.this, PhotoPickerActivity.class);
        Bundle b = new Bundle();
        PhotoPickerParameterInfo photoPickerParameterInfo = new PhotoPickerParameterInfo();
        // 使用单选模型
        photoPickerParameterInfo.setSingle_mode(true);
        b.putSerializable("extra_photo_picker_parameter",
                photoPickerParameterInfo);
        intent.putExtras(b);
        // NEW_TASK lets the picker start from this window as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // region 退出相关逻辑
    public void finish_ok() {
        // The window closes first; the events below are posted afterwards.
        finish();

        final AddRecordClosedEvent evt = new AddRecordClosedEvent(calendarFinish);
        // 编辑
        if (type == TYPE_EDIT) {
            // Edits are reported without the add animation and flagged as edits for subscribers.
            evt.isNeedAnimate = false;
            evt.isEdit = true;
        }

        GlobalDataChangedEvent globalDataChangedEvent = new GlobalDataChangedEvent
                ("EVENT_TYPE_RECORD_CHANGED");
        globalDataChangedEvent.evt_addrecord = evt;
        EventCenter.post(globalDataChangedEvent);

        // 加QQ群关注
        final CacheUtility cacheUtility = new CacheUtility(this, "GlobalLocalConfig");
        boolean is_calc_rate_finish_before = cacheUtility.readBooleanCache("UOT_FIRST_TIME_APP");
        boolean is_xh_show_before = cacheUtility.readBooleanCache(getResources().getString(R.string
                .dot_qqqun));
        Integer qq_qun_tip_close = cacheUtility.readIntCache("QQ_QUN_DOT_TIP_CLOSE");
        // The QQ group tip shows only while both cache flags are false and the close count is
        // below 2; starting from 0 it can show twice (0→1→2), and pressing close sets the count to
        // 3, which stops it for good.
        if ((!is_calc_rate_finish_before) && (!is_xh_show_before) && (qq_qun_tip_close < 2)) {
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    BottomTipDialog.show("加QQ群 反馈有惊喜",
                            "去提意见",
                            false,
                            new BottomTipDialog.onOkButtonClick() {
                                @Override
                                public void onClick(Object params) {
                                    QQqunUtility.joinQQGroup(ContextGlobal.getInstance()
                                            .getCurrentRunningActivity());
                                }
                            }, null, new BottomTipDialog.onBtnCloseClick() {
                                @Override
                                public void onClick() {
                                    cacheUtility.saveCache("QQ_QUN_DOT_TIP_CLOSE", 3);
                                }
                            }, null, null)
                            .setButtonColor(0xFF3EF720);
                    // The count goes up as soon as the dialog is shown, before the user can close
                    // it.
                    cacheUtility.saveCache("QQ_QUN_DOT_TIP_CLOSE", cacheUtility
                            .readIntCache("QQ_QUN_DOT_TIP_CLOSE") + 1);
                }
            };
            // Shown four seconds after closing, from the handler of the main thread.
            handler.postDelayed(runnable, 4 * 1000);
        }

    }

    public void finish_cancel() {
        // Cancel closes without posting any change event.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, save or cancel, goes through here and gets the slide-out animation.
        overridePendingTransition(0, R.anim.slide_from_bottom_out_alpha);
    }
    // endregion

    @Override
    protected void onDestroy() {
        // Clears SpinnerPopupView_More's static state and gives the guide back the page name saved
        // in onCreate before unregistering.
        SpinnerPopupView_More.clean();

        // 恢复当前页面名称
        GuideUtility.setCurPageName(lastPageName);

        EventCenter.unRegister(this);
        super.onDestroy();
    }

    /**
     * Serves the fragments built in updateHvType by position; it creates none of its own.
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
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
