/*
 * Defines string constants that act as cache keys, kept in one class so every reader and writer
 * names an entry the same way. Each value is a literal, mostly identical to its constant's name.
 */
package com.altarix.mobile.commonlib.support.utils.cacheutil;

public class CacheElementKey {
    public static final String IS_INIT = "IS_INIT";

    public static final String VERSION_CODE = "VERSION_CODE";

    /**
     * These keys use lower-case literals, unlike most others; the literal is the key, not the
     * constant name, so the case must match exactly.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String LAST_SYNC_TIME = "last_sync_time";
    public static final String Db_BackUp_Mark_Time = "Db_BackUp_Mark_Time";
    public static final String ACCOUNT_NUMBER = "account_number";
    public static final String UOT_HISTORY="UOT_HISTORY";//保存用户行为使用情况
    /**
     * OnlineConfig, HotFixCacheBean and HotFixCrashed keep mixed-case literals equal to their
     * constant names.
     */
    public static final String OnlineConfig="OnlineConfig";
    public static final String OPEN_ANP_DIRECTLY="OPEN_ANP_DIRECTLY";
    public static final String OPEN_JIQIANSHI_IN_ANP="OPEN_JIQIANSHI_IN_ANP";
    public static final String UOT_FIRST_TIME_APP="UOT_FIRST_TIME_APP";//用于判断用户是否第一次登录app
    public static final String IS_PAST_WELCOME="IS_PAST_WELCOME";//用于判断是否出现过欢迎页面
    public static final String IS_TRACK_UP_IMP="IS_TRACK_UP_IMP";//用于记录是否出现过追涨指南的提示
    public static final String QQ_QUN_DOT_TIP_CLOSE="QQ_QUN_DOT_TIP_CLOSE";//用于记录是否出现过QQ交流经验的提示
    public static final String QQ_QUN_DOT="QQ_QUN_DOT";//QQ交流群群号record所需主键
    public static final String DEVICE_UUID="DEVICE_UUID";//设备号
    public static final String HotFixCacheBean="HotFixCacheBean";//补丁包更新

    public static final String HotFixCrashed="HotFixCrashed";//用于保存上次因为补丁包发生异常后系统保存的Exception,只保存最新的一次异常
    public static final String NOT_COLLECT_EVENT="NOT_COLLECT_EVENT";
    public static final String OPEN_ANP_IME_TIME="OPEN_ANP_IME_TIME";
    public static final String OH_ANP_PAGE_OPENED="OH_ANP_PAGE_OPENED";
    public static final String OH_ANP_RH_SWITCH_VALUE="OH_ANP_RH_SWITCH_VALUE";
    /**
     * 月末备份获取的RH值
     */
    public static final String RTH_JiGong="RTH_JiGong";
    /**
     * The eight RTH_ keys share one prefix; the Javadoc above is attached only to RTH_JiGong.
     */
    public static final String RTH_JiQian="RTH_JiQian";
    public static final String RTH_BaoGong="RTH_BaoGong";
    public static final String RTH_JiJian="RTH_JiJian";
    public static final String RTH_QingJia="RTH_QingJia";
    public static final String RTH_Jiaban="RTH_Jiaban";
    public static final String RTH_JiShi="RTH_JiShi";
    public static final String RTH_XiaoShiGong="RTH_XiaoShiGong";
    /**
     * Its literal differs from UOT_FIRST_TIME_APP, so the two constants address separate entries.
     */
    public static final String NOT_FIRST_TIME_APP ="NOT_FIRST_TIME_APP";
    public static final String OH_MAINPAGE_INDEX_SELECTED = "OH_MAINPAGE_INDEX_SELECTED";

}
