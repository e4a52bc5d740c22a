/*
 * Holds constants shared across the app: string codes for record types and price modes, monthly
 * work-hour limits, calculation-mode ids, ARGB colour palettes and a base URL. The one helper,
 * getHvTypeUnitName, maps a record-type code to the unit label shown with its amount.
 */
package com.altarix.mobile.recordincomej.common.data;

import com.altarix.mobile.commonlib.support.utils.DataUtility;

public class ConstGlobal {

    /**
     * Type codes are strings, so they are compared by value in switch statements such as
     * getHvTypeUnitName.
     */
    public static final String UUID_TYPE_JIABAN = "1";
    public static final String UUID_TYPE_JIGONG = "2";
    public static final String UUID_TYPE_JIJIAN = "3";
    public static final String UUID_TYPE_JIQIAN = "4";
    public static final String UUID_TYPE_QINGJIA = "5";

    public static final String UUID_TYPE_ALL = "0";
    public static final String UUID_TYPE_JISHI = "6";
    public static final String UUID_TYPE_BAOGONG = "7";
    public static final String UUID_TYPE_XIAOSHIGONG = "8";

    /**
     * Price-mode codes use the 1000 range and shift codes the 1500 range, so the two sets never
     * overlap.
     */
    public static final String UUID_PRICEMODE_WORKDAY = "1000";
    public static final String UUID_PRICEMODE_SATURDAY = "1001";
    public static final String UUID_PRICEMODE_HOLIDAY = "1002";
    public static final String UUID_PRICEMODE_SUNDAY = "1003";

    public static final String UUID_PRICEMODE_BAIBAN = "1500";
    public static final String UUID_PRICEMODE_ZHONGBAN = "1501";
    public static final String UUID_PRICEMODE_WANBAN = "1502";

    //常量
    public static final double DAY_MAX_WORK_HOUR = 8;//一天的最大工作时候
    public static final double MONTH_MAX_WORK_DAY = 21.75;//一月的最大工作天数
    /**
     * Derived with DataUtility.multiply from the two constants above; in plain arithmetic, 21.75 ×
     * 8 gives 174 hours.
     */
    public static final double MONTH_MAX_HOURS = DataUtility.multiply(MONTH_MAX_WORK_DAY, DAY_MAX_WORK_HOUR);

    public static final int MIX_MULTIPLE = 0;               //混合计算（固定时薪的倍数累加）
    public static final int MIX_SINGLE = 1;                 //混合计算（累加固定值）

    public static final int SINGLE = 2;                     //独立计算（固定值）

    public static final int BELONG_TYPE_0 = 0;
    public static final int BELONG_TYPE_1 = 1;

    /**
     * Each entry is an ARGB int with full alpha 0xFF; there are 36 colours, in four per row.
     */
    public static final int[] COLOR = {
            0xFF5085BC, 0xFFFD557D, 0xFF9659AE, 0xFFF4D041,
            0xFF9CC051, 0xFF65DFBB, 0xFF9CD2E6, 0xFFD26AA8,
            0xFF7A6BD6, 0xFFFCB577, 0xFFB4CA5C, 0xFF5DBF92,
            0xFF2DC0FC, 0xFFEF417A, 0xFFA6A4DF, 0xFFF1AD43,
            0xFFCCC259, 0xFF2CB7BC, 0xFF47A7E6, 0xFFFE463D,
            0xFFDE9EEE, 0xFFFF7F00, 0xFF3AAB7C, 0xFF0088B0,
            0xFF4978D0, 0xFFCF0C11, 0xFFD05793, 0xFFFF6C00,
            0xFF008E56, 0xFF68ABB5, 0xFF6666AA, 0xFFD53062,
            0xFFBB49C5, 0xFFEE8359, 0xFF056D4E, 0xFF749CCE};

    /**
     * Nine colours that are all the same except at positions 5 and 6.
     */
    public static final int[] COLOR_HVTYPE_FOR_CALENDAR = {
            0xFF5085BC, 0xFF5085BC, 0xFF5085BC,
            0xFF5085BC, 0xFF5085BC, 0xFFFD557D,
            0xFF4FB295, 0xFF5085BC, 0xFF5085BC
    };

    public static final String QI_NIU_SITE = "http://cdn.example/";

    /**
     * The XIAOSHIGONG and JIABAN codes fall through to the hour label, and JIJIAN gets the piece
     * label. Any other code returns an empty string, and a null argument throws
     * NullPointerException because switch on a String calls hashCode.
     */
    public static String getHvTypeUnitName(String aHvType){
        String typeUnitName = "";
        switch (aHvType){
            case ConstGlobal.UUID_TYPE_XIAOSHIGONG://类型-小时工
            case ConstGlobal.UUID_TYPE_JIABAN://类型-加班
                typeUnitName = "小时";
                break;
            case ConstGlobal.UUID_TYPE_JIJIAN://类型-计件
                typeUnitName = "件";
                break;
        }
        return typeUnitName;
    }
}
