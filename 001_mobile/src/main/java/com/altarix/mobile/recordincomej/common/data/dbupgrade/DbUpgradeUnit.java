/*
 * Base for upgrade steps, holding the database manager and context their upgrade methods use.
 */
package com.altarix.mobile.recordincomej.common.data.dbupgrade;

import android.content.Context;

import org.xutils.DbManager;

public class DbUpgradeUnit {
    public Context ctx;
    public DbManager db;

    public DbUpgradeUnit(DbManager aDb, Context aCtx){
        db = aDb;
        ctx = aCtx;
    }
}
