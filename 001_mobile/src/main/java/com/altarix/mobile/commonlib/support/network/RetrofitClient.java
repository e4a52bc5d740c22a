/*
 * Sends GET, form-POST, multipart upload and ranged download requests through Retrofit and OkHttp,
 * with RxJava observables running on the io scheduler. A Builder assembles the OkHttp client with
 * timeouts and optional interceptors, and hands the Retrofit instance to a private constructor
 * that creates the ApiService proxy. For get and post, execute reads the response body, and
 * handleBody parses the JSON envelope into CommonCallBackModel to decide between success and
 * failure. It then parses the payload into the type argument found on the callback's class. Both
 * outcomes are posted to the main looper through one shared Handler, so callbacks can touch the
 * UI. Upload and download results skip that envelope handling: upload passes the raw body string
 * to FileResponseResult, and download hands the stream to DownLoadSubscriber.
 */
package com.altarix.mobile.commonlib.support.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.FileResponseResult;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.network.download.DownLoadSubscriber;
import com.altarix.mobile.commonlib.support.network.download.DownloadInfo;
import com.altarix.mobile.commonlib.support.network.download.DownloadTask;
import com.altarix.mobile.commonlib.support.network.upload.FileUploadEnetity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 基于Retrofit + OkHttp + RxJava的网络请求客户端
 * <p/>
 * GET请求参数放在query中，POST请求参数以表单(application/x-www-form-urlencoded)提交；
 * 返回的json按HttpCallback的泛型参数解析，结果在主线程回调
 */
public class RetrofitClient {

    private static final String TAG = "RetrofitClient";

    /**
     * 网络错误(无法连接、超时等)
     */
    public static final String ERR_CODE_NETWORK = "network_error";
    /**
     * 返回内容无法解析
     */
    public static final String ERR_CODE_PARSE = "parse_error";

    /**
     * 未设置baseUrl时Retrofit需要的占位地址，仅用于完整地址的请求，不会被访问
     */
    private static final String EMPTY_BASE_URL = "http://localhost/";

    /**
     * Bound to the main looper, so every get/post result, and any toast, is delivered on the UI
     * thread even though the requests run on io threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One Gson instance is shared by all requests; Gson is thread-safe, so concurrent io threads
     * can use it.
     */
    private static final Gson gson = new Gson();

    private ApiService apiService;

    /**
     * Only Builder.build calls this, so every client carries the OkHttp settings chosen there.
     */
    private RetrofitClient(Retrofit retrofit) {
        apiService = retrofit.create(ApiService.class);
    }

