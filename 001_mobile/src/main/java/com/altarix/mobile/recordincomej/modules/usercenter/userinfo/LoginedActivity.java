/*
 * Shows a screen that hosts a UserInfoFragment inside its container, with a back icon that closes
 * it. onCreate inflates the layout, binds the views and colours the status bar from the skin
 * resources. It adds the fragment only on a fresh start, because after a restore the fragment
 * manager brings back the existing one. The back icon and the system back key both end in finish.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class LoginedActivity extends BaseActivity {

  @BindView(R.id.topbar_text_back)
  TextViewFontIcon topbarTextBack;
  @BindView(R.id.topbar_title)
  TextViewCustomTF topbarTitle;
  @BindView(R.id.rl_user_logined_topbar)
  RelativeLayout rlUserLoginedTopbar;
  @BindView(R.id.setting_page_top_bar)
  LinearLayout settingPageTopBar;
  @BindView(R.id.ursr_logined_container)
  LinearLayout ursrLoginedContainer;

  /**
   * Read from the launching intent's "isTokenExpired" extra, default false, and passed to the
   * fragment. After a restore it keeps its default, because it is never saved.
   */
  private boolean isTokenExpired = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_info_logined);
    // Binding has to follow setContentView so the ids can be found. initEvent below relies on
    // topbarTextBack already being set.
    ButterKnife.bind(this);
    StatusBarCompat
        .setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
    if (savedInstanceState == null) {
      isTokenExpired = getIntent().getBooleanExtra("isTokenExpired", false);
      // The transaction goes on the back stack under "loginWithPassword", but onBackPressed
      // finishes the activity instead of popping that entry.
      getSupportFragmentManager().beginTransaction().add(R.id.ursr_logined_container,
          UserInfoFragment.newInstance(isTokenExpired),
          "loginWithPassword").addToBackStack("loginWithPassword").commit();
    }
    initView();
    initEvent();
  }

  private void initView() {

  }

  private void initEvent() {
    topbarTextBack.setOnClickListener(new OnAClickListener() {
      @Override
      public void onClickQ(View view) {
        onBackPressed();
      }
    });
  }

  @Override
  protected void onStop() {
    super.onStop();
    closeLoadingDialog();
  }


  @Override
  public void onBackPressed() {
    // Finishes directly, skipping the default behaviour that would first pop the back-stack entry
    // added in onCreate and leave an empty container.
    finish();
  }
}
