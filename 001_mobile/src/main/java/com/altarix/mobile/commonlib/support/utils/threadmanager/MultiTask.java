/*
 * Runs doInThread on an AsyncTask worker thread, then calls onThreadEndCall on the UI thread with
 * the caught Exception or null.
 */
package com.altarix.mobile.commonlib.support.utils.threadmanager;

import android.os.AsyncTask;
import android.util.Log;

import com.altarix.mobile.commonlib.support.log.Logger;

/**
 * 多线程封装
 */
public abstract class MultiTask extends AsyncTask {
    /**
     * need run In Thread
     *
     * @throws Exception
     */
    public abstract void doInThread() throws Exception;


    /**
     * 线程执行完毕回调接口
     *
     * @param e 线程异常类,正常情况返回 null
     */
    public abstract void onThreadEndCall(Exception e);


    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            doInThread();
        } catch (Exception e) {
            Log.e("MultiTask", Log.getStackTraceString(e));
            // Returning the exception as the task result hands it to onPostExecute, so it never
            // escapes the worker thread.
            return e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (o != null) {
            Logger.e((Exception) o);
        }
        onThreadEndCall((Exception) o);
        super.onPostExecute(o);
    }
}
