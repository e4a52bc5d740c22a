// Stand-in for ThinDownloadManager's DownloadStatusListener (not served by Maven Central): only the members this app calls.
package com.thin.downloadmanager;

/**
 * Hears how a download goes; all calls come on the main thread.
 */
public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
