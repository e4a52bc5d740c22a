/*
 * A Gson model with three string fields read from a response's data object. It has only getters,
 * so its values come only from deserialization, and fields absent from the JSON stay null.
 */
package com.altarix.mobile.commonlib.support.network.callback;

/**
 * 服务器在data中返回的字符串字段
 */
public class StringCallback {

    /**
     * 七牛上传token
     */
    private String uptoken;
    /**
     * 登录后的访问token
     */
    private String access_token;
    /**
     * 注册时返回的验证码
     */
    private String code;

    public String getUptoken() {
        return uptoken;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getCode() {
        return code;
    }
}
