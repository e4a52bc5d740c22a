/*
 * Static helpers for an Android app: context access, screen size, unit conversion, keyboard
 * control, toasts, number and date formatting, share intents and reads from the local cache. Most
 * context-dependent helpers go through getCtx(), which takes the ContextGlobal instance on first
 * use and keeps it in a static field, so ContextGlobal must be initialised before any of them run.
 * Screen width, screen height and the toast are also kept in static fields and reused across
 * calls. Many methods only forward to ConvertUtils, KeyboardUtils, ScreenUtils or sibling utility
 * classes such as VersionUtility and DeviceUuidUtility.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.altarix.mobile.commonlib.baseclass.BaseToastDialog;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取各种信息/格式化操作工具类
 * <p/>
 * 所有的涉及到 context Application 等的操作都需要先初始化ContextGlobal
 */
public class AsdUtility {

    /** 设备的Context */
    private static Context ctx;
    /** 当前的Activity */
    private static Activity aty;
    /** 设备屏幕宽度 注意他是设备单位像素 */
    private static int scWidth;
    /** 设备屏幕高度 注意他是设备单位像素 */
    private static int scHeight;
    private static BaseToastDialog toastDialog;
    /** App文件目录 */
    public static String APP_FILES_FOLD_PATH = "";

    /**
     * Lazily caches the ContextGlobal instance; after the first non-null result every later call
     * returns the same object without asking ContextGlobal again.
     */
    public static Context getCtx() {
        if (ctx == null) {
            ctx = ContextGlobal.getInstance();
        }
        return ctx;
    }

    /**
     * Looked up on every call, so it returns whichever Activity is currently running.
     */
    public static Activity getCurActivity() {
        return ContextGlobal.getInstance().getCurrentRunningActivity();
    }

    /**
     * Only warms the cached context so later helpers do not have to fetch it.
     */
    public static void init() {
        getCtx();
    }

    /**
     * setBackground exists from API 16; older devices fall back to setBackgroundDrawable, and the
     * version check is why the NewApi lint warning can be suppressed.
     */
    @SuppressLint("NewApi")
    public static void setBackground(View view, GradientDrawable shap) {
        if (Build.VERSION.SDK_INT >= 16)
            view.setBackground(shap);
        else
            view.setBackgroundDrawable(shap);
    }

    @SuppressLint("NewApi")
    public static void setBackground(View view, Drawable shap) {
        if (Build.VERSION.SDK_INT >= 16)
            view.setBackground(shap);
        else
            view.setBackgroundDrawable(shap);
    }

    /**
     * Instance method, unlike the rest; it reports DebugUtility's stored flag, which stays false
     * unless setDebuggable or updateDebuggable has been called.
     */
    public boolean isDebug() {
        return DebugUtility.isDebuggable();
    }

    /***
     * 读取是否首次使用App的标记
     */
    public static boolean getIsFirstTime() {
        /* 获取缓存池的内容 */
        return new CacheUtility(getCtx(), "GlobalLocalConfig")
                .readBooleanCache("UOT_FIRST_TIME_APP");
    }

    /**
     * Reads the token from the "User" cache; both this and getIsFirstTime build a new CacheUtility
     * on each call.
     */
    public static String getAccessToken() {
        return new CacheUtility(getCtx(), "User").readStringCache("access_token");
    }

    /**
     * A single shared Toast, created with the first message and then reused.
     */
    private static Toast mToast;

