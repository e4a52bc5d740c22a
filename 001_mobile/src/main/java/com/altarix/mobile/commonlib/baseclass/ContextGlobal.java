/*
 * An Application subclass that exposes itself as a static singleton and holds references to the
 * main, foreground and most recently created Activity, plus a flag saying the database is ready.
 * Nothing here updates those references; callers set them through the setters. getInstance returns
 * null until onCreate has run.
 */
package com.altarix.mobile.commonlib.baseclass;

import android.app.Activity;
import android.app.Application;

/**
 * 全局Application，保存Application单例以及主Activity、当前运行的Activity等引用
 */
public class ContextGlobal extends Application {

    /**
     * Assigned only in onCreate, which the framework calls before any Activity is created.
     */
    private static ContextGlobal instance;

    /**
     * 数据库是否已经可以使用(升级完毕)
     */
    public static boolean isDbCanUsed = false;

    /**
     * 主页面Activity
     */
    private Activity mainActivity;
    /**
     * 当前处于前台运行的Activity
     */
    private Activity currentRunningActivity;
    /**
     * 最近一次创建的Activity
     */
    private Activity activity;

    public static ContextGlobal getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public Activity getCurrentRunningActivity() {
        return currentRunningActivity;
    }

    public void setCurrentRunningActivity(Activity currentRunningActivity) {
        this.currentRunningActivity = currentRunningActivity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
