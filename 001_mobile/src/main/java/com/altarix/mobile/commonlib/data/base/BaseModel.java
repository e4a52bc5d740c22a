/*
 * Base persisted model. xUtils column annotations map each field to a database column, and Gson's
 * Expose marks every field except the local id. Subclasses inherit a row id, a unique uuid, a
 * deleted flag, and modification and creation times, along with field copying, ordering by id and
 * a shallow clone.
 */
package com.altarix.mobile.commonlib.data.base;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

public class BaseModel implements Serializable,Comparable<BaseModel>,Cloneable{

    @Column(name = "id", isId = true)
    private int id = 0;

    @Expose
    @Column(name = "uuid",property = "UNIQUE")
    private String uuid = ""; //唯一标识符

    @Expose
    @Column(name = "is_deleted")
    private int is_deleted = 0;

    @Expose
    @Column(name = "mtime")
    private long mtime = 0;//last update time

    @Expose
    @Column(name = "ctime")
    private long ctime = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    /**
     * Copies all five fields from model into this object, including the local id; model must not
     * be null.
     */
    public void copy(BaseModel model){
        setUuid(model.getUuid());
        setId(model.getId());
        setCtime(model.getCtime());
        setIs_deleted(model.getIs_deleted());
        setMtime(model.getMtime());
    }


    /**
     * Orders by local id alone. Ids 3 and 7 give -1, and equal ids give 0, so two models with
     * different uuids but the same id compare as equal.
     */
    @Override
    public int compareTo(BaseModel another) {

        return getId() > another.getId() ? 1 : getId() == another.getId() ? 0 : -1;

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
