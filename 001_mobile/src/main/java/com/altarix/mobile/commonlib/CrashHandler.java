/*
 * Installs a process-wide handler for uncaught exceptions that turns the throwable into text, then
 * either shows it to the developer or logs it and kills the process. init must run first: it
 * stores the context and the previous default handler before registering the singleton. On a
 * crash, uncaughtException fills errorStr, then handleException reads it. On a test channel, a
 * looper thread copies the text to the clipboard and shows toasts while the crashing thread waits
 * five seconds before killing the process; otherwise handleException logs and kills the process
 * itself.
 */
package com.altarix.mobile.commonlib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.VersionUtility;

import java.io.IOException;

/**
 * 本类负责处理开发时测试程序的时候的崩溃问题，
 * 用来记录错误信息，方便改进程序的问题的
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Created once when the class is initialized, so getInstance needs no locking.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * 用于完成上下文操作的
     */
    private Context mContext;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * 该类采用单例模式设计，所以这个类只会构造一个对象
     */
    private CrashHandler() {
    }

    /**
     * 获取唯一的instance
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化的意思就是捕获虚拟机所有的未捕获异常，
     * 让本类处理这些异常
     *
     * @param ctx 上下文
     */
    public void init(Context ctx) {
        mContext = ctx;
        // Kept so that a null throwable can still be passed to whatever handler was installed
        // before this one.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            try {
                // Must run before handleException, which both logs and copies errorStr; if
                // conversion throws, errorStr keeps whatever it held before.
                errorStr = AsdUtility.throwableToString(ex);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // handleException returns false only for a null throwable, so the default handler sees
        // only that case; the else branch also runs when no default handler was saved.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(null, ex);
        } else {
            try {
                // Reached with a live process only on a test channel, since otherwise
                // handleException has already killed it; the pause gives the toast thread time to
                // fill the clipboard and show its messages.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            Log.e("SystemtError", errorStr);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private String errorStr;

    /**
     * 自定义异常处理:收集错误信息
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false
     */
    public boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 判断当前应用程序是不是测试版本
        if (AsdUtility.isTestChannel(mContext)) {
            // 开启一个新的线程将错误信息通过Toast显示出来
            new Thread() {
                public void run() {
                    // A Toast needs a Looper on the thread that shows it, and Looper.loop keeps
                    // this thread alive until the process is killed.
                    Looper.prepare();
                    Log.e("ErrorMessageTest", "show error:" + ex.toString());
                    // 将错误信息复制到剪切板
                    ClipboardManager o = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    o.setPrimaryClip(ClipData.newPlainText("errorMsg", errorStr));
                    Toast.makeText(mContext, "Oops " + VersionUtility.getAppName(mContext) + "出错了", Toast.LENGTH_SHORT)
                            .show();
                    Toast.makeText(mContext, "错误已经复制了", Toast.LENGTH_SHORT)
                            .show();
                    Log.d("ErrorMessageTest", "System.exit(1)");
                    Looper.loop();
                }

            }.start();
        } else {
            // 不是测试版本,记录异常信息
            Log.e("SystemtError", errorStr);
            // 退出应用程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
        return true;
    }
}
