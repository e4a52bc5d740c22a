/*
 * Configures Bugly's Beta upgrade module and then starts Bugly, all from the constructor. init
 * assigns icons, the download directory and two listeners to Beta's static fields before calling
 * Bugly.init at its end. The upgrade listener routes each reported strategy. Forced ones open
 * UpgradeActivity in forced mode, and manual checks open the normal UpgradeActivity. Automatic
 * checks stay silent, offer a download tip on wifi, or show an install tip through
 * updateAppUpgradeStatus once the file is fully saved. mAty is the context for Bugly.init and the
 * launch intents, while the tip dialogs attach to ContextGlobal's main activity.
 */
package com.altarix.mobile.recordincome.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.blankj.utilcode.utils.NetworkUtils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DebugUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.recordincome.MainActivity;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.UpgradeActivity;
import com.altarix.mobile.recordincome.common.dialogs.BottomTipDialog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class BuglySetController {
    private Activity mAty;
    private String appId = "YOUR_BUGLY_APP_ID";

    public BuglySetController(Activity aty) {
        this.mAty = aty;
        // Initialization runs inside the constructor, so creating a second instance reconfigures
        // Beta and calls Bugly.init again.
        init();
    }

    public void init() {
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.logo_lokong;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // Downloads go to the public Downloads directory on external storage.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeStateListener = new UpgradeStateListener() {

            @Override
            public void onUpgradeSuccess(boolean isManual) {

            }

            // Failure and no-version results toast only for manual checks; outcomes of automatic
            // checks stay silent.
            @Override
            public void onUpgradeFailed(boolean isManual) {
                if (isManual)
                    AsdUtility.showToast("更新失败");
            }

            @Override
            public void onUpgrading(boolean isManual) {

            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {
                if (isManual)
                    AsdUtility.showToast("已最新版本");
            }
        };
        Beta.upgradeListener = new UpgradeListener() {

            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {

                    // upgradeType 2 is checked before the first-time and manual checks, so it
                    // opens the dialog in every case.
                    if (strategy.upgradeType == 2) {
                        // 如果是强制更新
                        openUpgradeDialog(true);
                        return;
                    }
                    // When the first-time flag is set, automatic checks end here with no UI.
                    if (AsdUtility.getIsFirstTime() && !isManual) {
                        return;
                    }
                    if (!isManual) {
                        // Equal lengths mean the whole file is already saved; for example, 8388608
                        // of 8388608 bytes shows the install tip instead of a download offer,
                        // while any partial length falls through.
                        if (Beta.getStrategyTask().getSavedLength() == Beta.getUpgradeInfo().fileSize) {
                            updateAppUpgradeStatus();
                            return;
                        }
                        // Off wifi, automatic checks show nothing, so downloading then depends on
                        // a manual check.
                        if (!NetworkUtils.isWifiConnected(ContextGlobal.getInstance()))
                            return;
                        BottomTipDialog dialog = new BottomTipDialog(ContextGlobal.getInstance().getMainActivity(), "发现新版本", "下载");
                        dialog.setIsDisappear(false);
                        dialog.show();
                        dialog.setOnOkButtonClickListener(new BottomTipDialog.onOkButtonClick() {

                            @Override
                            public void onClick(Object param) {
                                // Starts the download directly, without opening UpgradeActivity.
                                Beta.startDownload();
                            }
                        });
                        return;
                    }
                    openUpgradeDialog();

                }
            }
        };

        BuglyStrategy strategy = new BuglyStrategy();

        // The channel is read from the manifest through ManifestValueUtility and the version comes
        // from AsdUtility; both are reported with the strategy.
        strategy.setAppChannel(ManifestValueUtility.getUmengChannel(mAty));

        strategy.setAppVersion(AsdUtility.getVersion());

        strategy.setAppReportDelay(1000);
        // Runs last, so the Beta fields assigned above are in place when Bugly starts; the debug
        // flag comes from DebugUtility.
        Bugly.init(mAty, appId, DebugUtility.isDebuggable(), strategy);
    }

    public void openUpgradeDialog() {
        openUpgradeDialog(false);
    }

    /**
     * flag travels as the isForce extra that UpgradeActivity reads in onCreate; true hides its
     * cancel button and ignores back presses.
     */
    public void openUpgradeDialog(boolean flag) {
        Intent i = new Intent();
        i.setClass(mAty, UpgradeActivity.class);
        i.putExtra("isForce", flag);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAty.startActivity(i);
    }

    /**
     * Shows a green-buttoned install tip on the main activity. The button calls Beta.startDownload
     * for the saved file, and tapping the text opens the non-forced UpgradeActivity.
     */
    public void updateAppUpgradeStatus() {
        BottomTipDialog dialog = new BottomTipDialog(ContextGlobal.getInstance().getMainActivity(), "新版本准备好了", "安装");
        dialog.setIsDisappear(false);
        dialog.show();
        dialog.setButtonColor(ContextGlobal.getInstance().getResources().getColor(R.color.safe_green));
        dialog.setOnOkButtonClickListener(new BottomTipDialog.onOkButtonClick() {
            @Override
            public void onClick(Object params) {
                Beta.startDownload();
            }
        });
        dialog.setOnTextContentClickListener(new BottomTipDialog.onTextContentClick() {
            @Override
            public void onClick() {
                openUpgradeDialog();
            }
        });
    }
}
