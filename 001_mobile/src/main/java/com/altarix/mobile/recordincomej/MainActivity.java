/*
 * Hosts the app's main screen and drives startup. onCreate first forces logging on, applies
 * StrictMode, then calls init() to set up the debug flag, the status bar, Fresco on a worker
 * thread and the crash handler. It starts Weex setup on another worker thread, registers for
 * events and, unless the channel is "uploadcurdb", runs the startup steps. It then records itself
 * as the global main activity. Back presses, the exit event and lifecycle calls lead to finish(),
 * to forwarding into the shared Weex instance, and finally to a process exit in onDestroy.
 */
package com.altarix.mobile.recordincomej;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.altarix.mobile.commonlib.CrashHandler;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DebugUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.WeexUtillity;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.ApplicationExitEvent;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.startstrategy.DataInitStep;
import com.altarix.mobile.recordincomej.modules.startstrategy.LibsInitStep;
import com.altarix.mobile.recordincomej.modules.startstrategy.LoadingStep;
import com.altarix.mobile.recordincomej.modules.startstrategy.PagesInitStep;
import com.altarix.mobile.recordincomej.modules.startstrategy.StartStep;
import com.altarix.mobile.recordincomej.modules.startstrategy.StartStrategyUtility;
import com.altarix.mobile.recordincomej.modules.startstrategy.WelcomeStep;
import com.altarix.mobile.recordincomej.modules.whyexit.WhyExitDialog;
import com.taobao.weex.WXSDKInstance;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class MainActivity extends BaseActivity {

    /**
     * Created on the first exit-dialog request and reused after that, so repeated double-presses
     * show the same dialog.
     */
    private WhyExitDialog dialog;


    /**
     * Static and shared, and not assigned anywhere in this class, so every lifecycle forward below
     * checks it for null first.
     */
    static public WXSDKInstance mWXSDKInstance;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press always
     * shows the hint.
     */
    private long exitTime;
    public boolean isDestroy = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.loggerAppTimeCost("app start");
        // The base class gets null rather than the saved bundle.
        super.onCreate(null);
        // Logging is forced on for the early startup logs; init() later overwrites the flag from
        // the channel value.
        Logger.IS_DEBUG = true;
        Logger.loggerAppTimeCost("MainActivity onCreate");
        openStrictMode();
        init();
        // Weex setup runs off the main thread; any exception handed to onThreadEndCall is ignored,
        // and nothing here waits for it to finish.
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                WeexUtillity.init(getApplication());
                WeexUtillity.registerCustomComponent();
            }

            @Override
            public void onThreadEndCall(Exception e) {

            }
        });
        EventCenter.register(this);
        Logger.loggerAppTimeCost("weex utility");
        // On the "uploadcurdb" channel no layout is set and no startup steps run, so getTopLayer()
        // finds no container.
        if (!ManifestValueUtility.getUmengChannel(getApplicationContext()).equals("uploadcurdb")) {
            normalStart();
        }
        // Must happen after normalStart() so that getTopLayer() can find the container in this
        // activity's layout.
        ContextGlobal.getInstance().setMainActivity(this);
    }

    /**
     * Sets the main layout, then registers the loading, start, library, database, welcome and page
     * steps with the shared StartStrategyUtility in this order before starting it.
     */
    public void normalStart() {
        Logger.loggerAppTimeCost("before main SetContentView");
        setContentView(R.layout.mainpage);
        Logger.loggerAppTimeCost("main SetContentView");


        StartStrategyUtility.getInstance().addStep(new LoadingStep(this));//开始界面
        StartStrategyUtility.getInstance().addStep(new StartStep(this));
        LibsInitStep libsInitStep = new LibsInitStep(this);
        StartStrategyUtility.getInstance().addStep(libsInitStep);//自定义类库初始化
        DataInitStep dataInitStep = new DataInitStep(this);
        StartStrategyUtility.getInstance().addStep(dataInitStep);//数据库初始化
        WelcomeStep welcomeStep = new WelcomeStep(this);
        StartStrategyUtility.getInstance().addStep(welcomeStep);//欢迎界面
        StartStrategyUtility.getInstance().addStep(new PagesInitStep(this));//初始化各个页面
        StartStrategyUtility.getInstance().startStrategy();
    }

    /**
     * Updates the debug flag and applies it to xUtils, makes the status bar transparent, starts
     * Fresco setup in the background with downsampling and RGB_565 bitmaps, and installs the crash
     * handler.
     */
    public void init() {


        Logger.loggerAppTimeCost("init start");

        isDebugSet();
        AsdUtility.trasparentStatusBar(this);
        Logger.loggerAppTimeCost("trasparentStatusBar");
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                ImagePipelineConfig config = ImagePipelineConfig.newBuilder(MainActivity.this)
                        .setDownsampleEnabled(true)
                        .setBitmapsConfig(Bitmap.Config.RGB_565).build();
                Fresco.initialize(MainActivity.this, config);
            }

            @Override
            public void onThreadEndCall(Exception e) {

            }
        });
        CrashHandler.getInstance().init(this);
        Logger.loggerAppTimeCost("CrashHandler");
        // Only the "dev" and "qntest" channels keep logging on; every other channel turns it off.
        if (ManifestValueUtility.getUmengChannel(this).equals("dev") || ManifestValueUtility.getUmengChannel(this).equals("qntest")) {
            Logger.IS_DEBUG = true;
        } else {
            Logger.IS_DEBUG = false;
        }
    }


    /**
     * Reaches the container through the globally registered main activity; findViewById returns
     * null if the main layout was never set.
     */
    public static android.widget.FrameLayout getTopLayer() {
        return (android.widget.FrameLayout) ContextGlobal.getInstance().getMainActivity().findViewById(R.id.mainpage_third_container);
    }


    public void isDebugSet() {
        DebugUtility.updateDebuggable(ContextGlobal.getInstance());// update isDebug only once
        x.Ext.setDebug(DebugUtility.isDebuggable()); // whether to output the xUtils3 debug log
    }

    /**
     * While debuggable, disk and network access on this thread are logged, and leaked SQLite
     * objects are logged and then end the process.
     */
    public void openStrictMode() {
        if (DebugUtility.isDebuggable()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .penaltyLog()
                    .build());

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
    }

    @Override
    public void onBackPressed() {
        // Double-press check. For example, a press at 10,000 ms with exitTime 0 gives a difference
        // over 2000, so the hint is shown and exitTime becomes 10,000; a press at 11,500 gives
        // 1,500 and goes to the exit branch.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {

            //如果是第一次运行，且不是recordincome包，且在线配置允许，则弹出dialog
            if (AsdUtility.getIsFirstTime() && !"com.altarix.mobile.recordincomej".equals("com.altarix.mobile.recordincome")) {
                String onlinep = OnlineConfigUtility.getData("jsr_first_time_exit_buttons");
                // The dialog is shown only when the online value is non-empty and not "0";
                // otherwise the activity just finishes.
                if (!onlinep.equals("0") && !TextUtils.isEmpty(onlinep)) {
                    if (dialog == null) {
                        dialog = new WhyExitDialog(this);
                        dialog.show();
                    } else {
                        dialog.show();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }

        }
    }

    @Override
    public void finish() {
        // Logged before super.finish(), so every exit path, including the event handler, records
        // the exit.
        UserOperationTrack.onEvent(this, "application_exit");
        super.finish();
        overridePendingTransition(R.anim.fade_scale_small_in_center, R.anim.fade_scale_small_out_center);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    /**
     * Delivered on the main thread, so finish() and its transition run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplicationExit(ApplicationExitEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        Logger.d("MainActivity destroyed");
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        // Global references to this activity are cleared before the process is ended.
        EventCenter.unRegister(this);
        ContextGlobal.getInstance().setCurrentRunningActivity(null);
        ContextGlobal.getInstance().setActivity(null);
        UserOperationTrack.onDestory(this);
        super.onDestroy();
        // Ends the whole process after the base teardown, so no other activity or background task
        // outlives this screen.
        System.exit(0);
    }
}
