/*
 * Helpers for schema upgrades on the xUtils database. updateTable compares a mapped class with its
 * live table and appends missing columns with ALTER TABLE; tabbleIsExist counts matching table
 * rows through a raw query and returns false on null or any error.
 */
package com.altarix.mobile.recordincomej.common.data.dbupgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;

public class DbUpgradeUtils {

    /**
     * 为表补充类中新增的字段
     *
     * @param dbManager     xUtils数据库操作管理器
     * @param clazz         表对应的类
     * @param tableName 表格名称
     */
    public static void updateTable(DbManager dbManager, Class<?> clazz, String tableName) {
        // Any failure, including a missing table or bad SQL, is caught and printed, so callers
        // cannot tell whether columns were added.
        try {
            if (dbManager.getTable(clazz).tableIsExist()) {
                // 表名中的.替换为_
                String tname = tableName.replace(".", "_");
                // A name like "a.b" becomes "a_b" before it is used in SQL; the select over all
                // rows is used only to read column names from the cursor.
                String sql = "select * from " + tname;
                Map<String, String> fieldMap = new HashMap<String, String>();
                Cursor cursor = dbManager.execQuery(sql);
                int columnCount = cursor.getColumnCount();
                // 获取表名对应的数据库表的字段
                for (int i = 0; i < columnCount; i++) {
                    fieldMap.put(cursor.getColumnName(i), cursor.getColumnName(i));
                }
                cursor.close();
                // Only fields declared on clazz itself are checked, not inherited ones; the column
                // name is the Column annotation's name when present, else the field name.
                Field[] fields = clazz.getDeclaredFields();
                // 获取表名对应的类的字段
                for (int i = 0; i < fields.length; i++) {
                    // 判断类的字段是否存在于数据库表的字段中. 不存在则添加
                    String columnName = fields[i].isAnnotationPresent(Column.class)
                            ? fields[i].getAnnotation(Column.class).name() : fields[i].getName();
                    if (!fieldMap.containsKey(columnName)) {
                        Field field = fields[i];
                        field.setAccessible(true);
                        if (field.isAnnotationPresent(Column.class)) {
                            Column column = field.getAnnotation(Column.class);
                            String name = column.name();
                            // TODO: 目前没有判断字段的默认值，默认值类型是否相同
                            fieldMap.put(field.getName(), field.getName());
                            // 判断属性类型
                            switch (field.getType().toString()) {
                                // Type names come from Class.toString: int, long and boolean map
                                // to INTEGER, "class java.lang.String" maps to TEXT, and any other
                                // type, e.g. double or a boxed Integer, is added as BLOB.
                                case "int":
                                case "long":
                                case "boolean":
                                    dbManager.execNonQuery("alter table " + tname + " add " + name + " INTEGER");
                                    break;
                                case "class java.lang.String":
                                    dbManager.execNonQuery("alter table " + tname + " add " + name + " TEXT");
                                    break;
                                default:
                                    dbManager.execNonQuery("alter table " + tname + " add " + name + " BLOB");
                                    break;
                            }
                        } else {
                            // A field without a Column annotation is skipped, and the scan goes on
                            // with later fields.
                            continue;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断表是否存在
     *
     * @param dbManager     xUtils数据库操作管理器
     * @param tableName 表格名称
     * @return 存在返回true 否则返回false
     */
    public static boolean tabbleIsExist(DbManager dbManager, String tableName) {
        // Starts false, so a null name, an empty cursor, a zero count or any caught exception all
        // return false.
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        try {
            SQLiteDatabase db = dbManager.getDatabase();
            String sql = "select count(*) as c from altarix where type ='table' and name =? ";
            // The name is trimmed and bound as a parameter, and only the first row's count is
            // read.
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }
}
