/*
 * An OkHttp interceptor that makes each request read only from the cache whenever the device has
 * no network connection, and passes requests through unchanged otherwise.
 */
package com.altarix.mobile.commonlib.support.network.interceptor;

import android.content.Context;

import com.altarix.mobile.commonlib.support.utils.NetworkUtility;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存策略：无网络时只从缓存读取，不再发起网络请求
 */
public class CacheInterceptor implements Interceptor {

    private Context mContext;

    private CacheInterceptor(Context context) {
        mContext = context;
    }

    public static CacheInterceptor create(Context context) {
        return new CacheInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // FORCE_CACHE makes OkHttp answer from its cache, or with a 504 when nothing is cached,
        // instead of using the network; a null context turns the check off.
        if (mContext != null && !NetworkUtility.isNetworkConnected(mContext)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
