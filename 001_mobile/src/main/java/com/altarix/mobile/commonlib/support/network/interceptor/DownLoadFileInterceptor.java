/*
 * An interceptor bound to one DownloadInfo and callback. For a successful download response it
 * sets the resume offset, computes the total file length and replaces the body with a counting
 * wrapper. As the body is read, each chunk advances DownloadInfo's progress, which
 * DownLoadSubscriber saves as the resume point on error, and the new value is reported through
 * onExecuting on the reading thread.
 */
package com.altarix.mobile.commonlib.support.network.interceptor;

import com.altarix.mobile.commonlib.support.network.callback.FileResponseResult;
import com.altarix.mobile.commonlib.support.network.download.DownloadInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度：记录文件总长度，包装响应体，读取时更新DownloadInfo的进度并回调FileResponseResult
 */
public class DownLoadFileInterceptor implements Interceptor {

    /**
     * Fixed per instance, so every response this interceptor sees is counted into this one
     * DownloadInfo.
     */
    private final DownloadInfo downloadInfo;
    private final FileResponseResult fileResponseResult;

    private DownLoadFileInterceptor(DownloadInfo downloadInfo, FileResponseResult fileResponseResult) {
        this.downloadInfo = downloadInfo;
        this.fileResponseResult = fileResponseResult;
    }

    public static DownLoadFileInterceptor create(DownloadInfo downloadInfo, FileResponseResult fileResponseResult) {
        return new DownLoadFileInterceptor(downloadInfo, fileResponseResult);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Error responses and responses without a body pass through untouched, leaving length and
        // progress as they were.
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        // 服务器不支持断点续传(非206)时从头下载
        if (response.code() != 206) {
            // A 200 answer to a range request carries the whole file, so keeping the old offset
            // would overstate the progress.
            downloadInfo.setBreakProgress(0);
        }
        // Example: resuming at 4096 with a 206 whose Content-Length is 6000 gives a total of
        // 10096.
        downloadInfo.setFileLength(downloadInfo.getBreakProgress() + response.body().contentLength());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body()))
                .build();
    }

    /**
     * Returns the original body's type and length and wraps only its source.
     */
    private class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody) {
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached, so every caller of source() shares the same counter and
            // buffer.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    // Counts the bytes read in this response only; the resume offset is added
                    // separately.
                    long read = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        // -1 marks the end of the stream, so read is not increased and isLoading
                        // is reported as false.
                        if (count != -1) {
                            read += count;
                        }
                        // Example: with breakProgress 4096, after 1000 bytes are read, progress
                        // 5096 is stored and reported against a total of 10096.
                        long progress = downloadInfo.getBreakProgress() + read;
                        downloadInfo.setProgress(progress);
                        if (fileResponseResult != null) {
                            // Called once per read, including the final read at end of stream, on
                            // whatever thread is reading the body.
                            fileResponseResult.onExecuting(progress, downloadInfo.getFileLength(), count != -1);
                        }
                        return count;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
