/*
 * A mutable holder for one transfer's address, save location, state, type and byte counters. It
 * has no behaviour of its own, so the download code makes every state change by writing these
 * fields directly.
 */
package com.altarix.mobile.commonlib.support.network.download;

/**
 * 文件传输信息
 */
public class FileInfo {
    /**
     * 文件地址
     */
    private String url;
    /**
     * 保存的目录，以"/"结尾
     */
    private String fileSavePath;
    /**
     * Name of the file inside fileSavePath; because the path ends with "/", the two can be joined
     * directly.
     */
    private String fileName;
    /**
     * 1: 等待 2: 下载中 3: 暂停 4: 完成
     */
    private int state;
    /**
     * 0: 下载
     */
    private int type;
    /**
     * 文件总长度
     */
    private long fileLength;
    /**
     * 已下载的长度
     */
    private long progress;
    /**
     * 暂停时已下载的长度，继续下载时从此处开始
     */
    private long breakProgress;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int; nothing here limits it to the listed states, and the download code compares
     * directly against 2 and 3.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        // The download interceptor sets this to breakProgress plus the response's content length,
        // for example 4096 + 6000 = 10096 for a resumed request.
        this.fileLength = fileLength;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        // An absolute byte count: breakProgress plus the bytes read in the current request,
        // updated on every read.
        this.progress = progress;
    }

    public long getBreakProgress() {
        return breakProgress;
    }

    public void setBreakProgress(long breakProgress) {
        // Reset to 0 when the server answers without a 206, so the file starts again from the
        // beginning.
        this.breakProgress = breakProgress;
    }
}
