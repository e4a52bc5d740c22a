/*
 * Reads models from the xUtils database, either on the calling thread or through a ThreadUtility
 * MultiTask when a handler is supplied. Every public overload funnels into one of three workers:
 * findAll with a Selector, findFirst with a Selector, or findFirst with a class, column name and
 * value. In synchronous mode a DbException is printed and swallowed, so callers see an empty list
 * or null rather than an error. In asynchronous mode the return value is only a placeholder, and
 * results arrive through OnFindAllHandler or OnFindFirstHandler.
 */
package com.altarix.mobile.recordincomej.common.data;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class DataCenterFind {

    //region - find_all 相关 -

    public static List findAll(Class<?> aClass){
        return findAll(aClass, null);
    }

    public static List findAll(Class<?> aClass, final OnFindAllHandler callBack){
        return findAll(DataCenter.selector(aClass), callBack);
    }

    public static List findAll(Selector aSelector){
        return findAll(aSelector, null);
    }

    /**
     * With a handler, the query runs in doInThread and this method returns at once with a new
     * empty list, so callers must read results only in onSuccess.
     */
    public static List findAll(final Selector aSelector, final OnFindAllHandler callBack){
        List<BaseModel> lists = null;
        if(callBack == null){
            try {
                lists = aSelector.findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }else{
            ThreadUtility.startMultiTask(new MultiTask() {
                // Set on the worker thread and read in onThreadEndCall; it stays null if the query
                // throws.
                List<BaseModel> listsTmp;
                boolean failed;
                @Override
                public void doInThread() {

                    try {
                        listsTmp = aSelector.findAll();
                    } catch (DbException e) {
                        // onThreadEndCall then skips its callbacks, so only onFailure fires.
                        failed = true;
                        if(callBack != null)
                            callBack.onFailure(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    if (failed) {
                        return;
                    }
                    if(e == null){
                        // A null result from the selector becomes an empty list, so onSuccess
                        // never receives null.
                        if(listsTmp == null) listsTmp = new ArrayList<>();
                        if(callBack != null)
                            callBack.onSuccess(listsTmp);
                    }else {
                        if(callBack != null)
                            callBack.onFailure(e);
                    }
                }
            });
        }

        // Covers both a failed synchronous query and the asynchronous case, so the returned list
        // is never null.
        if(lists == null){
            lists = new ArrayList<>();
        }

        return lists;
    }
    //endregion

    //region - findFirst 相关 -

    public static BaseModel findFirst(Selector aSelector){
        return findFirst(aSelector, null);
    }

    /**
     * Without a handler, returns the first row cast to BaseModel, or null when there is no row or
     * the query throws. With a handler, it always returns null and delivers the row, possibly
     * null, to onSuccess.
     */
    public static BaseModel findFirst(final Selector aSelector, final OnFindFirstHandler callBack){
        BaseModel tmpModel = null;
        if(callBack == null){
            try {
                tmpModel = (BaseModel) aSelector.findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }else {

            ThreadUtility.startMultiTask(
                new MultiTask() {
                    BaseModel modeltmp;

                    @Override
                    public void doInThread() throws DbException {
                    modeltmp = (BaseModel) aSelector.findFirst();
                    }

                    @Override
                    public void onThreadEndCall(Exception e) {
                        if(e == null){
                            if(callBack != null)
                            callBack.onSuccess(modeltmp);
                        }else{
                            if(callBack != null)
                            callBack.onFailure(e);
                        }

                    }
                });
        }
        return tmpModel;

    }

    /**
     * 根据id从数据库查询第一条数据
     */
    public static BaseModel findFirst(Class<?>aClass , int aId) {

        // The int id is turned into a string and matched against the "id" column, so 42 becomes
        // where id = "42".
        return findFirst(aClass, String.valueOf(aId), "id", null);
    }

    public static BaseModel findFirst(Class<?>aClass , int aId, OnFindFirstHandler callBack) {

        return findFirst(aClass, String.valueOf(aId), "id", callBack);
    }

    public static BaseModel findFirstByUuid_db(Class<?>aClass, String aUuid) {

        return findFirst(aClass, aUuid, "uuid", null);
    }

    public static BaseModel findFirstByUuid_db(Class<?>aClass, String aUuid, OnFindFirstHandler callBack) {

        return findFirst(aClass, aUuid, "uuid", callBack);
    }

    /**
     * Builds the condition columnName = columnValue on the class's table and takes the first
     * match. The synchronous path catches every Exception, including a failed cast to BaseModel,
     * and then returns null.
     */
    public static BaseModel findFirst(final Class<?>aClass , final String columnValue, final String columnName, final OnFindFirstHandler callBack){
        BaseModel tmpModel = null;
        if(callBack == null){
            try {
                tmpModel = (BaseModel) DataCenter.getDb().selector(aClass).where(columnName, "=", columnValue).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            ThreadUtility.startMultiTask(
                    new MultiTask() {
                        BaseModel modeltmp;
                        @Override
                        public void doInThread() throws DbException {
                            modeltmp = (BaseModel) DataCenter.getDb().selector(aClass).where(columnName, "=", columnValue).findFirst();
                        }

                        @Override
                        public void onThreadEndCall(Exception e) {
                            if(e == null){
                                if(callBack != null)
                                    callBack.onSuccess(modeltmp);
                            }else{
                                if(callBack != null)
                                    callBack.onFailure(e);
                            }

                        }
                    });
        }
        return tmpModel;
    }
    //endregion

    public interface OnFindAllHandler{
        void onSuccess(List models);
        void onFailure(Exception e);
    }

    /**
     * Callback for the asynchronous findFirst overloads; onSuccess may receive null when no row
     * matches.
     */
    public interface OnFindFirstHandler{
        void onSuccess(BaseModel model);
        void onFailure(Exception e);
    }

    /**
     * 查询数据返回第一行
     */
    public DbModel findDbModelFirst(SqlInfo model) throws DbException {
        return DataCenter.getDb().findDbModelFirst(model);
    }

    /**
     * 查询数据返回所有行
     */
    public List<DbModel> findDbModelAll(SqlInfo model) throws DbException {
        return    DataCenter.getDb().findDbModelAll(model);
    }
}
