package com.altarix.mobile.recordincome.modules.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.dialogs.SelectHvTypeDialog;
import com.altarix.mobile.recordincome.common.events.HvTypeOpenedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.SwitchMainPageIndexEvent;
import com.altarix.mobile.recordincome.common.uicomponents.ItemBar;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.setting.AboutUsActivity;
import com.altarix.mobile.recordincome.modules.setting.ChooseThemeDialog;
import com.altarix.mobile.recordincome.modules.setting.ContractSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.CountSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.HourSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.LeaveSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.MoneySettingActivity;
import com.altarix.mobile.recordincome.modules.setting.NoteTypeSettingActivity;
import com.altarix.mobile.recordincome.modules.setting.SalarySettingActivity;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings tab of the main page. The view is built lazily on first selection, and the fragment
 * stays registered on the event bus from onCreate to onDestroy.
 */
public class FragmentSetting extends BaseFragmentLoading {

    public final static String PAGE_NAME = "设置";

    @BindView(R.id.setting_page_salary)
    ItemBar settingPageSalary;

    @BindView(R.id.setting_page_leave)
    ItemBar settingPageLeave;

    @BindView(R.id.setting_page_hour)
    ItemBar settingPageHour;

    @BindView(R.id.setting_page_contract)
    ItemBar settingPageContract;

    @BindView(R.id.setting_page_count)
    ItemBar settingPageCount;

    @BindView(R.id.setting_page_switch_type)
    ItemBar settingPageSwitchType;

    @BindView(R.id.setting_page_money)
    ItemBar settingPageMoney;

    @BindView(R.id.setting_page_note)
    ItemBar settingPageNote;

    @BindView(R.id.setting_page_theme)
    ItemBar settingPageTheme;

    @BindView(R.id.setting_page_advice_callback)
    ItemBar settingPageAdviceCallback;

    @BindView(R.id.setting_page_advice_check_update)
    ItemBar settingPageAdviceCheckUpdate;

    @BindView(R.id.setting_page_about_us)
    ItemBar settingPageAboutUs;



    public int curMsgCount = 0;


