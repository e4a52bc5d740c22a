/*
 * xUtils table model for the locally stored user, mapped to the user table. Its exposed fields
 * also carry the server's profile data, while its two unexposed int flags keep local state. A
 * unique index on uuid, created with the table, allows at most one row per uuid.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.google.gson.annotations.Expose;
import com.altarix.mobile.commonlib.data.base.BaseModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * User model: the one local user row (uuid constId). The exposed fields carry the server's user
 * info keys; is_login and is_img_head_synced are local state only.
 */
@Table(
        name = UserModel.TABLE_NAME,
        onCreated = "CREATE UNIQUE INDEX user_index ON user(uuid)"
)
public class UserModel extends BaseModel {

    /**
     * The index SQL in the annotation spells the table name out, so changing this value means
     * changing that statement too.
     */
    public static final String TABLE_NAME   = "user";

    /**
     * uuid of the single local user row.
     */
    public static final String constId      = "1";

    @Expose
    @Column(name = "username")
    private String username = "";

    @Expose
    @Column(name = "mobilephone")
    private String mobilephone = "";

    @Expose
    @Column(name = "headimg")
    private String headimg = "";

    @Expose
    @Column(name = "nick")
    private String nick = "";

    @Expose
    @Column(name = "signature")
    private String signature = "";

    /**
     * 1 男，2 女，0 未设置
     */
    @Expose
    @Column(name = "gender")
    private int gender = 0;

    @Expose
    @Column(name = "birthday")
    private String birthday = "";

    @Expose
    @Column(name = "constellation")
    private String constellation = "";

    @Expose
    @Column(name = "location")
    private String location = "";

    /**
     * 1 已登录，0 未登录
     */
    @Column(name = "is_login")
    private int is_login = 0;

    /**
     * 1 when the avatar in headimg is the one on the server.
     */
    @Column(name = "is_img_head_synced")
    private int is_img_head_synced = 0;

    /**
     * username has a getter but no setter, so it changes only through direct field filling.
     */
    public String getUsername() {
        return username;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isLogin() {
        // Only the value 1 counts as logged in; any other stored number reads as logged out.
        return is_login == 1;
    }

    /**
     * Takes the raw int, so callers pass 1 or 0 to match isLogin.
     */
    public void setIsLogin(int is_login) {
        this.is_login = is_login;
    }

    public void setIsImgHeadSynced(int is_img_head_synced) {
        this.is_img_head_synced = is_img_head_synced;
    }

    @Override
    public String toString() {
        // Lists every field except is_img_head_synced.
        return "UserModel{" +
                "username='" + username + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                ", headimg='" + headimg + '\'' +
                ", nick='" + nick + '\'' +
                ", signature='" + signature + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", constellation='" + constellation + '\'' +
                ", location='" + location + '\'' +
                ", is_login=" + is_login +
                '}';
    }
}
