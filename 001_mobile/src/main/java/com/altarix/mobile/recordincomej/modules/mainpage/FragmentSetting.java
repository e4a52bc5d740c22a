/*
 * Shows the settings page of the main screen. The first time the page is selected it inflates its
 * layout, binds the views and makes each entry open its own settings activity. Six ItemBar entries
 * carry type-id tags in btns, and updateItems shows or hides each one by asking DataCenter whether
 * that type is opened. The fragment registers with EventCenter in onCreate and unregisters in
 * onDestroy. Its event handlers refresh the avatar, nickname and entries from DataCenter's user,
 * and each handler returns early while isInit is false.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.uicomponents.MaskMultipleRelativeLayout;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.QQqunUtility;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.UserHeadImgChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UserLoginSuccessEvent;
import com.altarix.mobile.recordincomej.common.events.UserLogoutSuccessEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;
import com.altarix.mobile.recordincomej.common.uicomponents.RedDotView;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.setting.ContractSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.CountSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.HourSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.LeaveSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.MoreActivity;
import com.altarix.mobile.recordincomej.modules.setting.SalarySettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.SettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.TempSettingActivity;
import com.altarix.mobile.recordincomej.modules.usercenter.login.LoginActivity;
import com.altarix.mobile.recordincomej.modules.usercenter.userinfo.LoginedActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSetting extends BaseFragmentLoading {

    /**
     * Passed to GuideUtility as the current page name every time this page is selected.
     */
    public static final String PAGE_NAME = "设置";
    @BindView(R.id.iv_setting_avatar)
    FrescoImageView ivSettingAvatar;
    @BindView(R.id.tv_setting_nickname)
    TextViewCustomTF tvSettingNickname;
    @BindView(R.id.rl_setting_my_info)
    RelativeLayout rlSettingMyInfo;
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
    @BindView(R.id.setting_page_qqqun)
    ImageView settingPageQqqun;
    @BindView(R.id.setting_page_qqqun_dot)
    RedDotView settingPageQqqunDot;
    @BindView(R.id.setting_page_more)
    ItemBar settingPageMore;

    @BindView(R.id.mainpage_rv_mask)
    MaskMultipleRelativeLayout mainpageRvMask;

    @BindView(R.id.setting_page_settingmain)
    RelativeLayout setting_page_settingmain;
    @BindView(R.id.setting_page_temp)
    ItemBar setting_page_temp;


    /**
     * The six type-tagged entries that updateItems walks. It is filled in initCur after binding
     * and is null before then; settingPageMore and the header views are not in it.
     */
    private ArrayList<ItemBar> btns;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, so each @Subscribe handler below must check
        // isInit before touching a bound view.
        EventCenter.register(this);
    }

    @Override
    public void onFragmentSelect() {
        // Runs on every selection, not only the first.
        GuideUtility.setCurPageName(PAGE_NAME);
        // init() runs before initCur(). The call to updateItems inside initCur does nothing unless
        // isInit is already true by then.
        if (!isInit) {
            init();
            initCur();
        }
    }

    @Override
    public void onFragmentSelectCancel() {
    }

    public void initCur() {
        // The view is inflated with no parent and then added to mContainer, so addView gives it
        // the container's default layout params.
        View view = View.inflate(getContext(), R.layout.mainpage_setting, null);
        mContainer.addView(view);

        // Must come before btns is filled and before any listener is set, because it assigns every
        // @BindView field from this view.
        ButterKnife.bind(this, view);

        // Each tag is the HV type id whose open state decides the item's visibility
        btns = new ArrayList<>();
        // Tags are set as Strings because updateItems casts getTag() to String for the DataCenter
        // lookup.
        btns.add(settingPageSalary);
        settingPageSalary.setTag("1");
        btns.add(settingPageLeave);
        settingPageLeave.setTag("5");
        btns.add(settingPageHour);
        settingPageHour.setTag("2");
        btns.add(settingPageCount);
        settingPageCount.setTag("3");
        btns.add(settingPageContract);
        settingPageContract.setTag("7");
        btns.add(setting_page_temp);
        setting_page_temp.setTag("8");

        // Applies visibility before the listeners are attached, so entries whose type is not
        // opened are hidden from the start.
        updateItems();
        System.out.println("设置Activity");

        settingPageSalary.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                Log.d("onclick:", "工资底薪设置");
                startActivity(new Intent(getActivity(), SalarySettingActivity.class));
            }
        });
        settingPageLeave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                Log.d("onclick:", "请假设置");
                startActivity(new Intent(getActivity(), LeaveSettingActivity.class));
            }
        });
        settingPageHour.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                Log.d("onclick:", "记工类型设置");
                startActivity(new Intent(getActivity(), HourSettingActivity.class));

            }
        });
        settingPageContract.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                Log.d("onclick:", "包工种类设置");
                startActivity(new Intent(getActivity(), ContractSettingActivity.class));

            }
        });
        settingPageCount.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                Log.d("onclick:", "计件类型设置");
                startActivity(new Intent(getActivity(), CountSettingActivity.class));

            }
        });
        setting_page_temp.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                startActivity(new Intent(getActivity(), TempSettingActivity.class));
            }
        });

        // Reads the login state at click time, not at setup. A login that happens later picks
        // LoginedActivity without any rebinding.
        rlSettingMyInfo.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                UserModel user = DataCenter.getInstance().getUser();
                if (!user.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginedActivity.class));
                }
            }
        });

        settingPageMore.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                startActivity(new Intent(getActivity(), MoreActivity.class));

            }
        });
        // Sets the dot's starting visibility. A click hides the dot before calling
        // QQqunUtility.joinQQGroup.
        settingPageQqqunDot.updateVisible();
        settingPageQqqun.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                settingPageQqqunDot.setVisible(false);
                QQqunUtility.joinQQGroup(getActivity());
            }
        });
        setting_page_settingmain.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                startActivity(new Intent(getActivity(), SettingActivity.class));

            }
        });
        // Sets the starting avatar and nickname. An empty or null nick falls back to the
        // placeholder "昵称", the same rule that update and onUserLoginSuccess use.
        ivSettingAvatar.setAvatar(DataCenter.getInstance().getUser().getHeadimg());
        String nick = DataCenter.getInstance().getUser().getNick();
        if (TextUtils.isEmpty(nick)) {
            nick = "昵称";
        }
        tvSettingNickname.setText(nick);


    }

    /**
     * Sets each entry in btns to VISIBLE when DataCenter's model for its tag has is_opened equal
     * to 1, and to GONE for any other value. For example, if the model for tag "7" reports 0, the
     * contract entry is hidden.
     */
    public void updateItems() {
        // With isInit false it returns without touching btns or any view.
        if (!isInit)
            return;
        ItemBar temp = new ItemBar(getContext());
        ItemBar first = null;
        for (int i = 0; i < btns.size(); i++) {
            // The cast only works because every tag set in initCur is a String.
            HVtypeModel hVtypeModel = DataCenter.getInstance().getHvTypeModel((String) (btns.get(i).getTag()));
            // GONE rather than INVISIBLE, so hidden entries leave no gap in the layout.
            btns.get(i).setVisibility(hVtypeModel.getIs_opened() == 1 ? View.VISIBLE : View.GONE);

            if (hVtypeModel.getIs_opened() == 1) {
                if (first == null) {
                    first = btns.get(i);
                }
                ItemBar cur = btns.get(i);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeChange(GlobalDataChangedEvent event) {
        if (!isInit)
            return;
        // Only these two event types trigger a refresh; any other GlobalDataChangedEvent is
        // ignored.
        if (event.type == "EVENT_TYPE_HV_TYPE_CHANGED"
                || event.type == "EVENT_TYPE_USER_INFO_CHANGED") {
            update();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogined(UserHeadImgChangedEvent event) {
        if (!isInit)
            return;
        // The avatar changes only when TextUtility.isNotEmpty accepts the URL; otherwise the
        // current avatar stays.
        if (TextUtility.isNotEmpty(event.getImageUrl())) {
            ivSettingAvatar.setAvatar(event.getImageUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginSuccess(UserLoginSuccessEvent event) {
        if (!isInit)
            return;
        // Takes the nickname from DataCenter's user, not from the event, and then re-applies entry
        // visibility from DataCenter.
        String nick = DataCenter.getInstance().getUser().getNick();
        if (!TextUtils.isEmpty(nick)) {
            tvSettingNickname.setText(nick);
        } else {
            tvSettingNickname.setText("昵称");
        }

        updateItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginOutSuccess(UserLogoutSuccessEvent event) {
        if (!isInit)
            return;
        // Resets the header to the placeholder nickname and an empty avatar, then recomputes which
        // entries are shown.
        tvSettingNickname.setText("昵称");
        ivSettingAvatar.setAvatar("");
        updateItems();
    }

    /**
     * Refreshes the avatar, nickname and entry visibility from DataCenter's current user. It does
     * no isInit check of its own, so it may only be called once initCur has bound the views, as
     * onHvTypeChange ensures.
     */
    public void update() {
        ivSettingAvatar.setAvatar(DataCenter.getInstance().getUser().getHeadimg());
        String nick = DataCenter.getInstance().getUser().getNick();
        if (!TextUtils.isEmpty(nick)) {
            tvSettingNickname.setText(nick);
        } else {
            tvSettingNickname.setText("昵称");
        }
        updateItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no further events reach this fragment once
        // it is destroyed.
        EventCenter.unRegister(this);
    }
}
