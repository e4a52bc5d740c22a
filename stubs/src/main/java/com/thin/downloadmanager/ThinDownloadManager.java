// Stand-in for ThinDownloadManager (not served by Maven Central): only the members this app calls.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files over HTTP on a pool of background threads into their destination files, in
 * the order they were added, and reports progress, completion and failure on the main thread. A failure deletes the partial
 * file; its error code is the HTTP status, or -1 when the connection or the file write failed.
 */
public class ThinDownloadManager {

    private static final int TIMEOUT_MS = 15000;
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ThinDownloadManager(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ThinDownloadManager");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Queues the request and returns its download id.
     */
    public int add(final DownloadRequest request) {
        final int id = sNextId.getAndIncrement();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        });
        return id;
    }

    private void download(final int id, DownloadRequest request) {
        final DownloadStatusListener listener = request.getDownloadListener();
        File destination = new File(request.getDestinationURI().getPath());
        HttpURLConnection connection = null;
        // -1 covers every connection and file failure here; the library reports distinct codes
        // from its own DownloadManager error constants instead.
        int errorCode = -1;
        String errorMessage;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                errorCode = code;
                throw new IOException("HTTP " + code);
            }
            final long total = connection.getContentLength();
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress && listener != null) {
                        lastProgress = progress;
                        final long downloaded = done;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(id, total, downloaded, progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (listener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadComplete(id);
                    }
                });
            }
            return;
        } catch (Exception e) {
            errorMessage = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        destination.delete();
        if (listener != null) {
            final int finalCode = errorCode;
            final String finalMessage = errorMessage;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed(id, finalCode, finalMessage);
                }
            });
        }
    }
}
