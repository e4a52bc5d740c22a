/*
 * Extends the base model with an owning user id and a device key. Each has its own column and is
 * marked for Gson serialization.
 */
package com.altarix.mobile.commonlib.data.base;

import com.google.gson.annotations.Expose;

import org.xutils.db.annotation.Column;

//所有可以上传云端的Model均可以继承此类
public class SyncModel extends BaseModel {

    @Expose
    @Column(name = "user_id")
    private int user_id;

    /**
     * Starts as an empty string rather than null.
     */
    @Expose
    @Column(name = "device_key")
    private String device_key = "";

    public String getDevice_key() {
        return device_key;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
