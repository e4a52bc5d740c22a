/*
 * Fetches a JSON configuration from the server, keeps the raw response in an "OnlineConfig" cache,
 * and serves single values from it by key. updateOnlineConfig sends fixed platform and version
 * parameters. When the response is non-empty and differs from the cached string, it saves the
 * response, drops the parsed object, refreshes the calendar cache in DataCenter and posts an
 * OnlineConfigGotEvent. mGetData reads the cached string, parses it only when no parsed object is
 * held, and reuses that object until the next change clears it.
 */
package com.altarix.mobile.recordincome.common.api;

import android.text.TextUtils;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincome.common.UrlConfig;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.events.OnlineConfigGotEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>在线配置文件</p>
 */

public class OnlineConfigUtility {
    /**
     * Eager singleton: created at class load, and the private constructor blocks other instances.
     */
    private static OnlineConfigUtility ourInstance = new OnlineConfigUtility();

    public static OnlineConfigUtility getInstance() {
        return ourInstance;
    }

    public void init() {
        updateOnlineConfig();
    }

    private OnlineConfigUtility() {
    }

    /**
     * 更新在线配置数据
     */
    public void updateOnlineConfig(){
        APIUtility apiUtility = APIUtility.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("platform","Android");
        params.put("version","1.0");
        apiUtility.get(UrlConfig.getOnlineConfigUrl(), params, new RequestCallBack() {
            @Override
            public void onSuccessCall(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Comparing with the cached string keeps an unchanged response from re-saving,
                    // refreshing the calendar or posting the event again.
                    if (!response.equals(getOCCache().readStringCache("OnlineConfig"))){
                        getOCCache().saveCache("OnlineConfig", response);
                        // Clearing the parsed object forces the next mGetData call to parse the
                        // newly saved string.
                        OnlineConfigUtility.this.res = null;
                        DataCenter.getInstance().updateCalendarCache();
                        EventCenter.post(new OnlineConfigGotEvent());
                    }
                }
            }

            // A failed request leaves both the cached string and the parsed object as they were.
            @Override
            public void onFailureCall(String strMessage) {

            }
        });
    }

    private CacheUtility cacheUtility;
    /**
     * The cache helper is created on first use and then reused for every later read and write.
     */
    public CacheUtility getOCCache(){
        if(cacheUtility==null){
            cacheUtility=new CacheUtility(ContextGlobal.getInstance(),"OnlineConfig");
        }
        return cacheUtility;
    }

    static public String getData(String str){
        return getInstance().mGetData(str);
    }
    private JSONObject res;
    /**
     * Reads the whole cached string, parses it once into the res field, and looks up one top-level
     * key.
     */
    public String mGetData(String str){
        String whole=null;
        // This local shadows the res field. It starts as the empty string and is returned
        // unchanged when parsing fails or the key is absent.
        String res="";
        try {
            whole= getOCCache().readStringCache("OnlineConfig");
        }catch (Exception e){
            e.printStackTrace();
        }

        // The parsed JSON is kept after a successful parse until a new config is saved to the cache.
        if(this.res == null){
            try {
                // If parsing throws, the field stays null, so the next call tries to parse again.
                this.res = new JSONObject(whole);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(this.res!=null){
            try {
                res=this.res.getString(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }



}
