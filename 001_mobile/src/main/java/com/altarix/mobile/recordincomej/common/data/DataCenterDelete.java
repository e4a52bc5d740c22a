/*
 * Deletes models in two ways. A soft delete sets is_deleted to 1 and writes only that column
 * through DataCenterUpdate. A real delete removes the row through the shared DbManager inside a
 * SingleTask. The synchronous soft delete refuses to run on the main thread.
 */
package com.altarix.mobile.recordincomej.common.data;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;

public class DataCenterDelete {

    /**
     * 删除[是否删除] 更新，不真实删除
     * @param aModels
     */
    public static void delete(BaseModel aModels){
        delete(aModels,true,true,null);
    }

    public static void delete_im(BaseModel aModels){
        delete_im(aModels,true);
    }
    public static void delete_im(BaseModel aModels, boolean isWaterLog){
        // Throws RuntimeException on the main thread before the model is touched.
        if( AsdUtility.isMainThread(Thread.currentThread().getName()))
            throw new RuntimeException("不能在主线程中,进行数据库操作,否则会造成数据库死锁。 \n请使用 ThreadSqlOperateUtil.startSingleSqlTask()");
        delete(aModels,isWaterLog,false,null);
    }

    public static void delete(BaseModel aModels, DataCenter.OnSqlExecutedHandler callBack){
        delete(aModels,true,true,callBack);
    }
    public static void delete(BaseModel aModels, boolean isWaterLog,DataCenter.OnSqlExecutedHandler callBack){
        delete(aModels, isWaterLog, true, callBack);
    }
    public static void delete(BaseModel aModels, boolean isWaterLog,boolean isASync,DataCenter.OnSqlExecutedHandler callBack){
        // Sets the flag on the passed object first, so the model in memory reads as deleted even
        // if the update later fails.
        aModels.setIs_deleted(1);
        DataCenterUpdate.update_operation(aModels,isWaterLog,isASync,callBack,"is_deleted");
    }


    public static void delete_db_real_im(BaseModel aModel){
        delete_db_real(aModel,false);
    }

    public static void delete_db_real(BaseModel aModel){
        delete_db_real(aModel,true);
    }

    /**
     * 删除真实数据
     * @param aModel
     */
    public static void delete_db_real(final BaseModel aModel, boolean isASync){
        SingleTask singleTask = new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                DataCenter.getDb().delete(aModel);
            }

            @Override
            public void onOperatedEnd(Exception e) {

            }
        };
        // isASync is passed straight to ThreadUtility, and onOperatedEnd is empty, so callers get
        // no result.
        ThreadUtility.startSingleTask(singleTask, isASync);
    }

}
