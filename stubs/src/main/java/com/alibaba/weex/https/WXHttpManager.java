// Stand-in for the Weex playground's WXHttpManager (not served by Maven Central): only the members this app calls.
package com.alibaba.weex.https;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a task's url with a GET on a background thread and reports the result on the main
 * thread: onSuccess for a 2xx answer, onError for any other answer or a failed connection.
 */
public class WXHttpManager {

    private static final int TIMEOUT_MS = 15000;

    private static WXHttpManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private WXHttpManager() {
    }

    public static synchronized WXHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new WXHttpManager();
        }
        return sInstance;
    }

    public void sendRequest(final WXHttpTask task) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                task.response = new WXHttpResponse();
                boolean ok = false;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(task.url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("GET");
                    task.response.code = connection.getResponseCode();
                    ok = task.response.code >= 200 && task.response.code < 300;
                    InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
                    task.response.data = in == null ? new byte[0] : readAll(in);
                } catch (Exception e) {
                    ok = false;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final boolean success = ok;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.requestListener == null) {
                            return;
                        }
                        if (success) {
                            task.requestListener.onSuccess(task);
                        } else {
                            task.requestListener.onError(task);
                        }
                    }
                });
            }
        }, "WXHttpManager");
        thread.setDaemon(true);
        thread.start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
