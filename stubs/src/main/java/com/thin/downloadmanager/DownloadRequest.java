// Stand-in for ThinDownloadManager's DownloadRequest (not served by Maven Central): only the members this app calls.
package com.thin.downloadmanager;

import android.net.Uri;

/**
 * One file to fetch: where from, where to, and who hears about it.
 */
public class DownloadRequest {

    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    private Uri mUri;
    private Uri mDestinationURI;
    private Priority mPriority = Priority.NORMAL;
    private DownloadStatusListener mListener;

    public DownloadRequest(Uri uri) {
        this.mUri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.mDestinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        // Never read here: requests run in adding order, while ThinDownloadManager's own queue
        // serves higher priorities first.
        this.mPriority = priority;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.mListener = listener;
        return this;
    }

    Uri getUri() {
        return mUri;
    }

    Uri getDestinationURI() {
        return mDestinationURI;
    }

    DownloadStatusListener getDownloadListener() {
        return mListener;
    }
}
