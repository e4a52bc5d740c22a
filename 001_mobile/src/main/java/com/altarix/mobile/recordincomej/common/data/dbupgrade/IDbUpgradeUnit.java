/*
 * Contract for one version step: dbUpgrade alters the schema, dataUpgrade rewrites rows, in that
 * order.
 */
package com.altarix.mobile.recordincomej.common.data.dbupgrade;

import java.io.IOException;

import org.xutils.ex.DbException;

public interface IDbUpgradeUnit {

    /**
     * 升级本地数据库结构
     */
    void dbUpgrade()throws DbException;

    /**
     * 升级本地数据库上的数据
     */
    void dataUpgrade() throws IOException, Exception;

}