    private ArrayList<ItemBar> btns;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventCenter.register(this);
    }

    /**
     * Every selection updates the guide's current page name. Only the first selection builds the
     * view.
     */
    @Override
    public void onFragmentSelect() {

        GuideUtility.setCurPageName(PAGE_NAME);
        if (!isInit) {
            init();

            initCur();
        }
    }

    @Override
    public void onFragmentSelectCancel() {

    }

    /**
     * Inflates the layout into mContainer, binds the ItemBar fields and wires up every click
     * handler. It runs once, guarded by isInit in onFragmentSelect.
     */
    public void initCur() {

        View mView = View.inflate(getContext(), R.layout.mainpage_setting, null);
        this.mContainer.addView(mView);

        ButterKnife.bind(this, mView);


        //tag 对应 HVtypeModel 的类型 id
        btns = new ArrayList<>();
        btns.add(settingPageSalary);settingPageSalary.setTag("1");
        btns.add(settingPageLeave);settingPageLeave.setTag("5");
        btns.add(settingPageHour);settingPageHour.setTag("2");
        btns.add(settingPageCount);settingPageCount.setTag("3");
        btns.add(settingPageMoney);settingPageMoney.setTag("4");
        btns.add(settingPageNote);settingPageNote.setTag("6");
        btns.add(settingPageContract);settingPageContract.setTag("7");


        // Runs after the tags are set, because updateItems reads each row's tag to look up its
        // type.
        updateItems();

        System.out.println("设置Activity");
        settingPageSalary.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "工资底薪设置");
                startActivity(new Intent(getActivity(), SalarySettingActivity.class));
            }
        });


        settingPageLeave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "请假设置");
                startActivity(new Intent(getActivity(), LeaveSettingActivity.class));
            }
        });
        settingPageNote.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "记事类型设置");
                startActivity(new Intent(getActivity(), NoteTypeSettingActivity.class));
            }
        });
        settingPageHour.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "记工类型设置");
                startActivity(new Intent(getActivity(), HourSettingActivity.class));
            }
        });
        settingPageContract.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "包工种类设置");
                startActivity(new Intent(getActivity(), ContractSettingActivity.class));
            }
        });
        settingPageCount.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "记件类型设置");
                startActivity(new Intent(getActivity(), CountSettingActivity.class));
            }
        });
        settingPageMoney.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "记金额类型设置");
                startActivity(new Intent(getActivity(), MoneySettingActivity.class));
            }
        });


        settingPageAdviceCallback.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                JSONObject info = new JSONObject();
                try {
                    info.put("deviceKey", AsdUtility.getDeviceId());
                    info.put("channel",AsdUtility.getChannel());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FeedbackAPI.setAppExtInfo(info);//为自定义扩展信息设置键值对
                FeedbackAPI.openFeedbackActivity();


                // Opening feedback counts as reading the messages. Both the row dot and the
                // main-page tab dot are cleared.
                curMsgCount = 0;
                settingPageAdviceCallback.getItemBarDot().setVisibility(View.GONE);

                getActivity().findViewById(R.id.mainpage_btn_shezhi_reddot).setVisibility(View.GONE);
            }
        });

        // onResume may already have stored an unread count before the view existed. When that
        // happens its callback skipped the row dot, so it is shown here instead.
        if(curMsgCount>0){
            settingPageAdviceCallback.getItemBarDot().setVisibility(View.VISIBLE);
        }


        settingPageAdviceCheckUpdate.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Beta.checkUpgrade();
            }
        });


        settingPageTheme.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                Log.d("onclick:", "主题换肤");
                // Switches the main page to index 0 before the theme dialog opens.
                EventCenter.post(new SwitchMainPageIndexEvent(0));

                ChooseThemeDialog chooseThemeDialog = new ChooseThemeDialog(getActivity());
                //设置动画
                chooseThemeDialog.getWindow().setWindowAnimations(R.style.dialog_slide_from_bottom);

                chooseThemeDialog.show();
            }
        });

        settingPageAboutUs.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "关于我们");
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });

        settingPageSwitchType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                SelectHvTypeDialog sdialog = new SelectHvTypeDialog(getContext(),R.style.dialog);

                sdialog.show();
            }
        });
    }

    /**
     * Shows only the record-type rows whose HVtypeModel has is_opened == 1, and gives the first
     * visible row the top-rounded background. Tags "1" to "7" in btns are the type ids passed to
     * getHvTypeModel.
     */
    public void updateItems(){
        // Events can arrive before initCur has bound the views and filled btns, so this exits
        // early until the fragment is initialised.
        if(!isInit){
            return;
        }
        // lastView is assigned but never read after the loop.
        ItemBar lastView = new ItemBar(getContext());
        ItemBar firstBound=null;
        for (int i = 0; i < btns.size(); i++) {

            HVtypeModel mo = DataCenter.getInstance().getHvTypeModel((String) btns.get(i).getTag());
            // The list order in btns sets which row counts as first. It is salary, leave, hour,
            // count, money, note, contract, not the order of the tag ids.
            btns.get(i).setVisibility(mo.getIs_opened() == 1 ? View.VISIBLE : View.GONE);
            if (mo.getIs_opened() == 1) {
                if (firstBound==null){
                    firstBound=btns.get(i);
                }
                lastView=btns.get(i);
            }
        }
        // If no type is opened, firstBound stays null and this call throws. At least one opened
        // type is assumed.
        firstBound.setItemBarBackground(R.drawable.item_bar_top_radius_bg);
    }


    /**
     * Delivered on the main thread because updateItems changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeChange(HvTypeOpenedEvent event) {
        updateItems();
    }

    /**
     * Unregisters on destroy, pairing with the registration in onCreate, so no more events reach
     * this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventCenter.unRegister(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        // The unread-count callback arrives asynchronously. The row may not be bound yet, hence
        // the null check. getActivity() is null once the fragment is detached, so it is checked too.
        IUnreadCountCallback unreadCountCallback = new IUnreadCountCallback() {
            @Override
            public void onSuccess(int unreadCount) {
                //异步回调处理
                if(unreadCount>0){
                    curMsgCount = unreadCount;

                    if(settingPageAdviceCallback!=null){
                        settingPageAdviceCallback.getItemBarDot().setVisibility(View.VISIBLE);
                    }

                    Activity activity = getActivity();
                    if(activity!=null){
                        activity.findViewById(R.id.mainpage_btn_shezhi_reddot).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int code, String error){

            }
        };
        FeedbackAPI.getFeedbackUnreadCount(unreadCountCallback);
    }
}
