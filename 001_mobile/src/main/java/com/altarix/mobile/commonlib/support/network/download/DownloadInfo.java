/*
 * Download record that links a file entry to the task driving it and the subscriber streaming it,
 * so pause and stop can unsubscribe.
 */
package com.altarix.mobile.commonlib.support.network.download;

/**
 * 下载文件信息
 */
public class DownloadInfo extends FileInfo {
    /**
     * 下载任务
     **/
    private DownloadTask downloadTask;
    /**
     * 观察者
     **/
    private DownLoadSubscriber subscriber;

    /**
     * New records start waiting (state 1), a state from which download will proceed.
     */
    public DownloadInfo() {
        super();
        // 1: 等待状态
        setState(1);
        // 0: 下载类型
        setType(0);
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public DownLoadSubscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(DownLoadSubscriber downLoadSubscriber) {
        this.subscriber = downLoadSubscriber;
    }
}
