/*
 * Callback that receives loaded and total byte counts plus a completion flag.
 */
package com.altarix.mobile.commonlib.support.network.callback;

/**
 * 可以取到上传下载进度的接口
 */
public interface IProgress {
    void onProgress(long bytesLoaded, long totalBytes, boolean done);
}
