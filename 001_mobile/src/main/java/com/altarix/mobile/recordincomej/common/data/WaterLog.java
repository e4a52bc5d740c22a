/*
 * Stores log rows in the water_log table through the xUtils database. Each row records an action
 * on a record of some type, together with that record's id, its uuid and a modification time.
 * insert builds a row and saves it on a SingleTask, with the caller choosing whether that task
 * runs asynchronously. clean deletes older rows of one type on a SingleTask, and both tasks pass
 * their end result to Logger.
 */
package com.altarix.mobile.recordincomej.common.data;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;

import java.io.Serializable;

import org.xutils.common.util.KeyValue;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.ex.DbException;

/**
 * 记录日志，什么时间对什么数据进行了什么操作
 */
@Table(name = "water_log")
public class WaterLog implements Serializable {

    /**
     * Values for the action column; the update action is stored as the string "updateData".
     */
    public static final String ACTION_INSERT = "insert";
    public static final String ACTION_UPDATE = "updateData";
    public static final String ACTION_DELETE = "delete";

    @Column(name = "mtime")
    public long mtime = 0;

    @Column(name = "data_uuid")
    private long dataUuid;

    /**
     * Primary key column. insert saves with saveBindingId, so the generated id is bound back onto
     * the object.
     */
    @Column(isId = true, name = "id")
    private int id = 0;

    @Column(name = "action")
    private String action = "";

    @Column(name = "type")
    private String type = "";

    @Column(name = "data_id")
    private int dataId;

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public long getDataUuid() {
        return dataUuid;
    }

    public void setDataUuid(long dataUuid) {
        this.dataUuid = dataUuid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public static void insert(String action, String type, final int dataId, final long uuid, final long mTime, final boolean isAsync) throws DbException {
        WaterLog w = new WaterLog();
        w.setAction(action);
        w.setDataId(dataId);
        w.setType(type);
        w.setDataUuid(uuid);
        w.setMtime(mTime);

        // The row is built on the caller's thread and only the save runs in the task; isAsync is
        // passed through to ThreadUtility.
        ThreadUtility.startSingleTask(new SingleTask() {

            @Override
            public void runOperate() throws Exception {
                DataCenter.getDb().saveBindingId(w);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                Logger.e(e);
            }
        }, isAsync);
    }

    public static void clean(final int id, final String type) throws DbException {
        // Deletes every row of the given type whose id is at most the given id. For example,
        // clean(10, "price") removes price rows with ids up to 10 and keeps higher ids and other
        // types.
        final SqlInfo sql = new SqlInfo("DELETE FROM water_log WHERE id<=? AND type=?");
        sql.addBindArg(new KeyValue("id", id));
        sql.addBindArg(new KeyValue("type", type));
        ThreadUtility.startSingleTask(new SingleTask() {

            @Override
            public void runOperate() throws Exception {
                DataCenter.getDb().execNonQuery(sql);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                Logger.e(e);
            }
        });
    }
}
