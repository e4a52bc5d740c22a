package com.altarix.mobile.commonlib.support.network.callback;

/**
 * 文件上传下载的进度及结果回调，在子线程中回调
 */
public abstract class FileResponseResult {

    /**
     * 传输进度
     *
     * @param currentPosition 已传输的字节数
     * @param total           总字节数
     * @param isLoading       是否正在传输
     */
    public abstract void onExecuting(long currentPosition, long total, boolean isLoading);

    /**
     * 传输完成
     *
     * @param result 上传时为服务器返回的内容，下载时为""
     */
    public void onSuccess(String result) {
    }

    /**
     * 传输失败
     */
    public void onFailure(String message) {
    }
}
