/*
 * Process-wide singleton that builds a fresh Retrofit client for each call and routes app
 * requests, file transfers and Qiniu cloud uploads through it. Request helpers go through
 * getRetrofitBuilder, which attaches the cache interceptor, the RxJava call adapter and a newly
 * built set of common headers. It then sends a GET or POST either under UrlConfig.apiUrlPre or to
 * a full URL. Transfer progress callbacks become messages to a main-looper Handler, delivered
 * after a fixed delay to the caller's IProgress. Qiniu uploads first fetch an upload token from
 * the api, then pass each file to the Qiniu UploadManager with that token.
 */
package com.altarix.mobile.commonlib.support.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.altarix.mobile.commonlib.support.network.callback.FileResponseResult;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.network.callback.IProgress;
import com.altarix.mobile.commonlib.support.network.callback.OnGetTokenListener;
import com.altarix.mobile.commonlib.support.network.callback.StringCallback;
import com.altarix.mobile.commonlib.support.network.download.DownloadInfo;
import com.altarix.mobile.commonlib.support.network.download.DownloadManager;
import com.altarix.mobile.commonlib.support.network.interceptor.CacheInterceptor;
import com.altarix.mobile.commonlib.support.network.interceptor.DownLoadFileInterceptor;
import com.altarix.mobile.commonlib.support.network.interceptor.UploadFileInterceptor;
import com.altarix.mobile.commonlib.support.network.upload.FileUploadEnetity;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DeviceUuidUtility;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HttpManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile HttpManager httpManager;
    /**
     * Static and set only by the constructor, so it holds the context from the first getInstance
     * call.
     */
    private static Context mContext;
    /**
     * Delay in milliseconds applied to every progress message before it is delivered.
     */
    private static int HANDER_DELAYED_TIME = 500;

    private HttpManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context
     * argument. The second null check inside the lock stops two racing threads from each building
     * one.
     */
    public static HttpManager getInstance(Context context) {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager == null) {
                    httpManager = new HttpManager(context);
                }
            }
        }
        return httpManager;
    }

    /**
     * A new builder is made on every call, so headers such as the access token reflect the values
     * current at call time; logging is always on.
     */
    public RetrofitClient.Builder getRetrofitBuilder(String baseUrl) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .addCacheInterceptor(CacheInterceptor.create(mContext))
                .addRxJavaCallAdapterInterceptor(RxJavaCallAdapterFactory.create())
                .addHeader(initHeaders())//初始化Header
                .isLog(true);
        // get, post and uploadFile pass UrlConfig.apiUrlPre here; the full-path variants pass null
        // and give the whole URL to their own client call.
        if (TextUtility.isNotEmpty(baseUrl))
            builder.baseUrl(baseUrl);
        return builder;
    }


    /**
     * 初始化公共请求头
     *
     * @return
     */
    private Map<String, String> initHeaders() {
        // A new map is built on each call. The access token header is added only when a token is
        // present, so requests without one omit it entirely.
        Map<String, String> headers = new HashMap<>();
        String accessToken = AsdUtility.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            headers.put("accessToken", accessToken);
        }
        headers.put("device_key", DeviceUuidUtility.getUuid(mContext));
        headers.put("platform", "Android");//设备平台
        headers.put("app_client_version", AsdUtility.getVersion());//应用版本
        headers.put("os_version", Build.VERSION.RELEASE);//设备系统版本
        // Starts empty so the hardware header is still sent, as an empty string, if reading the
        // model throws.
        String hardware = "";
        try {
            //获取手机型号
            hardware = Build.MODEL.replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.put("hardware", hardware);//设备型号
        headers.put("is_new_user", String.valueOf(AsdUtility.getIsFirstTime()));

        return headers;
    }


    //region ------------------------------获取数据------------------------------
    public void get(String url, Map<String, Object> parameters, final HttpCallback callback) {
        // The relative url is resolved against UrlConfig.apiUrlPre; acquireUserInfo and
        // getFileToken call this with null parameters.
        getRetrofitBuilder(UrlConfig.apiUrlPre).build().get(mContext, url, parameters, callback);
    }

    public void getFullPath(String fullPath, Map<String, Object> parameters, final HttpCallback callback) {
        getRetrofitBuilder(null).build().getFullPath(mContext, fullPath, parameters, callback);
    }

    public void post(String url, Map<String, Object> parameters, final HttpCallback callback) {
        getRetrofitBuilder(UrlConfig.apiUrlPre).build().post(mContext, url, parameters, callback);
    }

    public void postFullPath(String fullPath, Map<String, Object> parameters, final HttpCallback callback) {
        getRetrofitBuilder(null).build().postFullPath(mContext, fullPath, parameters, callback);
    }


    //region ---------------------------上传文件----------------------------
    public void uploadFile(FileUploadEnetity uploadEnetity, final IProgress iProgress) {
        // Handler bound to the main looper, so iProgress runs on the UI thread. The done flag is
        // true once the current position reaches the total, e.g. 500 of 500 gives true.
        final Handler handler =
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        iProgress.onProgress(msg.arg1, msg.arg2, (msg.arg1 >= msg.arg2));
                    }
                };
        // Turns each progress report into a Message whose position and total are narrowed to int,
        // delivered HANDER_DELAYED_TIME later; the isLoading flag is not passed on.
        FileResponseResult fileResponseResult = new FileResponseResult() {
            @Override
            public void onExecuting(long currentPosition, long total, boolean isLoading) {
                Message message = new Message();
                message.arg1 = (int) currentPosition;
                message.arg2 = (int) total;
                handler.sendMessageDelayed(message, HANDER_DELAYED_TIME);
            }
        };
        // Adds the upload interceptor to the standard builder before sending the entity with the
        // progress callback.
        getRetrofitBuilder(UrlConfig.apiUrlPre)
                .addUploadFileInterceptor(UploadFileInterceptor.create())
                .build()
                .upLoadFiles(uploadEnetity, fileResponseResult);
    }
    //endregion


    //region ---------------------------下载文件----------------------------
    public void prepareDownload(final DownloadInfo downloadInfo, final IProgress iProgress) {
        // Same main-thread progress relay as uploadFile, except that messages are dropped while
        // the download's state is 1. The check runs at delivery, so messages queued before the
        // state changed are dropped too.
        final Handler handler =
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (downloadInfo.getState() != 1) {
                            iProgress.onProgress(msg.arg1, msg.arg2, (msg.arg1 >= msg.arg2));
                        }
                    }
                };
        // Queues the task with DownloadManager rather than starting it here; when it runs is up to
        // that manager.
        DownloadManager.getInstance(mContext).addTask(downloadInfo,
                new FileResponseResult() {
                    @Override
                    public void onExecuting(long currentPosition, long total, boolean isLoading) {
                        Message message = new Message();
                        message.arg1 = (int) currentPosition;
                        message.arg2 = (int) total;
                        handler.sendMessageDelayed(message, HANDER_DELAYED_TIME);
                    }
                });
    }

    public void startDownload(final DownloadInfo downloadInfo, FileResponseResult callback) {
        // Builds its own client without the cache interceptor, the common headers or a base URL,
        // and attaches a download interceptor bound to this info and callback.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .addRxJavaCallAdapterInterceptor(RxJavaCallAdapterFactory.create())
                .addDownloadFileInterceptor(DownLoadFileInterceptor.create(downloadInfo, callback))
                .isLog(true);
        builder.build().downLoadFile(downloadInfo, callback);
    }

    /**
     * Starts the download at once through startDownload, with the same delayed main-thread
     * progress relay and state-1 filter as prepareDownload.
     */
    public void downloadFile(final DownloadInfo downloadInfo, final IProgress iProgress) {
        final Handler handler =
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (downloadInfo.getState() != 1) {
                            iProgress.onProgress(msg.arg1, msg.arg2, (msg.arg1 >= msg.arg2));
                        }
                    }
                };
        startDownload(downloadInfo, new FileResponseResult() {
            @Override
            public void onExecuting(long currentPosition, long total, boolean isLoading) {
                Message message = new Message();
                message.arg1 = (int) currentPosition;
                message.arg2 = (int) total;
                handler.sendMessageDelayed(message, HANDER_DELAYED_TIME);
            }
        });
    }

    //endregion

    //region ---------------------------七牛上传----------------------------
    public void uploadFilesToQiniu(final List<String> pathList, final UpCompletionHandler callback, final UpProgressHandler progressHandler, final UpCancellationSignal cancelListener, final OnGetTokenListener onGetTokenListener) {
        // A Qiniu upload token is fetched first, and nothing uploads until it returns. On failure
        // only onGetTokenListener.onFailured fires, and the error code and message are not passed
        // on.
        getFileToken(new HttpCallback<StringCallback>() {
            @Override
            public void onSuccess(StringCallback callBackModel) {
                // Runs before any upload starts, and also when pathList is null or empty, in which
                // case nothing is uploaded.
                onGetTokenListener.onSuccess();
                // A new UploadManager with automatic zone selection is built on every call.
                Configuration config = new Configuration.Builder()
                        .zone(Zone.httpAutoZone)
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                if (pathList != null && pathList.size() != 0) {
                    // Each file is uploaded under its bare file name as key, with the same token,
                    // completion handler, progress handler and cancellation signal. Two paths that
                    // end in the same name therefore use the same key.
                    for (String filePath : pathList) {
                        File imageFile = new File(filePath);
                        uploadManager.put(imageFile, imageFile.getName(), callBackModel.getUptoken(), callback, new UploadOptions(null, null, false, progressHandler, cancelListener));
                    }
                }
            }

            @Override
            public void onFailure(String err_code, String message) {
                onGetTokenListener.onFailured();
            }
        });
    }

    /**
     * Single-file form of uploadFilesToQiniu: the same token fetch and listener calls, then one
     * put keyed by the file's name.
     */
    public void uploadFileToQiNiu(final String filePath, final UpCompletionHandler callback, final UpProgressHandler progressHandler, final UpCancellationSignal cancelListener, final OnGetTokenListener onGetTokenListener) {
        getFileToken(new HttpCallback<StringCallback>() {
            @Override
            public void onSuccess(StringCallback callBackModel) {
                onGetTokenListener.onSuccess();
                Configuration config = new Configuration.Builder()
                        .zone(Zone.httpAutoZone)
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                File imageFile = new File(filePath);
                uploadManager.put(imageFile, imageFile.getName(), callBackModel.getUptoken(), callback, new UploadOptions(null, null, false, progressHandler, cancelListener));
            }

            @Override
            public void onFailure(String err_code, String message) {
                onGetTokenListener.onFailured();
            }
        });
    }



    //endregion

    //region ---------------------------业务接口----------------------------
    public void getFileToken(HttpCallback callback) {
        get(UrlConfig.QINIU_FILE_TOKEN, null, callback);
    }

    /**
     * All three login variants post to the same LOGIN endpoint and differ only in the parameter
     * keys they send: password, vcode, or third_name with key.
     */
    public void loginWithPassword(String mobilephone, String password, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        parameters.put("password", password);
        post(UrlConfig.LOGIN, parameters, callback);
    }

    public void loginWithVerificationCode(String mobilephone, String vcode, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        parameters.put("vcode", vcode);
        post(UrlConfig.LOGIN, parameters, callback);
    }

    public void loginWithThirdKey(String third_name, String key, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("third_name", third_name);
        parameters.put("key", key);
        post(UrlConfig.LOGIN, parameters, callback);
    }

    /**
     * Posts only the phone number to the login verification code endpoint.
     */
    public void loginVerification(String mobilephone, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        post(UrlConfig.LOGIN_VERIFICATION_CODE, parameters, callback);
    }

    public void registerVerification(String mobilephone, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        post(UrlConfig.REGISTER_VERIFICATION_CODE, parameters, callback);
    }

    /**
     * Third-party fields are added only when oAuthName is non-null; oAuthId is then sent even if
     * it is null, while a null oAuthName drops both keys.
     */
    public void register(String mobilephone, String vcode, String oAuthName, String oAuthId, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        parameters.put("vcode", vcode);
        if (oAuthName != null) {
            parameters.put("third_name", oAuthName);
            parameters.put("key", oAuthId);
        }

        post(UrlConfig.REGISTER, parameters, callback);
    }

    /**
     * Sends the same third_name and key pair as the third-party login, but to the account-binding
     * endpoint.
     */
    public void bindOauth(String oAuthName, String oAuthId, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("third_name", oAuthName);
        parameters.put("key", oAuthId);
        post(UrlConfig.BING_OAUTH, parameters, callback);
    }

    public void passwordResetVerification(String mobilephone, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        post(UrlConfig.PASSWORD_RESET_VERIFICATION_CODE, parameters, callback);
    }

    /**
     * passwordReset and changePhone build identical mobilephone, vcode and password maps; only the
     * endpoint differs.
     */
    public void passwordReset(String mobilephone, String vcode, String password, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        parameters.put("vcode", vcode);
        parameters.put("password", password);

        post(UrlConfig.PASSWORD_RESET, parameters, callback);
    }

    public void changePhone(String mobilephone, String vcode, String password, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilephone", mobilephone);
        parameters.put("vcode", vcode);
        parameters.put("password", password);

        post(UrlConfig.USER_INFO_PHONE, parameters, callback);
    }

    /**
     * The caller's map is sent as it is, with no fields added.
     */
    public void updateUserInfo(Map<String, Object> parameters, HttpCallback callback) {
        post(UrlConfig.USER_INFO_MODIFY, parameters, callback);
    }


    public void acquireUserInfo(HttpCallback callback) {
        get(UrlConfig.USER_INFO_ACQUIRE, null, callback);
    }


    /**
     * records travels as a single string, so the rows must already be serialized by the caller;
     * table names the table they belong to.
     */
    public void pushData(String table, String records, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("table", table);
        parameters.put("records", records);
        post(UrlConfig.DATA_PUSH, parameters, callback);
    }

    /**
     * Unlike pushData, this is sent as a GET.
     */
    public void pullData(String table, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("table", table);
        get(UrlConfig.DATA_PULL, parameters, callback);
    }


//endregion

}
