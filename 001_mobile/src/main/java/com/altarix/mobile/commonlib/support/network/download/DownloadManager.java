/*
 * A process-wide singleton that starts downloads: it wraps each DownloadInfo in a new
 * DownloadTask, stores the task on the info and starts it.
 */
package com.altarix.mobile.commonlib.support.network.download;

import android.content.Context;

import com.altarix.mobile.commonlib.support.network.callback.FileResponseResult;

/**
 * 下载管理，为每个下载创建DownloadTask并开始下载
 */
public class DownloadManager {

    /**
     * volatile works with the double-checked lock in getInstance so that one fully built instance
     * is seen by all threads.
     */
    private static volatile DownloadManager instance;
    private Context mContext;

    private DownloadManager(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加下载任务并开始下载
     */
    public void addTask(DownloadInfo downloadInfo, FileResponseResult fileResponseResult) {
        DownloadTask downloadTask = new DownloadTask(mContext, downloadInfo, fileResponseResult);
        downloadInfo.setDownloadTask(downloadTask);
        // A task already stored on the info is replaced by this new one before the download
        // starts.
        downloadTask.download(false);
    }
}
