/*
 * Sets up Bugly crash reporting and its Beta upgrade module, and turns Beta's upgrade callbacks
 * into prompts inside the app. The constructor runs init at once. init sets Beta's static icons,
 * download folder, allowed activity and both listeners before Bugly.init starts the SDK. When an
 * upgrade arrives, onUpgrade opens one of these: a forced UpgradeActivity, the install prompt from
 * updateAppUpgradeStatus, a download prompt shown only on Wi-Fi, or a normal UpgradeActivity.
 */
package com.altarix.mobile.recordincomej.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.utils.NetworkUtils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DebugUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.UpgradeActivity;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class BuglySetController {

    /**
     * Serves as the Context passed to Bugly.init and as the activity that starts UpgradeActivity.
     */
    private Activity mAty;

    public BuglySetController(Activity aCtx) {
        mAty = aCtx;
        init();
    }

    public void init() {
        Beta.largeIconId = R.mipmap.ic_launcher;//设置更新图标
        Beta.smallIconId = R.mipmap.logo_lokong;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // Beta saves downloaded packages in the shared public Downloads directory.
        Beta.storageDir = android.os.Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS);
        // Adds MainActivity to Beta.canShowUpgradeActs, the activities on which Beta lets its own
        // upgrade UI appear.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeStateListener = new UpgradeStateListener() {

            @Override
            public void onUpgradeFailed(boolean b) {
                // A toast shows only when the flag is true, and otherwise nothing is shown; the
                // no-version handler below follows the same rule.
                if(b)
                    AsdUtility.showToast("更新失败");
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                if(b)
                    AsdUtility.showToast("已最新版本");
            }

            @Override
            public void onUpgrading(boolean b) {
            }

            @Override
            public void onDownloadCompleted(boolean b) {
            }
        };

        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {
                    // A null strategy shows nothing. An upgradeType of 2 skips every later check,
                    // including the first-run and Wi-Fi conditions, and opens UpgradeActivity with
                    // isForce true.
                    if (strategy.upgradeType == 2) {
                        openUpgradeDialog(true);
                    } else if(!AsdUtility.getIsFirstTime() || isManual){
                        // 自动检查时：已下载完成则提示安装，否则仅在wifi下提示下载
                            if(!isManual){
                                // Automatic checks reach this point only when getIsFirstTime is
                                // false. The download counts as complete when the saved byte count
                                // equals fileSize, for example 5,242,880 of 5,242,880. On mobile
                                // data with an unfinished download, nothing is shown.
                                if(Beta.getStrategyTask().getSavedLength()==Beta.getUpgradeInfo().fileSize){
                                    updateAppUpgradeStatus();
                                }else{
                                    if(NetworkUtils.isWifiConnected(ContextGlobal.getInstance())){
                                        BottomTipDialog bottomTipDialog = new
                                                BottomTipDialog(ContextGlobal.getInstance()
                                                .getMainActivity(), "发现新版本", "下载");
                                        bottomTipDialog.setIsDisappear(false);
                                        bottomTipDialog.show();
                                        bottomTipDialog.setOnOkButtonClickListener(new BottomTipDialog.onOkButtonClick() {
                                            @Override
                                            public void onClick(Object obj) {
                                                Beta.startDownload();
                                            }
                                        });
                                    }
                                }
                            }else{
                                // A manual check, unless it is type 2, always opens the non-forced
                                // UpgradeActivity, whatever the download state or network.
                                openUpgradeDialog();
                            }
                    }
                }
            }
        };

        // The strategy is fully filled in before Bugly.init takes it as its last argument. The app
        // key comes from the BUGLY_APPKEY manifest entry.
        BuglyStrategy strategy = new BuglyStrategy();
        // 发布渠道
        strategy.setAppChannel(ManifestValueUtility.getUmengChannel(mAty));
        // app版本号
        strategy.setAppVersion(AsdUtility.getVersion());
        // 设置Bugly异常上报最大延迟时间
        strategy.setAppReportDelay(1000);

        // 初始化bugly,debug版本同时开启了log显示
        Bugly.init(mAty, ManifestValueUtility.getManifestValue(ContextGlobal.getInstance(), "BUGLY_APPKEY", 0), DebugUtility.isDebuggable(), strategy);
        Log.d("applicationIdTest", "bugly:" + ManifestValueUtility.getManifestValue(ContextGlobal.getInstance(), "BUGLY_APPKEY", 0));
        Log.d("applicationIdTest", "umeng:" + ManifestValueUtility.getManifestValue(ContextGlobal.getInstance(), "UMENG_APPKEY", 0));
    }

    //升级弹窗
    public void openUpgradeDialog(){
        openUpgradeDialog(false);
    }


    public void openUpgradeDialog(boolean isForce) {
        Intent i = new Intent();
        // The boolean extra isForce carries the flag to UpgradeActivity, and the intent is started
        // from mAty with FLAG_ACTIVITY_NEW_TASK.
        i.setClass(mAty, UpgradeActivity.class);
        i.putExtra("isForce",isForce);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAty.startActivity(i);
    }

    /**
     * Builds a prompt that stays on screen, on the activity from ContextGlobal.getMainActivity.
     * Its button is tinted safe_green and calls Beta.startDownload. Tapping its text opens the
     * non-forced UpgradeActivity instead.
     */
    public void updateAppUpgradeStatus() {
        BottomTipDialog bottomTipDialog = new BottomTipDialog(ContextGlobal.getInstance().
                getMainActivity(), "新版本准备好了", "安装");
        bottomTipDialog.setIsDisappear(false);
        bottomTipDialog.show();
        bottomTipDialog.setButtonColor(ContextGlobal.getInstance().getResources().getColor(R.color.safe_green));
        bottomTipDialog.setOnOkButtonClickListener(new BottomTipDialog.onOkButtonClick() {
            @Override
            public void onClick(Object params) {
                Beta.startDownload();
            }
        });

        bottomTipDialog.setOnTextContentClickListener(new BottomTipDialog.onTextContentClick() {
            @Override
            public void onClick() {
                openUpgradeDialog();
            }
        });
    }
}
