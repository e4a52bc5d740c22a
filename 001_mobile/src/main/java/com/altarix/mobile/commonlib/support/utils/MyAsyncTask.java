package com.altarix.mobile.commonlib.support.utils;

import android.os.AsyncTask;

/**
 * 异步任务基类
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
