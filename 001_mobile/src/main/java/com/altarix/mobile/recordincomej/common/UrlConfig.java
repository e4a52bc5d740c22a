/*
 * Holds the API base prefix and several web page addresses in mutable static fields, which start
 * at production hosts. init(true) switches the prefix and every page address except howbuy to test
 * hosts, and QI_NIU_SITE is a constant that never changes. The getters read the fields when they
 * are called, so any value read before init keeps its default.
 */
package com.altarix.mobile.recordincomej.common;

/**
 * 动态url, 由 渠道的值, 决定使用哪个url
 *
 */

public class UrlConfig {

    private static String urlPrefix = "http://api.service.example";

    //七牛云存储的站点
    public static final String QI_NIU_SITE = "http://storage.example/";

    private static String howbuy  = "https://m.site.example/howbuy";

    private static String moneyAc = "https://m.site.example/h5/creditcard";

    private static String question = "https://m.site.example/help";
    
    private static String saveMoney = "https://m.site.example/h5/savemoney";

    private static String zhiwang = "https://m.site.example/zhiwang";

    private static String loan = "https://m.site.example/h5/loan";
    
    /**
     * A null argument throws NullPointerException when it is unboxed, and false changes nothing.
     * No method switches the fields back to their defaults.
     */
    public static void init(Boolean isTestChannel) {
        if (isTestChannel) {
            urlPrefix = "http://dev.service.example";
            moneyAc = "http://wap.test.site.example/h5/creditcard";
            question = "http://wap.test.site.example/help";
            saveMoney = "http://wap.test.site.example/h5/savemoney";
            zhiwang = "http://wap.test.site.example/zhiwang";
            loan = "http://wap.test.site.example/h5/loan";
        }
    }

    //在线参数
    public static String getOnlineConfigUrl() {
        // The URL is built on each call, so it follows init: after init(true) it returns the dev
        // host followed by /onlineparam.
        return UrlConfig.urlPrefix() + "/onlineparam";
    }

    public static String urlPrefix() {
        return urlPrefix;
    }

    public static String howbuy() {
        return howbuy;
    }

    public static String moneyAc() {
        return moneyAc;
    }
    public static String getLoan() {
        return loan;
    }
    public static String question() {
        return question;
    }

    public static String saveMoney() {
        return saveMoney;
    }

    public static String zhiwang(){
        return zhiwang;
    }
}
