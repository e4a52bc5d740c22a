/*
 * Base class for API callbacks that turns a raw response string into a call to onSuccessCall or
 * onFailureCall. In onSuccess, JSON arrays and objects without a success field go to onSuccessCall
 * whole. When success is true, the data field goes to onSuccessCall. A false success or unparsable
 * text goes to onFailure. onFailure replaces a JSON body with its message field before calling
 * onFailureCall.
 */
package com.altarix.mobile.recordincomej.common.api;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class RequestCallBack {
    /**
     * When true, a reply with success false also shows its message as a toast; the constructor
     * with no argument turns this on.
     */
    private boolean isShowToast = true;

    public RequestCallBack(boolean aIsShowToast) {
        isShowToast = aIsShowToast;
    }

    public RequestCallBack() {
        this(true);
    }

    public void onSuccess(String aResponse) {
        String reponse = aResponse;
        if (reponse.equals("")) {
        }
        JSONObject res = null;
        try {
            Object json = new JSONTokener(reponse).nextValue();
            res = (JSONObject) json;
        } catch (Exception e) {
            // JSON数组也按成功处理
            if (e != null && e.getMessage() != null && e.getMessage().equals("org.json.JSONArray cannot be cast to org.json.JSONObject")) {
                // An array is recognised only by this exact ClassCastException message text; any
                // other parse failure, such as plain text, goes to onFailure.
                onSuccessCall(reponse);
            } else {
                onFailure(reponse);
            }

        }
        if (res != null) {
            if (res.has("success")) {
                Boolean sucess = false;
                try {
                    sucess = (Boolean) res.get("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (sucess) {
                    try {
                        // For {"success":true,"data":{"a":1}}, onSuccessCall receives {"a":1}. A
                        // missing data field is reported through onFailure with the exception
                        // text.
                        onSuccessCall(res.getString("data"));
                    } catch (JSONException e) {
                        onFailure(e.toString());
                        e.printStackTrace();
                    }
                } else {
                    if (isShowToast)
                        try {
                            String errMes = String.valueOf(res.get("message"));

                            AsdUtility.showToast("错误：" + errMes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    // The whole body goes to onFailure, which reads message again. So
                    // {"success":false,"message":"x"} shows the toast 错误：x and then calls
                    // onFailureCall with x.
                    onFailure(reponse);
                }
            } else {
                onSuccessCall(reponse);
            }
        }
    }

    public void onFailure(String aMessage) {
        String reponse = aMessage;
        JSONObject res = null;
        try {
            Object json = new JSONTokener(reponse).nextValue();
            res = (JSONObject) json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e("API", "onCallBack failure,message:" + reponse);
        if (res != null) {
            try {
                reponse = res.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onFailureCall(reponse);
    }

    public abstract void onFailureCall(String message);

    public abstract void onSuccessCall(String data);
}
