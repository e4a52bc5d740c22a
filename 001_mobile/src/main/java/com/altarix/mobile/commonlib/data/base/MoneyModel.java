/*
 * Money-bearing sync model that keeps amounts as a long scaled by fakeLen, stored in the money
 * column and the money JSON key. The double form exists only at getMoney and setMoney.
 */
package com.altarix.mobile.commonlib.data.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.altarix.mobile.commonlib.support.utils.DataUtility;

import org.xutils.db.annotation.Column;

//所有含有金额的Model均可以继承此类
//直接通过setMoney(double)和getMoney()即可获取正确的金额
//对外公开的是double型,其他地方的操作均采用long型
public class MoneyModel extends SyncModel {
    public static int fakeLen = 100;
    public static int fakeLenDouble = 10000;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("money")
    @Column(name = "money")
    private long fakeMon = 0;

    //金额以fakeLen倍的long型存储，读取时再除以fakeLen，用户看到的就是元为单位的double型
    public double getMoney() {
        return DataUtility.divide(fakeMon,fakeLen);
    }

    /**
     * Multiplies by fakeLen (100) and converts to long, so 12.34 is stored as about 1234; the
     * exact rounding is whatever DataUtility.castToLong does.
     */
    public void setMoney(double aMon) {
        setFakeMon(DataUtility.castToLong(DataUtility.multiply(aMon,fakeLen)));
    }

    public long getFakeMon() {
        return fakeMon;
    }

    public void setFakeMon(long money) {
        fakeMon = money;
    }
}
