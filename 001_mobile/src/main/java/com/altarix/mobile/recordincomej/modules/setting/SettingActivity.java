/*
 * Runs the app's settings screen. onCreate inflates the layout, binds the views with ButterKnife,
 * tints the status bar from the current skin and then wires each row in initEvent. Rows close the
 * screen, trigger an upgrade check, call ScoreUtils.launchAppDetail with the app's package name,
 * start AboutUsActivity, hand theme choice to the main activity, or open the feedback screen with
 * device and user details. A toggle mirrors the boolean OPEN_ANP_DIRECTLY in the GlobalLocalConfig
 * cache. A red dot on the feedback row follows the unread feedback count, which is refreshed on
 * creation and on every resume.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.githang.statusbar.StatusBarCompat;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ScoreUtils;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.SwitchMainPageIndexEvent;
import com.altarix.mobile.recordincomej.common.events.UpdateRedDotEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;
import com.altarix.mobile.recordincomej.common.uicomponents.RedDotView;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.setting_page_about_us)
    ItemBar settingPageAboutUs;
    @BindView(R.id.item_setting_advice_check_update)
    ItemBar itemSettingAdviceCheckUpdate;
    @BindView(R.id.setting_page_theme)
    ItemBar settingPageTheme;
    @BindView(R.id.setting_page_give_stars)
    ItemBar setting_page_give_stars;
    @BindView(R.id.setting_page_about_us_yijianfankui)
    RedDotView setting_page_about_us_yijianfankui;
    @BindView(R.id.rl_setting_about_us_wechat)
    RelativeLayout rlSettingAboutUsWechat;
    @BindView(R.id.setting_common_togglebtn_kuaisuqidong)
    JellyToggleButton setting_common_togglebtn_kuaisuqidong;

    /**
     * Created in initEvent on the GlobalLocalConfig store. The toggle listener writes through it,
     * so it is assigned before that listener is attached.
     */
    private CacheUtility cacheUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(SettingActivity.this, SkinResourcesUtils.getColor(R.color.color_2));
        // initEvent reads the bound view fields, so it has to run after ButterKnife.bind; called
        // earlier, every listener setup would reach a null view.
        initEvent();
    }

    private void initEvent() {
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish();
            }
        });

        itemSettingAdviceCheckUpdate.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Beta.checkUpgrade();
            }
        });

        setting_page_give_stars.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The package name is passed as a literal string, not read from the context.
                ScoreUtils.launchAppDetail(SettingActivity.this, "com.altarix.mobile.recordincomej".toString(), "");
            }
        });

        settingPageAboutUs.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });

        settingPageTheme.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Log.d("onclick:", "主题换肤");
                // Order matters here. The main page is switched to index 0 and this screen is
                // finished first. Only after a 500 ms delay is the theme dialog built, on the main
                // activity taken from ContextGlobal rather than on this activity, which is closing
                // by then.
                EventCenter.post(new SwitchMainPageIndexEvent(0));
                SettingActivity.this.finish();
                // The Handler is created on the UI thread during the click, so the delayed
                // runnable also runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChooseThemeDialog window = new ChooseThemeDialog(ContextGlobal.getInstance().getMainActivity());
                        window.getWindow().setWindowAnimations(R.style.dialog_slide_from_bottom);
                        window.show();
                    }
                }, 500);
            }
        });

        rlSettingAboutUsWechat.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // 主客服入口
                JSONObject jsonObject = new JSONObject();
                try {
                    // If any put throws, the stack trace is printed and the object is still sent
                    // below, holding only the keys added before the failure.
                    jsonObject.put("deviceKey", AsdUtility.getDeviceId());
                    jsonObject.put("channel", AsdUtility.getChannel());
                    jsonObject.put("userid", DataCenter.getInstance().getUser().getUuid());
                    jsonObject.put("username", DataCenter.getInstance().getUser().getUsername());
                    jsonObject.put("appid", "com.altarix.mobile.recordincomej".toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FeedbackAPI.setAppExtInfo(jsonObject);
                FeedbackAPI.openFeedbackActivity();
                // The dot is hidden as soon as feedback opens, without re-reading the unread
                // count; onResume fetches the count again on return.
                setting_page_about_us_yijianfankui.setVisible(false);
            }
        });


        cacheUtility = new CacheUtility(this, "GlobalLocalConfig");
        // The saved value sets the toggle before the listener is attached, so restoring the state
        // neither rewrites the cache nor shows the toast.
        setting_common_togglebtn_kuaisuqidong.setCheckedImmediately(cacheUtility.readBooleanCache("OPEN_ANP_DIRECTLY"));
        setting_common_togglebtn_kuaisuqidong.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, State state, JellyToggleButton jtb) {
                // Only the two end states write the flag, and any other state reported while the
                // toggle moves is ignored. Switching to RIGHT stores true and shows a toast;
                // switching to LEFT stores false silently.
                if (state.equals(State.LEFT)) {
                    cacheUtility.saveCache("OPEN_ANP_DIRECTLY", false);
                }

                if (state.equals(State.RIGHT)) {
                    cacheUtility.saveCache("OPEN_ANP_DIRECTLY", true);
                    AsdUtility.showToast("打开应用时会直接打开“记一笔”界面");
                }
            }
        });


        // onResume also runs right after onCreate, so on first display the unread count is
        // requested twice.
        updateRedDot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRedDot();
    }

    /**
     * Runs on the main thread for each UpdateRedDotEvent delivered to this activity and lets the
     * dot decide its own visibility through updateVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeChange(UpdateRedDotEvent event) {
        setting_page_about_us_yijianfankui.updateVisible();
    }

    /**
     * Asks the feedback service for the unread count through a callback. A count above 0 shows the
     * dot, and 0 or below hides it. Either way an UpdateRedDotEvent is then posted for
     * subscribers. On error nothing changes and no event is posted.
     */
    public void updateRedDot() {
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int count) {
                if (count > 0) {
                    // The null check covers a callback that arrives while the bound view field is
                    // null.
                    if (setting_page_about_us_yijianfankui != null) {
                        setting_page_about_us_yijianfankui.setVisible(true);
                    }
                } else {
                    if (setting_page_about_us_yijianfankui != null) {
                        setting_page_about_us_yijianfankui.setVisible(false);
                    }
                }
                EventCenter.post(new UpdateRedDotEvent());
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventCenter after the base destroy step so no further events reach this
        // destroyed screen.
        EventCenter.unRegister(this);
    }
}
