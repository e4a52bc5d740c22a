/*
 * Hosts the login flow in one container. On first creation it adds the password-login fragment as
 * the bottom back-stack entry, and the top-bar "注册" button replaces it with a phone-number
 * fragment. The top bar follows the back stack: going back to one entry restores the login title
 * and button, and fragments set the title through onFragmentEntered. Results from other activities
 * are forwarded to UMShareAPI.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * 用户登陆页面
 */
public class LoginActivity extends BaseActivity implements OnFragmentEnteredListener{

    @BindView(R.id.ursr_login_container)
    LinearLayout ursrLoginContainer;

    /* Top Bar */
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_title)
    TextViewCustomTF topbarTitle;
    @BindView(R.id.tv_user_login_right)
    TextViewCustomTF tvUserLoginRight;

    @BindView(R.id.rl_user_login_topbar)
    RelativeLayout rlUserLoginTopbar;
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;

    //是否重新上报Token
    private boolean isTokenExpired = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_aty);
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        ButterKnife.bind(this);

        // change status bar color
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

        // Only on first creation. After recreation the FragmentManager restores the fragment
        // itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            //进入登录页方式： false：主动进入登录页面；true：被动进入
            isTokenExpired = getIntent().getBooleanExtra("isTokenExpired", false); // true: 被动重新登录

            // Because this is added to the back stack, the count is 1 while the login fragment
            // shows, and onBackPressed treats 1 as the bottom of the flow.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ursr_login_container, LoginFragment.newInstance(isTokenExpired),
                            "loginWithPassword")
                    .addToBackStack("loginWithPassword")
                    .commit();
        }

        initView();
        initEvent();
    }

    private void initView() {

        topbarTitle.setText("登录");
        tvUserLoginRight.setText("注册");
        tvUserLoginRight.setVisibility(View.VISIBLE);

    }

    private void initEvent() {

        // The back arrow goes through onBackPressed, so it follows the same back-stack rules as
        // the system back key.
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // 关闭登录页
                onBackPressed();
            }
        });

        tvUserLoginRight.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                FragmentManager m = getSupportFragmentManager();
                FragmentTransaction trans = m.beginTransaction();
                // The four animations are enter, exit, pop-enter and pop-exit, so going back plays
                // the reverse slide.
                trans.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_to_left,
                        R.anim.slide_left_in, R.anim.slide_to_right);
                // 切换至电话号码输入框
                trans.replace(R.id.ursr_login_container, PhoneFragment.newInstance(1), "PhoneFragment");
                trans.addToBackStack(null);
                // The switch goes through even if the activity state was already saved, but it can
                // be lost if the activity is later restored.
                trans.commitAllowingStateLoss();

                tvUserLoginRight.setVisibility(View.GONE);
                topbarTitle.setText("填写手机号");
            }
        });

    }

    @Override
    public void onBackPressed() {
        AsdUtility.hideSoftInput(this);
        // With one entry or fewer, only the login fragment remains, and popping it would leave an
        // empty container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
            // For example, login then phone gives a count of 2. Going back pops to 1, so the
            // register button and the "登录" title return; deeper steps keep the button hidden.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                tvUserLoginRight.setVisibility(View.VISIBLE);
                topbarTitle.setText("登录");
            } else {
                tvUserLoginRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets the UMShare SDK receive results from screens it started.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        closeLoadingDialog();
    }

    /**
     * Fragments report their title here, and the register button is hidden because it belongs only
     * to the login step.
     */
    @Override
    public void onFragmentEntered(String title) {
        topbarTitle.setText(title);
        tvUserLoginRight.setVisibility(View.GONE);
    }
}
