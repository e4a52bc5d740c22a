/*
 * Keeps the server's online configuration as a raw string in the OnlineConfig cache and answers
 * key lookups from it. updateOnlineConfig fetches it through APIUtility.get, whose RequestCallBack
 * first reduces a success-wrapped reply to its data field. Only a non-empty string that differs
 * from the cached one is saved. A new payload clears the parsed object and the date cache, may fix
 * the event-collection sampling flag, refreshes UserOperationTrack and posts OnlineConfigGotEvent.
 * mGetData parses the cached string once and reuses the result until the next new payload.
 */
package com.altarix.mobile.recordincomej.common.api;

import android.text.TextUtils;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.network.UrlConfig;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.common.events.OnlineConfigGotEvent;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigUtility {
    public static final String LOAN_URL = "jsr_loan_url_address";

    private static OnlineConfigUtility ourInstance = new OnlineConfigUtility();

    public static OnlineConfigUtility getInstance() {
        return ourInstance;
    }

    /**
     * Parsed form of the cached config. When null, the next lookup parses it again from the cache.
     */
    private JSONObject res;

    private CacheUtility cacheUtility;

    private OnlineConfigUtility() {
    }

    public void init() {
        updateOnlineConfig();
    }

    public void updateOnlineConfig() {
        APIUtility apiUtility = APIUtility.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "Android");
        params.put("version", "1.0");
        apiUtility.get(UrlConfig.getOnlineConfigUrl(), params, new RequestCallBack() {
            @Override
            public void onSuccessCall(String aData) {
                if (!TextUtils.isEmpty(aData) && !aData.equals(getOCCache().readStringCache("OnlineConfig"))) {
                    getOCCache().saveCache("OnlineConfig", aData);
                    // 丢弃已解析的旧配置，下次读取时重新解析
                    res = null;
                    DateController.getInstance().clearDateCache();
                    //是否采集事件

                    CacheUtility cacheUtility = new CacheUtility(ContextGlobal.getInstance(), "GlobalLocalConfig");
                    // The sampling choice is made only while NOT_COLLECT_EVENT reads 0 and the
                    // config has a value; once 1 or 2 is stored, this block never changes it.
                    if (cacheUtility.readIntCache("NOT_COLLECT_EVENT") == 0
                                && !TextUtils.isEmpty(getData("useroperation_collection_params"))) {

                        // Ten is also kept when the value is not an integer, which stores 1.
                        int baseNum = 10;
                        try {
                            baseNum = Integer.parseInt(getData("useroperation_collection_params"));
                        } catch (NumberFormatException numberFormatExc) {
                            numberFormatExc.printStackTrace();
                        }
                        if (baseNum <= 0) {
                            cacheUtility.saveCache("NOT_COLLECT_EVENT", 2);
                        } else if (baseNum >= 10) {
                            cacheUtility.saveCache("NOT_COLLECT_EVENT", 1);
                        } else {
                            double ranNum = Math.random();
                            // 10 × random − baseNum < 0 holds with probability baseNum/10, and
                            // then 1 is stored. For baseNum 3, a random 0.25 gives −0.5 and stores
                            // 1, while 0.5 gives 2 and stores 2.
                            if ((float) ((10 * ranNum)) - baseNum < 0) {
                                cacheUtility.saveCache("NOT_COLLECT_EVENT", 1);
                            } else {
                                cacheUtility.saveCache("NOT_COLLECT_EVENT", 2);
                            }

                        }
                        Logger.d("isCollectEvent", String.valueOf(cacheUtility.readIntCache("NOT_COLLECT_EVENT")));
                    }
                    UserOperationTrack.UpdateIsCollectEvent();
                    EventCenter.post(new OnlineConfigGotEvent());
                }
            }

            @Override
            public void onFailureCall(String message) {
            }
        });
    }

    public CacheUtility getOCCache() {
        if (cacheUtility == null) {
            cacheUtility = new CacheUtility(ContextGlobal.getInstance(), "OnlineConfig");
        }
        return cacheUtility;
    }

    public static String getData(String aKey) {
        return getInstance().mGetData(aKey);
    }

    /**
     * 获取数据
     */
    public String mGetData(String aKey) {
        // A missing key, an unreadable cache or an unparsable string all return the empty string,
        // not null. A parse failure is retried on the next call.
        String result = "";
        String strWhole = null;
        try {
            strWhole = getOCCache().readStringCache("OnlineConfig");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res == null) {
            try {
                res = new JSONObject(strWhole);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (res != null) {
            try {
                result = res.getString(aKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
