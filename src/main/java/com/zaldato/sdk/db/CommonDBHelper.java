/*
 * Builds the SQLite schema from annotated model classes. onCreate runs one CREATE TABLE per class,
 * with SQL built by getCreateSql. That SQL collects @Column fields in the order getDeclaredFields
 * returns them, types each through getColumnType, and turns @Id columns into a composite primary
 * key. onUpgrade drops every model table and recreates it, so any version change discards all
 * stored rows.
 */
package com.zaldato.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaldato.sdk.db.annotation.Column;
import com.zaldato.sdk.db.annotation.Id;
import com.zaldato.sdk.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类：按模型类上的 @Table/@Column/@Id 注解建表，@Id 字段组成主键
 */
public class CommonDBHelper extends SQLiteOpenHelper {
    
    /**
     * The same classes drive both table creation and dropping on upgrade.
     */
    private Class<?>[] modelClasses;
    
    public CommonDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
            int databaseVersion, Class<?>[] modelClasses) {
        super(context, databaseName, factory, databaseVersion);
        this.modelClasses = modelClasses;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : modelClasses) {
            db.execSQL(getCreateSql(clazz));
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped regardless of oldVersion and newVersion, with no data migration.
        for (Class<?> clazz : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
        }
        onCreate(db);
    }
    
    /** 表名：@Table 的 name，没有时用类名 */
    private static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // The table name is used exactly as written in the annotation or as the simple class name,
        // with no quoting.
        return table != null ? table.name() : clazz.getSimpleName();
    }
    
    private static String getCreateSql(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
        List<String> ids = new ArrayList<String>();
        boolean first = true;
        // Only fields declared on the class itself are read, not inherited ones. Fields without
        // @Column are skipped, so an @Id field without @Column never joins the key.
        for (Field field : clazz.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(column.name()).append(" ").append(getColumnType(field, column));
            if (field.getAnnotation(Id.class) != null) {
                ids.add(column.name());
            }
        }
        // Two @Id columns, a and b, append ", PRIMARY KEY (a, b)". Without any @Id, no key clause
        // is added.
        if (!ids.isEmpty()) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < ids.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(ids.get(i));
            }
            sql.append(")");
        }
        // A class User with @Id @Column(name="id") long id and @Column(name="name") String name
        // gives "CREATE TABLE IF NOT EXISTS User (id INTEGER, name TEXT, PRIMARY KEY (id))".
        return sql.append(")").toString();
    }
    
    /** 字段类型：@Column 的 type，没有时按java类型判断 */
    private static String getColumnType(Field field, Column column) {
        // An empty type means the SQL type is inferred from the Java field type, and booleans are
        // stored as INTEGER.
        String type = column.type();
        if (type.length() == 0) {
            Class<?> c = field.getType();
            if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == boolean.class
                    || c == Boolean.class) {
                type = "INTEGER";
            } else if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
                type = "REAL";
            } else {
                type = "TEXT";
            }
        }
        // A positive lenght is appended to explicit and inferred types alike. For example, TEXT
        // with lenght 20 becomes "TEXT(20)".
        if (column.lenght() > 0) {
            type = type + "(" + column.lenght() + ")";
        }
        return type;
    }
    
}