    private interface ApiService {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> parameters);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> parameters);

        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String url, @Part List<MultipartBody.Part> parts, @Tag FileResponseResult fileResponseResult);

        @Streaming
        @GET
        Observable<ResponseBody> download(@Header("RANGE") String range, @Url String url);
    }

    /**
     * Every setting is optional; build makes a new OkHttpClient and Retrofit on each call.
     */
    public static class Builder {
        private String baseUrl;
        private boolean isLog = false;
        private Map<String, String> headers;
        private CallAdapter.Factory callAdapterFactory;
        private Interceptor cacheInterceptor;
        private Interceptor uploadFileInterceptor;
        private Interceptor downloadFileInterceptor;

        public Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            // Retrofit要求baseUrl以"/"结尾
            if (baseUrl != null && !baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder isLog(boolean isLog) {
            this.isLog = isLog;
            return this;
        }

        /**
         * Replaces any earlier map instead of merging into it; build copies it, so later changes
         * to the caller's map do not reach a client that is already built.
         */
        public Builder addHeader(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Sets the Retrofit call adapter factory; when none is set, build uses
         * RxJavaCallAdapterFactory.create().
         */
        public Builder addRxJavaCallAdapterInterceptor(CallAdapter.Factory factory) {
            this.callAdapterFactory = factory;
            return this;
        }

        public Builder addCacheInterceptor(Interceptor interceptor) {
            this.cacheInterceptor = interceptor;
            return this;
        }

        public Builder addUploadFileInterceptor(Interceptor interceptor) {
            this.uploadFileInterceptor = interceptor;
            return this;
        }

        public Builder addDownloadFileInterceptor(Interceptor interceptor) {
            this.downloadFileInterceptor = interceptor;
            return this;
        }

        /**
         * Application interceptors run in the order they are added: fixed headers, cache, upload,
         * download, then logging. Each later interceptor therefore sees the headers added here.
         */
        public RetrofitClient build() {
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            if (headers != null && headers.size() > 0) {
                final Map<String, String> headerMap = new HashMap<>(headers);
                okBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder requestBuilder = chain.request().newBuilder();
                        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                            // Entries with a null value are skipped. header() replaces any header
                            // of the same name that the request already carries.
                            if (entry.getValue() != null) {
                                requestBuilder.header(entry.getKey(), entry.getValue());
                            }
                        }
                        return chain.proceed(requestBuilder.build());
                    }
                });
            }
            if (cacheInterceptor != null) {
                okBuilder.addInterceptor(cacheInterceptor);
            }
            if (uploadFileInterceptor != null) {
                okBuilder.addInterceptor(uploadFileInterceptor);
            }
            if (downloadFileInterceptor != null) {
                okBuilder.addInterceptor(downloadFileInterceptor);
            }
            if (isLog) {
                okBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        long start = System.currentTimeMillis();
                        // The elapsed time covers everything downstream of this interceptor,
                        // including the network exchange.
                        Response response = chain.proceed(request);
                        Logger.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                                + " (" + (System.currentTimeMillis() - start) + "ms)");
                        return response;
                    }
                });
            }
            // With a null or empty base URL, only full URLs passed to the request methods can
            // reach a real server.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .client(okBuilder.build())
                    .baseUrl(TextUtils.isEmpty(baseUrl) ? EMPTY_BASE_URL : baseUrl);
            // ApiService returns rx Observables, so RxJava's adapter is the default.
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory != null ? callAdapterFactory : RxJavaCallAdapterFactory.create());
            return new RetrofitClient(retrofitBuilder.build());
        }
    }

    //region ------------------------------请求------------------------------
    public void get(Context context, String url, Map<String, Object> parameters, HttpCallback callback) {
        // The url is resolved against the base URL; the *FullPath variants pass the same value to
        // the same ApiService method.
        execute(context, apiService.get(url, notNull(parameters)), callback);
    }

    /**
     * @param fullUrl 完整地址
     */
    public void getFullPath(Context context, String fullUrl, Map<String, Object> parameters, HttpCallback callback) {
        execute(context, apiService.get(fullUrl, notNull(parameters)), callback);
    }

    public void post(Context context, String url, Map<String, Object> parameters, HttpCallback callback) {
        execute(context, apiService.post(url, notNull(parameters)), callback);
    }

    /**
     * @param fullUrl 完整地址
     */
    public void postFullPath(Context context, String fullUrl, Map<String, Object> parameters, HttpCallback callback) {
        execute(context, apiService.post(fullUrl, notNull(parameters)), callback);
    }

    private static Map<String, Object> notNull(Map<String, Object> parameters) {
        return parameters == null ? new HashMap<String, Object>() : parameters;
    }

    /**
     * There is no observeOn, so onNext and onError run on the io thread. The deliver* methods post
     * to the main looper.
     */
    private void execute(final Context context, Observable<ResponseBody> observable, final HttpCallback callback) {
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String body;
                        try {
                            // string() reads the whole body into memory and closes it; a read
                            // failure is reported like a network error.
                            body = responseBody.string();
                        } catch (IOException e) {
                            Logger.e(e);
                            deliverFailure(context, callback, ERR_CODE_NETWORK, "网络连接失败，请稍后重试");
                            return;
                        }
                        handleBody(context, body, callback);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        // Non-2xx responses arrive as HttpException. A 500 with an HTML body fails
                        // to parse, so the callback gets code "500" and message "服务器异常(500)".
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            // 服务器在错误状态码中返回了数据包时，使用其中的错误码
                            try {
                                ResponseBody errorBody = httpException.response().errorBody();
                                if (errorBody != null) {
                                    CommonCallBackModel model = gson.fromJson(errorBody.string(), CommonCallBackModel.class);
                                    // An error body that parses but reports success falls through
                                    // to the status-code failure below.
                                    if (model != null && !model.isSuccess()) {
                                        deliverFailure(context, callback, model.getCode(), model.getMessage());
                                        return;
                                    }
                                }
                            } catch (Exception ignore) {
                            }
                            deliverFailure(context, callback, String.valueOf(httpException.code()), "服务器异常(" + httpException.code() + ")");
                        } else {
                            // Any other throwable, such as a failed connection or a timeout, maps
                            // to ERR_CODE_NETWORK.
                            deliverFailure(context, callback, ERR_CODE_NETWORK, "网络连接失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * 解析返回的数据包：失败时回调错误码；成功时按回调的泛型参数解析，
     * 泛型为CommonCallBackModel时返回整个数据包，否则返回其中的data
     */
    private void handleBody(Context context, String body, HttpCallback callback) {
        final Object result;
        try {
            // The tree is parsed once and read both as the envelope and for "data". An empty body
            // parses to null, so model.isSuccess() throws and the catch reports ERR_CODE_PARSE.
            JsonObject root = gson.fromJson(body, JsonObject.class);
            CommonCallBackModel model = gson.fromJson(root, CommonCallBackModel.class);
            if (!model.isSuccess()) {
                deliverFailure(context, callback, model.getCode(), model.getMessage());
                return;
            }
            Type type = getCallbackType(callback);
            Class<?> rawType = TypeToken.get(type).getRawType();
            // HttpCallback<CommonCallBackModel>, or a callback with no usable type argument,
            // receives the whole envelope. HttpCallback<List<Foo>> has raw type List, so only
            // "data" is parsed into List<Foo>.
            if (rawType == Object.class || rawType == CommonCallBackModel.class) {
                result = gson.fromJson(root, type == Object.class ? CommonCallBackModel.class : type);
            } else {
                JsonElement data = root.get("data");
                // A missing or JSON-null "data" still counts as success and delivers null.
                result = data == null || data.isJsonNull() ? null : gson.fromJson(data, type);
            }
        } catch (Exception e) {
            Logger.e(e);
            deliverFailure(context, callback, ERR_CODE_PARSE, "数据解析失败");
            return;
        }
        // Reached only when every step above succeeded; each failure path has already returned
        // after posting onFailure.
        deliverSuccess(callback, result);
    }

    /**
     * 从HttpCallback子类的泛型父类中取得返回结果的类型，取不到时为Object
     */
    private static Type getCallbackType(HttpCallback callback) {
        // Walks up to the class whose direct superclass is HttpCallback, so subclasses of a typed
        // callback still resolve. A plain HttpCallback instance walks up to Object, whose generic
        // superclass is null, so the method returns Object.class.
        Class<?> cls = callback.getClass();
        while (cls.getSuperclass() != null && cls.getSuperclass() != HttpCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            // A type variable or a wildcard, as in class Cb<T> extends HttpCallback<T>, cannot be
            // parsed into and falls back to Object.
            if (type instanceof Class || type instanceof ParameterizedType) {
                return type;
            }
        }
        return Object.class;
    }

    /**
     * HttpCallback is used raw here, so passing an Object result needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static void deliverSuccess(final HttpCallback callback, final Object result) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void deliverFailure(final Context context, final HttpCallback callback, final String errCode, final String message) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The toast appears only when the callback opts in, a context is given and the
                // message is non-empty. It is shown before onFailure runs.
                if (callback.enableShowToast() && context != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                // Null codes or messages become "", so onFailure never receives null.
                callback.onFailure(errCode == null ? "" : errCode, message == null ? "" : message);
            }
        });
    }
    //endregion

    //region ------------------------------上传下载------------------------------

    /**
     * 以multipart表单上传文件，文件字段名为"file"，进度由UploadFileInterceptor回调
     */
    public void upLoadFiles(FileUploadEnetity uploadEnetity, final FileResponseResult fileResponseResult) {
        // Text fields are added before the files. Every file uses the field name "file", so
        // several files share one name. The parts are sent as application/octet-stream.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (uploadEnetity.getParams() != null) {
            for (Map.Entry<String, String> entry : uploadEnetity.getParams().entrySet()) {
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
            }
        }
        if (uploadEnetity.getFiles() != null) {
            for (File file : uploadEnetity.getFiles()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                parts.add(MultipartBody.Part.createFormData("file", file.getName(), fileBody));
            }
        }
        apiService.upload(uploadEnetity.getUrl(), parts, fileResponseResult)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Unlike get/post, the raw body string is passed on without envelope
                            // parsing, and the callback runs on the io thread, not the main
                            // thread.
                            fileResponseResult.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            // A failure to read the body is reported through the same onError path
                            // as a failed request.
                            onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        // getMessage() can be null, for example for some IOExceptions.
                        fileResponseResult.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * 下载文件，从断点处继续，写入由DownloadTask完成；进度由DownLoadFileInterceptor回调
     */
    public void downLoadFile(DownloadInfo downloadInfo, FileResponseResult fileResponseResult) {
        // The task is created only once per DownloadInfo and is reused when the same download is
        // resumed.
        if (downloadInfo.getDownloadTask() == null) {
            downloadInfo.setDownloadTask(new DownloadTask(null, downloadInfo, fileResponseResult));
        }
        // 2: 下载中
        downloadInfo.setState(2);
        // A new subscriber is made for each call and stored on downloadInfo, replacing any earlier
        // one.
        DownLoadSubscriber subscriber = new DownLoadSubscriber(downloadInfo, fileResponseResult);
        downloadInfo.setSubscriber(subscriber);
        // With breakProgress 0 the header is "bytes=0-", which asks for the whole file. With
        // 1048576 it is "bytes=1048576-", which asks for everything from that byte on.
        apiService.download("bytes=" + downloadInfo.getBreakProgress() + "-", downloadInfo.getUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    //endregion
}
