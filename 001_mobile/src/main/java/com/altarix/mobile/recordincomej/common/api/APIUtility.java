/*
 * Sends the app's HTTP requests through one shared Volley RequestQueue and hands the results to a
 * RequestCallBack. getInstance sets up UrlConfig for the test or normal channel before it builds
 * the single instance. post and get add device and client fields to the caller's map and queue an
 * uncached StringRequest. Volley later delivers the raw body to callback.onSuccess, or an error
 * text to callback.onFailure.
 */
package com.altarix.mobile.recordincomej.common.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.network.UrlConfig;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class APIUtility {

    private static APIUtility instance; // an API util should always be singleton
    private String TAG = "APIUtility";
    /**
     * Created once, in the private constructor, with the global context. Every request uses it,
     * and post and get lock on it while adding.
     */
    private RequestQueue queue;

    private APIUtility() {
        if (queue == null) {
            queue = Volley.newRequestQueue(ContextGlobal.getInstance());
        }
    }

    public static APIUtility getInstance() {
        if (instance == null) {
            UrlConfig.init(ManifestValueUtility.isTestChannel(ContextGlobal.getInstance()));
            instance = new APIUtility();
        }
        return instance;
    }

    public Context getCtx() {
        return ContextGlobal.getInstance();
    }

    public void post(final String url, final HashMap<String, String> aBody, final RequestCallBack callback) {
        long startTime = System.currentTimeMillis();
        // Nulls already in the caller's map become "uuid" here, before the device fields are
        // added. For example, {memo=null} is sent as memo=uuid. The second pass below turns any
        // null those fields bring, such as a null device id, into an empty string.
        filterBodyNull(aBody);
        // body is the same map as aBody, so getParams sends every field put after this line too.
        final Map<String, String> body = aBody;
        // platform is only filled in when missing, so a caller can send its own value; get always
        // overwrites it.
        if (aBody.get("platform") == null) {
            aBody.put("platform", "Android");
        }
        aBody.put("app_client_version", AsdUtility.getVersion());
        aBody.put("os_version", Build.VERSION.RELEASE);
        Build build = new Build();
        try {
            // Spaces are removed from MODEL, so a model named "AB 12" is sent as "AB12".
            aBody.put("hardware", build.MODEL.replaceAll(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        aBody.put("device_key", AsdUtility.getDeviceId());
        aBody.put("is_new_user", String.valueOf(AsdUtility.getIsFirstTime()));
        filterBodyNull(aBody, "");
        String urlWhole = "post()\nurl:" + url + "";
        if (aBody != null) {
            urlWhole += "\nparams:" + aBody.toString();
        }
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger.d(TAG, "post success " + url + "\n" + s + "\n\n");
                        callback.onSuccess(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String errorMsg = "";
                if (volleyError != null && volleyError.getCause() != null) {
                    errorMsg = volleyError.getCause().toString();

                }
                try {
                    // A non-empty server body, decoded as UTF-8, replaces the cause text. With
                    // neither, the error text stays empty.
                    if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data.length != 0) {
                        errorMsg = new String(volleyError.networkResponse.data, "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.e(TAG, "post failure " + url + "\n" + errorMsg);
                callback.onFailure(errorMsg);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams to build the POST body, so it sends the map as changed
                // above, form-encoded.
                return body;
            }
        };
        // Caching is off for each request, so Volley never answers one from its cache.
        synchronized (queue) {
            request.setShouldCache(false);
            queue.add(request);
        }
        Logger.d(TAG, urlWhole, 5);
    }

    public void get(final String u, final HashMap<String, String> query, final RequestCallBack callback) {
        String url = u;
        // Unlike post, get replaces no nulls and always overwrites platform. The map always has
        // entries by this point, so a query string is always appended.
        query.put("platform", "Android");
        query.put("app_client_version", AsdUtility.getVersion());
        query.put("os_version", Build.VERSION.RELEASE);
        Build build = new Build();
        try {
            query.put("hardware", build.MODEL.replaceAll(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        query.put("device_key", AsdUtility.getDeviceId());
        query.put("is_new_user", String.valueOf(AsdUtility.getIsFirstTime()));
        if (query.size() > 0) {
            url += MapToBodyString(query);
        }

        String urlWhole = "get()\nurl:" + url;
        if (query != null) {
            urlWhole += "\nparams:" + query.toString();
        }

        // Both listeners need a final copy so they can log the URL with its query.
        final String finalUrl = url;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger.d(TAG, "get success " + finalUrl + "\n" + s + "\n\n");
                        callback.onSuccess(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String errorMsg = "";
                try {
                    // Only a non-empty server body becomes the error text, and the cause is
                    // ignored. A failure with no response therefore reaches onFailure as an empty
                    // string.
                    if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data.length != 0) {
                        errorMsg = new String(volleyError.networkResponse.data, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Logger.e(TAG, "get failure " + finalUrl + "\n" + errorMsg);
                callback.onFailure(errorMsg);
            }
        });
        synchronized (queue) {
            request.setShouldCache(false);
            queue.add(request);
        }
        Logger.d(TAG, urlWhole, 5);
    }

    /**
     * @param aMap
     * @return 如：{a=avalue,b=bvalue} 返回 ?a=avalue&b=bvalue
     */
    public String MapToBodyString(Map<String, String> aMap) {
        // Keys and values are appended exactly as stored, in the map's iteration order, which for
        // a HashMap is not insertion order. An empty map yields just "?".
        String bodyStr = "?";
        Iterator it = aMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (!bodyStr.equals("?"))
                bodyStr += "&";
            bodyStr += key + "=" + aMap.get(key);
        }
        return bodyStr;
    }

    /**
     * @param aMap 将map内的null值替换为"uuid"
     */
    private void filterBodyNull(Map<String, String> aMap) {
        filterBodyNull(aMap, "uuid");
    }

    private void filterBodyNull(Map<String, String> aMap, String aFullStr) {
        // setValue changes the caller's map in place, and the time taken is logged under
        // Sync_time_detailed.
        long startTime = System.currentTimeMillis();
        for (Map.Entry<String, String> entry : aMap.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue(aFullStr);
            }
        }
        Log.i("Sync_time_detailed", (System.currentTimeMillis() - startTime) + "   filterBodyNull API");
    }
}
