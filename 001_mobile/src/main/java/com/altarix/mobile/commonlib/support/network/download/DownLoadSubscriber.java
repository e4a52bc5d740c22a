/*
 * Receives the streaming download response on the io thread and passes the byte stream to the
 * DownloadInfo's DownloadTask for writing. It uses the info's state to decide whether completion
 * or an error counts. An error during an active download moves it to the paused state and saves
 * the progress reached as the offset to resume from.
 */
package com.altarix.mobile.commonlib.support.network.download;

import com.altarix.mobile.commonlib.support.network.callback.FileResponseResult;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * 下载请求的观察者，保存在DownloadInfo中以便暂停、停止时取消订阅
 */
public class DownLoadSubscriber extends Subscriber<ResponseBody> {

    private DownloadInfo downloadInfo;
    private FileResponseResult fileResponseResult;

    public DownLoadSubscriber(DownloadInfo downloadInfo, FileResponseResult fileResponseResult) {
        this.downloadInfo = downloadInfo;
        this.fileResponseResult = fileResponseResult;
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // 在子线程中写入缓存文件
        if (downloadInfo.getDownloadTask() != null) {
            // Runs on the io thread, so writeCache blocks it until the stream is consumed; with no
            // task the body is ignored.
            downloadInfo.getDownloadTask().writeCache(responseBody.byteStream());
        }
    }

    @Override
    public void onCompleted() {
        // 暂停或停止后不再完成
        if (downloadInfo.getState() != 2) {
            return;
        }
        // Reached only after onNext has returned, so the cache is fully written by then; with no
        // task the callback is told directly, with an empty result.
        if (downloadInfo.getDownloadTask() != null) {
            downloadInfo.getDownloadTask().downFinsh();
        } else if (fileResponseResult != null) {
            fileResponseResult.onSuccess("");
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // 3: 暂停状态，可以继续下载
        if (downloadInfo.getState() == 2) {
            downloadInfo.setState(3);
            // This progress value is the one DownLoadFileInterceptor updates while reading, so the
            // next request resumes from the last byte counted.
            downloadInfo.setBreakProgress(downloadInfo.getProgress());
        }
        if (fileResponseResult != null) {
            // onFailure fires for every error, including errors after a pause or stop.
            fileResponseResult.onFailure(e.getMessage());
        }
    }
}
