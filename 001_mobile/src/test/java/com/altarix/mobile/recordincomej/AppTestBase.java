/*
 * Robolectric base that gives every test a process-like fresh start. Before each test it waits for
 * the previous test's background work, routes AsyncTasks through a counting executor, and resets
 * static singletons and caches by reflection. startApp, chooseMainType and touchAt drive the app
 * as a user does. idle runs the main looper until both the counted tasks and the looper are quiet.
 */
package com.altarix.mobile.recordincomej;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataManager;
import com.altarix.mobile.recordincomej.common.data.DataMocker;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xutils.x;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Robolectric runs every test in one class loader, so the app's
 * singletons would outlive the Application they were made for: they are reset before each test,
 * as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Package prefixes for the class names passed to the reflective helpers.
     */
    private static final String J = "com.altarix.mobile.recordincomej.";
    private static final String LIB = "com.altarix.mobile.commonlib.";

    /**
     * AsyncTasks that are submitted and not yet ended; all of them run through TRACKING.
     */
    private static final AtomicInteger PENDING_TASKS = new AtomicInteger();

    /**
     * Wraps AsyncTask's thread pool. The count rises when a task is submitted and falls in finally
     * when it ends, even if it threw, so idle and waitForBackgroundTasks see every queued or
     * running task.
     */
    private static final Executor TRACKING = new Executor() {
        @Override
        public void execute(final Runnable command) {
            PENDING_TASKS.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        PENDING_TASKS.decrementAndGet();
                    }
                }
            });
        }
    };

    @Before
    public void resetProcessState() throws Exception {
        waitForBackgroundTasks();
        // From here on, this test's AsyncTasks go through TRACKING and are counted.
        ShadowPausedAsyncTask.overrideExecutor(TRACKING);
        SoLoader.setInTestMode();
        set("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set(LIB + "baseclass.ContextGlobal", "isDbCanUsed", false);
        // Nulled static fields start each class from an empty state, as in a new process. Each
        // name must match a declared static field, or field throws.
        nullify(J + "common.data.DataManager", "ctx", "db", "context", "dbUpgradeCallBack");
        nullify(J + "common.data.DataCenter", "dbManager", "mDbMgr", "ctx", "dataCenter");
        nullify(J + "common.data.DCCommonMethod", "ctx");
        nullify(J + "common.data.DataMocker", "dataMocker", "ctx");
        nullify(J + "common.data.dbupgrade.DbUpgradeController", "ctx", "db");
        nullify(J + "modules.theme.loader.SkinManager", "mInstance");
        nullify(J + "modules.startstrategy.StartStrategyUtility", "instance");
        nullify(J + "modules.newerguide.GuideUtility", "guideUtility", "guideTipView", "runnable", "holders");
        nullify(J + "common.api.APIUtility", "instance");
        nullify(J + "common.uot.UserOperationTrack", "units", "uotCache");
        nullify(LIB + "support.uot.UserOperationTrack", "units", "uotCache");
        nullify(LIB + "support.network.HttpManager", "httpManager", "mContext");
        nullify(LIB + "support.network.download.DownloadManager", "instance");
        nullify(LIB + "support.utils.AsdUtility", "ctx", "aty", "toastDialog", "mToast");
        nullify(LIB + "support.utils.ViewUtility", "ctx");
        set(LIB + "support.utils.threadmanager.ThreadUtility", "is_sinlge_task_running", false);
        // Cleared rather than nulled: the collection object stays and only its contents go.
        clear(LIB + "support.utils.threadmanager.ThreadUtility", "tasks");
        nullify(J + "common.dialogs.BottomTipDialog", "bottomTipDialog");
        nullify(J + "MainActivity", "mWXSDKInstance");
        set(J + "common.api.OnlineConfigUtility", "ourInstance", org.robolectric.util.ReflectionHelpers.callConstructor(Class.forName(J + "common.api.OnlineConfigUtility")));
        nullify("com.zhuge.analysis.stat.ZhugeSDK", "sInstance");
        nullify(J + "modules.newerguide.GuideUtility", "handler", "handlerDelay", "curPageName");
        set(LIB + "baseclass.GlobalTrigger", "blockGuideTip", false);
        set(J + "modules.startstrategy.PagesInitStep", "pageInitedTime", 0L);
        nullify(J + "common.uicomponents.NewKeyboard", "mCalculator", "callBack", "showResultCallBack");
        nullify(J + "common.uicomponents.gallery.PhotoEditActivity", "bitmap");
        clear(J + "common.data.DataManager", "dbCanUsedCallBacks");
        clear(J + "modules.calendar.data.DataController", "monthDataMap", "weekDataMap", "maxValueDataMap");
        clear(J + "modules.mainpage.FragmentCalendar", "dateSelected");
        clear(J + "modules.calendar.ui.adapter.CalendarGridAdapter", "checkMarkList", "backLayoutList");
        com.altarix.mobile.recordincomej.modules.calendar.CalendarProcessState.reset();
        set(J + "modules.mainpage.FragmentCalendar", "curCalendar", com.altarix.mobile.commonlib.support.utils.TimeUtility.getToday());
        String more = J + "common.uicomponents.addrecord.SpinnerPopupView_More";
        set(more, "rtimes", null);
        set(more, "mCalendar", Calendar.getInstance());
        set(more, "mNote", "");
        set(more, "mPath", "");
        set(more, "curHvTypeUuid", "");
    }

    /**
     * Opens the database, writes the defaults of a first run and fills the cache, as the start's
     * data step does, without starting MainActivity.
     */
    protected void initData() {
        // Sets up xUtils with the test Application before the data calls below.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // Same order as DataInitStep: open the database, write the defaults, then fill the cache,
        // except that here the defaults are written unconditionally.
        DataManager.init();
        DataMocker.getInstance().initDefaultData();
        DataCenter.getInstance().init();
    }

    /**
     * Starts the app as a user does on a first run: MainActivity and its start steps, then the
     * welcome pages, where mainType ("1", "8", "2" or "3") is picked.
     */
    protected MainActivity startApp(String mainType) {
        // setup drives create, start, resume and visible. idle then lets the start steps, posted
        // to the main looper, and the data step's worker finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // null leaves the app where the start ended: on the welcome pages for a first run, and on
        // the main page otherwise.
        if (mainType != null) {
            chooseMainType(activity, mainType);
        }
        return activity;
    }

    /**
     * On the welcome pages: goes to the last page and touches the screen at the centre of the
     * button of that main type.
     */
    protected void chooseMainType(MainActivity activity, String mainType) {
        // The welcome pager must be shown, or the cast call below fails with a
        // NullPointerException.
        View page = activity.findViewById(R.id.welcome_viewpager);
        ((android.support.v4.view.ViewPager) page).setCurrentItem(3, false);
        // Runs the looper so the last page is laid out before the buttons' positions are read.
        idle();
        for (int id : new int[]{R.id.welcomepage_end_btn_1, R.id.welcomepage_end_btn_2,
                R.id.welcomepage_end_btn_3, R.id.welcomepage_end_btn_4}) {
            View btn = activity.findViewById(id);
            // Only the button whose tag equals mainType is touched, and a type with no matching
            // tag touches nothing.
            if (mainType.equals(btn.getTag())) {
                touchAt(btn);
            }
        }
        idle();
    }

    /**
     * A down and an up touch dispatched to the view's window at the centre of the view's place in it.
     */
    protected static void touchAt(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a 200×100 view at window position (40, 600) is touched at (140, 650).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Dispatching to the root view sends the touch through normal hit-testing, so whatever
        // view is on top at that point receives it.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down at the same point 50 ms later, completing a tap.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Stores a money record (type 4, default category) of today, as the app's insert does. */
    protected static HourValueModel record(double money) throws Exception {
        HourValueModel record = new HourValueModel();
        record.setHv_type_uuid("4");
        record.setPrice_uuid("4000");
        record.setRtime(System.currentTimeMillis());
        record.setMoney(money);
        DataCenter.insert_im(record);
        return record;
    }

    /**
     * Runs the main looper until every background task (AsyncTask) has ended and nothing is left
     * to run on the main thread.
     */
    protected static void idle() {
        int quiet = 0;
        // Stops after three passes in a row with no counted task and an idle looper, or after 3000
        // passes. Busy passes sleep 10 ms and quiet ones 2 ms.
        for (int i = 0; i < 3000 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = PENDING_TASKS.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            // Example: a task that ends during pass 5 makes pass 5 busy; passes 6, 7 and 8 are
            // quiet, so the loop stops after pass 8.
            quiet = busy ? 0 : quiet + 1;
            sleep(busy ? 10 : 2);
        }
    }

    /**
     * A task the previous test left running would otherwise meet the reset singletons.
     */
    private static void waitForBackgroundTasks() {
        // The active count also catches pool tasks that were not submitted through TRACKING.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Gives up after 3000 waits of 10 ms, about 30 s, and lets the test go on.
        for (int i = 0; i < 3000 && (PENDING_TASKS.get() > 0 || pool.getActiveCount() > 0); i++) {
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void nullify(String className, String... fields) throws Exception {
        for (String f : fields) {
            set(className, f, null);
        }
    }

    private static void clear(String className, String... fields) throws Exception {
        for (String f : fields) {
            Object value = field(className, f).get(null);
            // Only a Collection or Map is emptied in place, and a null or other value is left as
            // it is.
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            }
        }
    }

    private static void set(String className, String name, Object value) throws Exception {
        field(className, name).set(null, value);
    }

    private static Field field(String className, String name) throws Exception {
        Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        // Non-static fields are refused, because get(null) and set(null, ...) work only on static
        // ones.
        if (!Modifier.isStatic(f.getModifiers())) {
            throw new IllegalArgumentException(className + "." + name + " is not static");
        }
        return f;
    }
}
