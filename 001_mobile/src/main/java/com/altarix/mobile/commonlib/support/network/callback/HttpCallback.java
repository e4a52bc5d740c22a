/*
 * An abstract result callback whose type argument, read by reflection in RetrofitClient, decides
 * how the JSON is parsed; subclasses must give T a concrete type in their declaration for that to
 * work.
 */
package com.altarix.mobile.commonlib.support.network.callback;

/**
 * 网络请求结果回调，在主线程中回调
 * <p/>
 * T为返回结果的类型：为CommonCallBackModel时返回整个数据包，否则返回数据包中的data；
 * RetrofitClient根据子类的泛型参数解析返回的json
 */
public abstract class HttpCallback<T> {

    /**
     * 请求成功
     */
    public abstract void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param err_code 服务器返回的错误码，网络异常时为RetrofitClient中的错误码
     * @param message  错误信息
     */
    public abstract void onFailure(String err_code, String message);

    /**
     * 失败时是否弹出toast显示错误信息
     */
    public boolean enableShowToast() {
        // Override this to return false to suppress the automatic failure toast.
        return true;
    }
}
