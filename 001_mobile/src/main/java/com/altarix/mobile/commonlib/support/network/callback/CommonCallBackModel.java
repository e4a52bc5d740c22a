/*
 * Gson target for the server's response envelope, which has a string code, a message and a generic
 * data payload; RetrofitClient calls isSuccess to choose between success and failure delivery.
 */
package com.altarix.mobile.commonlib.support.network.callback;

import android.text.TextUtils;

/**
 * 服务器返回的数据包：{"code":"0","message":"","data":{...}}
 * <p/>
 * code为空或"0"表示成功，否则为错误码(如"need_login")，message为错误信息
 */
public class CommonCallBackModel<T> {

    public static final String CODE_SUCCESS = "0";

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Null, empty and "0" all count as success; any other code is a failure.
        return TextUtils.isEmpty(code) || CODE_SUCCESS.equals(code);
    }
}
