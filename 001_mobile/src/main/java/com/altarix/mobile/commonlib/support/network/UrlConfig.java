package com.altarix.mobile.commonlib.support.network;

//h5和接口的地址
public class UrlConfig {
    /**
     * The files host is final and never switched by init.
     */
    public static final String QI_NIU_SITE = "http://files.app.example/";
    public static final String SERVER_PROPERTY = "altarix.server";
    /**
     * Defaults are production values. init may replace them with test hosts.
     */
    private static String urlPrefix = "http://api.app.example";
    /**
     * howbuy has no test counterpart and keeps this value in every channel.
     */
    private static String howbuy = "https://m.web.app.example/howbuy";
    private static String moneyAc = "https://m.web.app.example/h5/creditcard";//信用卡
    private static String question = "https://m.web.app.example/help";//常见问题
    private static String saveMoney = "https://m.web.app.example/h5/savemoney";//存钱计划
    private static String zhiwang = "https://m.web.app.example/zhiwang";
    private static String loan = "https://m.web.app.example/h5/loan";//贷款
    /**
     * Read at request time by HttpManager. It must end with "/" because the endpoint paths below
     * are relative.
     */
    public static String apiUrlPre = "https://ri-api.app.example/ri/";//接口地址

    /**
     * Call once at startup, before any request. isTestChannel must not be null, since it is
     * unboxed. Passing false leaves the production values in place unless SERVER_PROPERTY is set.
     */
    public static void init(Boolean isTestChannel) {
        if (isTestChannel) {
            urlPrefix = "http://dev.app.example";
            moneyAc = "http://wap.test.app.example/h5/creditcard";//信用卡
            question = "http://wap.test.app.example/help";//常见问题
            saveMoney = "http://wap.test.app.example/h5/savemoney";//存钱计划
            zhiwang = "http://wap.test.app.example/zhiwang";
            loan = "http://wap.test.app.example/h5/loan";
            apiUrlPre = "http://ri-test.app.example/ri/";
        }
        // The system property SERVER_PROPERTY (a base URL such as http://127.0.0.1:8080) points both
        // the online config and the REST api at the replacement server in stubs/, for tests and
        // the start command: <base>/onlineparam and <base>/ri/.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && server.length() > 0) {
            urlPrefix = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
            apiUrlPre = urlPrefix + "/ri/";
        }
    }

    /**
     * Built from urlPrefix, so it follows the channel chosen in init.
     */
    public static String getOnlineConfigUrl() {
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

    public static String zhiwang() {
        return zhiwang;
    }

    //接口地址Start
    public static String LOGIN = "account/login";//登录
    public static String LOGIN_VERIFICATION_CODE = "account/login/apply";//登录验证码
    public static String REGISTER_VERIFICATION_CODE = "account/create/apply";//注册验证码
    public static String REGISTER = "account/create/confirm";//注册提交
    public static String BING_OAUTH = "user/blindthird";//绑定第三方账号
    public static String PASSWORD_RESET_VERIFICATION_CODE = "account/password/reset/apply";//找回密码
    public static String PASSWORD_RESET = "account/password/reset/confirm";//提交新密码
    public static String USER_INFO_PHONE = "user/phone/modify";//修改手机号
    public static String USER_INFO_ACQUIRE = "user/info";//获取个人信息
    public static String USER_INFO_MODIFY = "user/info/modify";//修改个人信息
    public static String QINIU_FILE_TOKEN = "qntoken";//获取七牛图片token
    public static final String DATA_PUSH = "push";
    public static final String DATA_PULL = "pull";
    //接口地址End
}
