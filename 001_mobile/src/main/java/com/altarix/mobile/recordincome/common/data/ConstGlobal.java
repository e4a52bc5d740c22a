/*
 * Shared constants for the app: string codes for record types and pricing days, integer flags for
 * wallet and belong types, average monthly work figures, and a palette of opaque ARGB colours.
 * DataCacheCenter compares stored model fields against these codes, so changing a value changes
 * which rows match.
 */
package com.altarix.mobile.recordincome.common.data;

public class ConstGlobal {

    /**
     * 全局数据类型定义
     */
    public final static String UUID_TYPE_ALL = "0";//全部
    /**
     * Type codes are strings because they are compared with equals against uuid fields, for
     * example a price model's hv type uuid against UUID_TYPE_JIABAN.
     */
    public final static String UUID_TYPE_JIABAN = "1";//加班
    public final static String UUID_TYPE_JIGONG = "2";//计工
    public final static String UUID_TYPE_JIJIAN = "3";//计件
    public final static String UUID_TYPE_JIQIAN = "4";//计钱
    public final static String UUID_TYPE_QINGJIA = "5";//请假
    public final static String UUID_TYPE_JISHI = "6";//计时
    public final static String UUID_TYPE_BAOGONG = "7";//报工


    /**
     * 定价方式uuid,工作日、双休日(全日)、法定节日(全日)
     */
    public final static String UUDI_PRICEMODE_WORKDAY = "1000";//工作日
    /**
     * Pricing codes use a separate numeric range from the type codes above.
     */
    public final static String UUDI_PRICEMODE_WEEKEND = "1001";//双休日(全日)
    public final static String UUDI_PRICEMODE_HOLIDAY = "1002";//法定节日(全日)


    /**
     * 钱包flag
     */
    public final static int SINGLE = 2;//单选，单值类型。
    /**
     * MIX_SINGLE and BELONG_TYPE_1 share the value 1. getHvtypeMixed compares is_income with
     * MIX_SINGLE and is_opened with BELONG_TYPE_1.
     */
    public final static int MIX_MULTIPLE = 0;//混合机制-多
    public final static int MIX_SINGLE = 1;//混合机制-单
    public final static int BELONG_TYPE_0 = 0;
    public final static int BELONG_TYPE_1 = 1;


    public final static String QI_NIU_SITE = "http://qiniu-cdn.example/";
    /**
     * 每月平均 工作时长
     */
    public final static float MONTH_MAX_WORK_DAY = 21.75f;//月平均工作21.75天
    public final static float MONTH_MAX_WORK_HOUR = 8;//每天工作8小时算
    /**
     * Consistent with the two figures above: 21.75 days × 8 hours = 174 hours.
     */
    public final static float MONTH_MAX_HOURS = 174f;//一个月最多多少小时

    /**
     * Each entry is an ARGB int whose top byte 0xff makes it fully opaque; there are 36 colours,
     * indexed from 0.
     */
    public final static int COLOR[] = {
            0xff5085bc,
            0xfffd557d,
            0xff9659ae,
            0xfff4d041,
            0xff9cc051,
            0xff65dfbb,
            0xff9cd2e6,
            0xffd26aa8,
            0xff7a6bd6,
            0xfffcb577,
            0xffb4ca5c,
            0xff5dbf92,
            0xff2dc0fc,
            0xffef417a,
            0xffa6a4df,
            0xfff1ad43,
            0xffccc259,
            0xff2cb7bc,
            0xff47a7e6,
            0xfffe463d,
            0xffde9eee,
            0xffff7f00,
            0xff3aab7c,
            0xff0088b0,
            0xff4978d0,
            0xffcf0c11,
            0xffd05793,
            0xffff6c00,
            0xff008e56,
            0xff68abb5,
            0xff6666aa,
            0xffd53062,
            0xffbb49c5,
            0xffee8359,
            0xff056d4e,
            0xff749cce,
    };

}
