/*
 * Runs queries either synchronously or in the background, depending on whether a callback is
 * given. With a null callback the query runs on the calling thread and its result is returned
 * directly. With a callback it runs in a ThreadUtility multi-task and the result arrives through
 * onSuccess or onFailure, while the method returns at once with an empty list or null. Class-based
 * lookups build their selector from DataCenter's shared DbManager, matching one column with "=".
 */
package com.altarix.mobile.recordincome.common.data;

import com.altarix.mobile.commonlib.data.BaseModel;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class DataCenterFind {
    public static List findAll(Class<?> aClass) {
        return findAll(aClass, null);
    }

    public static List findAll(Class<?> aClass, OnFindAllHandler callBack) {
        return findAll(DataCenter.selector(aClass), callBack);
    }

    public static List findAll(Selector aSelector) {
        return findAll(aSelector, null);
    }

    /**
     * Always returns a non-null list. In synchronous mode a DbException is printed and turns into
     * an empty list. In callback mode the return value is empty and the real rows arrive later, so
     * callers must use the callback.
     */
    public static List findAll(final Selector aSelector, final OnFindAllHandler callBack) {
        List lists = null;

        if (callBack == null) {
            try {
                // A null selector, as DataCenter.selector can return, throws a
                // NullPointerException here that this catch does not handle.
                lists = aSelector.findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            ThreadUtility.startMultiTask(new MultiTask() {
                List<BaseModel> listsTmp;
                boolean failed;

                @Override
                public void doInThread() {
                    try {
                        listsTmp = aSelector.findAll();
                    } catch (DbException e) {
                        // A DbException caught here reaches onFailure, and onThreadEndCall then
                        // skips its callbacks, so only onFailure fires.
                        failed = true;
                        if(callBack != null){
                            callBack.onFailure(e);
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    // Stops here so a failure caught inside doInThread is not followed by
                    // onSuccess with an empty list.
                    if (failed) {
                        return;
                    }
                    if (e == null) {
                        // A null result is replaced by an empty list, so onSuccess never receives
                        // null.
                        if (listsTmp == null) {
                            listsTmp = new ArrayList<>();
                        }
                        if (callBack != null) {
                            callBack.onSuccess(listsTmp);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }
                }
            });
        }

        if (lists == null) {
            lists = new ArrayList<>();
        }
        return lists;
    }

    public static BaseModel findFirst(Selector aSelector) {
        return findFirst(aSelector, null);
    }

    /**
     * The synchronous path returns the first match or null, with a DbException printed and also
     * yielding null. With a callback the method returns null immediately, and onSuccess may still
     * receive null when no row matches.
     */
    public static BaseModel findFirst(final Selector aSelector, final OnFindFirstHandler callBack) {
        BaseModel tmpModel = null;

        if (callBack == null) {
            try {
                tmpModel = (BaseModel) aSelector.findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            ThreadUtility.startMultiTask(new MultiTask() {
                BaseModel modeltmp;

                @Override
                public void doInThread() throws DbException {
                    // A DbException is not caught here; it propagates out of doInThread, and
                    // onThreadEndCall reports any exception it receives through onFailure.
                    modeltmp = (BaseModel) aSelector.findFirst();
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    if (e == null) {
                        if (callBack != null) {
                            callBack.onSuccess(modeltmp);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }
                }
            });
        }

        return tmpModel;
    }

    public static BaseModel findFirst(Class<?> aClass, int aId) {
        return findFirst(aClass, (long) aId, "id", null);
    }

    public static BaseModel findFirst(Class<?> aClass, int aId, OnFindFirstHandler callBack) {
        return findFirst(aClass, (long) aId, "id", callBack);
    }

    public static BaseModel findFirstByUuid_db(Class<?> aClass, Long aUuid) {
        return findFirst(aClass, aUuid, "uuid", null);
    }

    public static BaseModel findFirstByUuid_db(Class<?> aClass, Long aUuid, OnFindFirstHandler callBack) {
        return findFirst(aClass, aUuid, "uuid", callBack);
    }

    /**
     * Matches columnName = aUuid; the id overloads widen their int to long first, for example id 5
     * becomes 5L. Unlike findFirst(Selector), the synchronous path catches every Exception,
     * including a failed cast to BaseModel, and returns null.
     */
    public static BaseModel findFirst(final Class<?> aClass, final Long aUuid, final String columnName, final OnFindFirstHandler callBack) {
        BaseModel tmpModel = null;
        if (callBack == null) {
            try {
                tmpModel = (BaseModel) DataCenter.getDb().selector(aClass).where(columnName, "=", aUuid).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ThreadUtility.startMultiTask(new MultiTask() {
                BaseModel modeltmp;

                @Override
                public void doInThread() throws DbException {
                    modeltmp = (BaseModel) DataCenter.getDb().selector(aClass).where(columnName, "=", aUuid).findFirst();
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    if (e == null) {
                        if (callBack != null) {
                            callBack.onSuccess(modeltmp);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }
                }
            });
        }

        return tmpModel;
    }

    public DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
        return DataCenter.getDb().findDbModelFirst(sqlInfo);
    }

    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        return DataCenter.getDb().findDbModelAll(sqlInfo);
    }

    /**
     * Callbacks for the asynchronous findAll path: onSuccess receives a non-null list, and
     * onFailure receives the exception instead.
     */
    public interface OnFindAllHandler {
        void onSuccess(List aLists);

        void onFailure(Exception e);
    }

    /**
     * Callbacks for the asynchronous findFirst paths: onSuccess may receive null when nothing
     * matches.
     */
    public interface OnFindFirstHandler {
        void onSuccess(BaseModel tmpModel);

        void onFailure(Exception e);
    }
}
