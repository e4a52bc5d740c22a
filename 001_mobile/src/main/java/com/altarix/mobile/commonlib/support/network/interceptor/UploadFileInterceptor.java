/*
 * Reports upload progress for any request that carries a FileResponseResult tag. intercept passes
 * untagged or bodiless requests through unchanged. Otherwise it rebuilds the request with the same
 * method and a ProgressRequestBody that wraps the original body. When OkHttp writes that body, the
 * bytes go through a forwarding sink that keeps a running count and calls onExecuting after every
 * write.
 */
package com.altarix.mobile.commonlib.support.network.interceptor;

import com.altarix.mobile.commonlib.support.network.callback.FileResponseResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度：包装请求体，把已写出的字节数回调给请求tag中的FileResponseResult
 */
public class UploadFileInterceptor implements Interceptor {

    public static UploadFileInterceptor create() {
        return new UploadFileInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The lookup is by type, so the callback must be attached with the FileResponseResult
        // class as its tag key, or progress is silently not reported.
        FileResponseResult fileResponseResult = request.tag(FileResponseResult.class);
        if (request.body() == null || fileResponseResult == null) {
            return chain.proceed(request);
        }
        Request progressRequest = request.newBuilder()
                .method(request.method(), new ProgressRequestBody(request.body(), fileResponseResult))
                .build();
        return chain.proceed(progressRequest);
    }

    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody requestBody;
        private final FileResponseResult fileResponseResult;

        ProgressRequestBody(RequestBody requestBody, FileResponseResult fileResponseResult) {
            this.requestBody = requestBody;
            this.fileResponseResult = fileResponseResult;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once per write. If the wrapped body reports an unknown length
            // (-1), written < total is false on every callback.
            final long total = contentLength();
            BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                // The count lives in this anonymous sink, so every call to writeTo, such as a
                // retried request, starts again from 0.
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // The third argument is true while bytes remain and false once the count
                    // reaches the total. For a 10 000-byte body written as 8192 + 1808, the calls
                    // are (8192, 10000, true) and then (10000, 10000, false).
                    fileResponseResult.onExecuting(written, total, written < total);
                }
            });
            requestBody.writeTo(progressSink);
            // The Okio buffer holds bytes until flushed, so without this the last chunk would not
            // reach the counting sink and the final callback would not fire.
            progressSink.flush();
        }
    }
}