    /**
     * Toast 提示
     *
     * @param msg
     */
    public static void showToast(String msg) {
        // Reusing the Toast means a rapid second call replaces the text on screen instead of
        // queueing another toast.
        if (mToast == null) {
            mToast = Toast.makeText(getCtx(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * 获取Exception的堆栈文本内容
     */
    public static String throwableToString(Throwable aThrowable) throws IOException {
        // Stays null when aThrowable is null, so callers must handle a null result.
        String strResult = null;
        if (null != aThrowable) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // Printing into an in-memory stream captures the full trace, including causes, as
                // one string.
                aThrowable.printStackTrace(new PrintStream(baos));
            } finally {
                baos.close();
            }
            strResult = baos.toString();
        }
        return strResult;
    }

    /**
     * 获取应用的版本信息
     * 
     * @return
     */
    public static String getVersion() {
        return getVersion(getCtx());
    }

    /**
     * 获取传入Context对应应用的版本信息
     * 
     * @param aCtx
     * @return
     */
    public static String getVersion(Context aCtx) {
        // A null context yields an empty string rather than an exception.
        return aCtx == null ? "" : VersionUtility.getVersion(aCtx);
    }

    /**
     * 获取 App的versionCode
     * 
     * @return
     */
    public static int getVersionCode() {
        return VersionUtility.getVersionCode(getCtx());
    }

    /**
     * 得到设备的唯一识别码
     *
     * @return
     */
    public static String getDeviceId() {
        // Resolves the context through getCtx() so it is available on the first call.
        return getDeviceId(getCtx());
    }

    /**
     * 获取Umeng渠道
     * 
     * @return
     */
    public static String getChannel() {
        return ManifestValueUtility.getUmengChannel(getCtx());
    }

    /**
     * 得到设备的唯一识别码
     * 
     * @return
     */
    public static String getDeviceId(Context aCtx) {
        return DeviceUuidUtility.getUuid(aCtx);
    }

    /**
     * 是否是测试渠道
     */
    public static boolean isTestChannel(Context aCtx) {
        return ManifestValueUtility.isTestChannel(aCtx);
    }

    /**
     * 线程名为main时返回true
     */
    public static boolean isMainThread(String aThreadName) {
        // Compares the given name only; it does not look at the calling thread, so callers must
        // pass Thread.currentThread().getName() themselves.
        return aThreadName.equals("main");
    }

    public static void isMainThread() {
    }

    /**
     * 功能：Get the date format by special format.
     * 
     * @param milliseconds
     *            : the milliseconds of the date.
     * @param format
     *            : the format of the date.
     * @return
     */
    public static String getDate(long milliseconds, String format) {
        // A fresh formatter per call, so no SimpleDateFormat is shared across threads; it uses the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 功能：Get the content view.
     * 
     * @param activity
     *            ：the running activity.
     * @return
     */
    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * 功能：Converts an dip symbol value to a pixel symbol value.
     * 
     * @param dipValue
     *            : the dip value.
     * @return return 0 means the context == null,otherwise return the real value.
     */
    public static int dip2px(float dipValue) {
        // Each of the four converters returns 0 when no context is available, so a 0 result may
        // mean either a real zero or a missing context.
        return getCtx() == null ? 0 : ConvertUtils.dip2px(getCtx(), dipValue);
    }

    /**
     * 功能：Converts an pix symbol value to a dp symbol value.
     * 
     * @param pxValue
     *            : the pix value.
     * @return return 0 means the context == null, otherwise return the real value.
     */
    public static int px2dip(float pxValue) {
        return getCtx() == null ? 0 : ConvertUtils.px2dp(getCtx(), pxValue);
    }

    /**
     * 功能：Converts an pix symbol value to a sp symbol value.
     * 
     * @param pxValue
     *            : the pix value.
     * @return return 0 means the context == null, otherwise return the real value.
     */
    public static int px2sp(float pxValue) {
        return getCtx() == null ? 0 : ConvertUtils.px2sp(getCtx(), pxValue);
    }

    /**
     * 功能：Converts an sp symbol value to a pix symbol value.
     * 
     * @param spValue
     *            : the sp value.
     * @return return 0 means the context == null, otherwise return the real value.
     */
    public static int sp2px(float spValue) {
        return getCtx() == null ? 0 : ConvertUtils.sp2px(getCtx(), spValue);
    }

    /**
     * 获取DisplayMetrics的宽度width 注意他是设备单位像素
     * 
     * @return
     */
    public static int getDisplayWidth() {
        // Measured once and then cached for the life of the process; 0 is the "not yet measured"
        // marker, so a later rotation does not update the stored value.
        if (scWidth == 0) {
            scWidth = ScreenUtils.getScreenWidth(getCtx());
        }
        return scWidth;
    }

    /**
     * 获取DisplayMetrics的高度 注意他是设备单位像素
     * 
     * @return
     */
    public static int getDisplayHeight() {
        // Same caching rule as the width: measured once, then reused.
        if (scHeight == 0) {
            scHeight = ScreenUtils.getScreenHeight(getCtx());
        }
        return scHeight;
    }

    public static String getUuidNew() {
        return String.valueOf(UUidUtility.getUuidNew());
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        KeyboardUtils.hideSoftInput(context, editText);
    }

    public static void showSoftInput(Context context, EditText editText) {
        KeyboardUtils.showSoftInput(context, editText);
    }

    public static void toggleSoftInput(Context context, EditText editText) {
        KeyboardUtils.showSoftInput(context, editText);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        /* 隐藏输入法 */
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The hide request is only sent while the input method is active; it uses the application
        // window token, not the view's own window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static void hideKeyboardForced(Activity aty) {
        View rootView = aty.getWindow().peekDecorView();
        if (rootView != null) {
            InputMethodManager imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for this window; it never opens it.
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * 延迟弹出软键盘
     */
    public static void showKeyboardDelay(final View view, final Context aCtx) {
        // Both arguments are required; with either null nothing is scheduled.
        if (view == null || aCtx == null) {
            return;
        }
        // Each call makes a new Timer, and run() executes on that Timer's background thread after
        // 300 ms, not on the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) aCtx
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 300);// 设置300毫秒的时长
    }

    /**
     * <p>
     * Description:数字转中文字符（1为"日"）
     * </p>
     * 
     * @param num
     * @return
     */
    public static String getChineseDate(int num) {

        // Index 0 is "日", so num maps to chineseNums[num - 1]: num 1 gives "日", num 2 gives "一",
        // num 7 gives "六".
        String[] chineseNums = { "日", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
        // num 10 or larger returns "X"; num must be at least 1, since 0 would index -1.
        if (num >= chineseNums.length) {
            return "X";
        } else {
            return chineseNums[num - 1];
        }
    }

    /**
     * 只支持4.4以上
     * @param activity
     */
    public static void trasparentStatusBar(Activity activity){
        // FLAG_TRANSLUCENT_STATUS exists from API 19; on older versions the call does nothing.
        if(Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * <p>
     * Description:按银行家舍入法保留scale位小数
     * </p>
     * 
     * @param number
     * @param scale
     * @return
     */
    private static String formatNumber(double number, int scale) {
        // Building from Double.toString keeps the decimal digits as printed, whereas new
        // BigDecimal(2.345) would carry the binary error 2.34499... into the rounding.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(number));
        // HALF_EVEN rounds a trailing 5 toward the even digit: 2.345 becomes 2.34, 2.355 becomes
        // 2.36.
        bigDecimal = bigDecimal.setScale(scale, RoundingMode.HALF_EVEN);
        // Converting back to double drops trailing zeros, so 2.5 becomes "2.5", not "2.50".
        return bigDecimal.doubleValue() + "";

    }

    public static String formatNumber(double number) {
        return formatNumber(number, 2);
    }

    /**
     * <p>
     * Description:按银行家舍入法保留scale位小数
     * </p>
     * 
     * @param number
     * @param scale
     * @return
     */
    private static String formatNumber(float number, int scale) {
        // Same as the double version but through Float.toString and floatValue.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(number));
        bigDecimal = bigDecimal.setScale(scale, RoundingMode.HALF_EVEN);
        return bigDecimal.floatValue() + "";

    }

    public static String formatNumber(float number) {
        return formatNumber(number, 2);
    }

    public static String getFullBitmapPath(String aPath) {
        if (TextUtils.isEmpty(aPath))
            return "";
        // Joins the path with APP_FILES_FOLD_PATH, which callers must assign first; "img/a"
        // becomes APP_FILES_FOLD_PATH + "/img/a.jpg".
        String fullPath = APP_FILES_FOLD_PATH + "/" + aPath;
        // The check matches ".jpg" anywhere, so "a.jpg.bak" is left without an added extension.
        if (!aPath.contains(".jpg"))
            fullPath += ".jpg";
        return fullPath;
    }

    public static void shareFile(Activity activity, File file, SHARE_MEDIA medial) {
        Intent share = new Intent(Intent.ACTION_SEND);

        PackageManager pm = activity.getPackageManager();
        pm.queryIntentActivities(share, 0);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        Uri u = Uri.fromFile(file);
        it.putExtra(Intent.EXTRA_STREAM, u);
        it.setType("text/plain");
        // For SHARE_MEDIA.QQ and WEIXIN an explicit component is set; for any other value no class
        // is set and the system resolves the target.
        if (medial == SHARE_MEDIA.QQ) {
            it.setClassName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity");
        } else if (medial == SHARE_MEDIA.WEIXIN) {
            it.setClassName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI");

        }

        // Request code 1 is what the caller's onActivityResult will receive.
        activity.startActivityForResult(it, 1);

    }

    public static void shareMsg(Activity activity, String activityTitle, String msgTitle,
                         String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // No image path means a plain-text share carrying msgText; otherwise the image is sent as
        // a stream and msgText is not attached.
        if (TextUtils.isEmpty(imgPath)) {
            intent.setType("text/plain"); // 纯文本
            intent.putExtra(Intent.EXTRA_TEXT, msgText);
        } else {
            String suffix = "png";
            try {
                // 找到.的位置
                int indexOfSuffix = imgPath.lastIndexOf(".");
                // The MIME subtype comes from the text after the last dot: "/sd/a.jpg" gives
                // "image/jpg".
                suffix = imgPath.substring(indexOfSuffix + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.setType("image/" + suffix);
            Uri u = Uri.fromFile(new File(imgPath));
            intent.putExtra(Intent.EXTRA_STREAM, u);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser always appears, with activityTitle as its heading.
        activity.startActivity(Intent.createChooser(intent, activityTitle));
    }

    public static boolean isTaskStopped(MyAsyncTask aTask) {
        // A null task counts as stopped; PENDING and RUNNING tasks do not.
        return aTask == null || aTask.getStatus() == MyAsyncTask.Status.FINISHED;
    }

    /**
     * 验证此intent是否可以启动，如果可以，则不会看到Crash问题
     */
    public static boolean isIntentSafe(Activity activity, Intent intent) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(
                intent, 0);
        // True when at least one activity can handle the intent, so startActivity will find a
        // target.
        return activities.size() > 0;
    }

    /**
     * 是否是竖屏方向
     *
     * @return
     */
    public static boolean isDevicePort() {
        // Read from the current configuration on each call, unlike the cached screen size.
        return getCtx().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 关闭io
     */
    public static void closeQuietly(Closeable closeable) {
        // A null closeable is ignored, and an IOException is printed instead of thrown.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
