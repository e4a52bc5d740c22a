/*
 * Runs app startup initialization as a step. doTask hands the work to a background task through
 * ThreadUtility. That task sets up xUtils, the files path, URL config, the API, tracking,
 * resources, guides, online config, charting utils and the Bugly controller, and then skins. When
 * the thread ends, the step's end event is posted. Skin setup copies bundled theme files from
 * assets into private storage, saves a default skin on first launch, and then loads the skin.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import android.app.Activity;

import com.github.mikephil.charting.utils.Utils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.recordincomej.modules.theme.config.SkinConfig;
import com.altarix.mobile.recordincomej.modules.theme.loader.SkinManager;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DebugUtility;
import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.BuglySetController;
import com.altarix.mobile.recordincomej.common.ResManager;
import com.altarix.mobile.commonlib.support.network.UrlConfig;
import com.altarix.mobile.recordincomej.common.api.APIUtility;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;

import java.io.File;
import java.io.IOException;

import org.xutils.x;

public class StartStep extends BaseStep {

    private final Activity mAty;

    public StartStep(Activity activity) {
        mAty = activity;
    }

    @Override
    public void doTask() {
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                //access Context
                x.Ext.init(ContextGlobal.getInstance());
                //保存路径，使用内部私有目录
                AsdUtility.APP_FILES_FOLD_PATH = mAty.getFilesDir().getAbsolutePath();
                // Chooses the URL configuration by whether the manifest marks this build as a test
                // channel.
                UrlConfig.init(ManifestValueUtility.isTestChannel(mAty));

                APIUtility.getInstance();
                UserOperationTrack.init(mAty);
                DebugUtility.isDebuggable(ContextGlobal.getInstance());

                AsdUtility.init();
                ResManager.init();
                GuideUtility.getInstance();
                //初始化在线参数配置
                OnlineConfigUtility.getInstance().init();

                Utils.init(mAty);

                //初始化腾讯Bugly
                new BuglySetController(mAty);
                //运营渠道清除数据路径
                if (AsdUtility.getChannel().equals("useropreation"))
                    UserOperationTrack.clearHistory(ContextGlobal.getInstance());
                //皮肤：拷贝皮肤文件并加载保存的皮肤
                initSkinLoader();
            }

            @Override
            public void onThreadEndCall(Exception ee) {
                // The end event is posted whether or not the background work threw. ee is never
                // examined, so a failed initialization still ends the step.
                postEndEvent();
            }
        });
    }

    private void initSkinLoader() {
        // Files are copied before the skin manager loads, so the saved skin path can refer to a
        // file already in private storage.
        setUpSkinFile();
        // theme1.qnt is saved as the skin only on first launch. Later launches keep whatever path
        // was saved earlier.
        if (AsdUtility.getIsFirstTime())
            SkinConfig.saveSkinPath(mAty.getApplicationContext(), "theme1.qnt");
        SkinManager.getInstance().init(mAty.getApplicationContext());
        SkinManager.getInstance().loadSkin();
    }

    /**
     * 拷贝皮肤文件至私有存储目录
     */
    private void setUpSkinFile(){
        try {
            // Lists the assets/theme folder. Each file is copied only when its target file is
            // missing, so existing files are never overwritten.
            String[] list = mAty.getApplicationContext().getAssets().list("theme");
            for (String filename : list){
                File file = new File(FileOperateUtil.getThemePath(mAty.getApplicationContext(), filename));
                if (!file.exists())
                    FileOperateUtil.copySkinAssetsToDir(mAty.getApplicationContext(), filename, FileOperateUtil.getFolderPath(mAty.getApplicationContext(), 4));
            }
        } catch (IOException e) {
            // The error is only printed, so initSkinLoader still goes on to load the skin even if
            // copying failed.
            e.printStackTrace();
        }
    }


}
