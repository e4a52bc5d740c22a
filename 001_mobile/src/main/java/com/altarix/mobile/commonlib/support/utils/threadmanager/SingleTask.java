/*
 * Runs the abstract runOperate on an AsyncTask background thread and turns any exception it throws
 * into the task's result. That result, null on success, goes to onOperatedEnd on the main thread.
 * The end listener, if set, is then told the task finished, which lets an outside scheduler start
 * the next task.
 */
package com.altarix.mobile.commonlib.support.utils.threadmanager;

import android.os.AsyncTask;
import android.util.Log;

import com.altarix.mobile.commonlib.support.log.Logger;

/**
 * 串行任务封装，由ThreadUtility.startSingleTask保证同一时刻只有一个任务执行
 */
public abstract class SingleTask extends AsyncTask {

    /**
     * 任务执行完毕的监听，ThreadUtility用来启动下一个等待的任务
     */
    public interface onOperatetionEnd {
        void onEnd(SingleTask task);
    }

    /**
     * Set before execute(); only one listener is kept, and a later call replaces the earlier one.
     */
    private onOperatetionEnd mOperatetionEndListener;

    /**
     * need run In Thread
     *
     * @throws Exception
     */
    public abstract void runOperate() throws Exception;

    /**
     * 任务执行完毕回调
     *
     * @param e 任务异常,正常情况返回 null
     */
    public abstract void onOperatedEnd(Exception e);

    public void setOnOperatetionEndListener(onOperatetionEnd listener) {
        mOperatetionEndListener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            runOperate();
        } catch (Exception e) {
            Log.e("SingleTask", Log.getStackTraceString(e));
            // The exception becomes the value handed to onPostExecute instead of escaping the
            // worker thread.
            return e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (o != null) {
            Logger.e((Exception) o);
        }
        try {
            onOperatedEnd((Exception) o);
        } finally {
            // 即使回调出错也要通知ThreadUtility，否则后续等待的任务不会再执行
            if (mOperatetionEndListener != null) {
                mOperatetionEndListener.onEnd(this);
            }
        }
        super.onPostExecute(o);
    }
}
