/*
 * Generic DAO that turns query rows into entities. The constructor reads the entity class from the
 * type argument of the runtime class's direct superclass. rawQuery walks the cursor and uses
 * toEntity to build one object per row. toEntity fills each @Column field from the column of the
 * same name, using the field's Java type to pick the cursor getter.
 */
package com.zaldato.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaldato.sdk.db.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用DAO：实体类型取自子类的泛型参数，查询结果按 @Column 注解映射成实体
 */
public class TemplateDao<T> {
    
    private SQLiteOpenHelper dbHelper;
    
    private Class<T> clazz;
    
    @SuppressWarnings("unchecked")
    public TemplateDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
        // It must be created through a subclass that names T directly, such as class UserDao
        // extends TemplateDao<User>. A plain new TemplateDao<User>(h), or a deeper subclass, has a
        // superclass that is not a ParameterizedType, so this cast fails.
        this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
    
    /** 执行查询，每行映射为一个实体；没有数据时返回空列表 */
    public List<T> rawQuery(String sql, String[] selectionArgs) {
        List<T> list = new ArrayList<T>();
        // Only the cursor is closed here; the database from the helper stays open.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                list.add(toEntity(cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
    
    private T toEntity(Cursor cursor) throws Exception {
        // The entity class needs an accessible no-argument constructor.
        T entity = clazz.newInstance();
        for (Field field : clazz.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            int index = cursor.getColumnIndex(column.name());
            // Columns missing from the result or holding null leave the field at its default, so a
            // partial SELECT works. Primitive fields then stay 0 or false.
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == boolean.class || type == Boolean.class) {
                // Any nonzero integer becomes true, matching CommonDBHelper storing booleans as
                // INTEGER.
                field.set(entity, cursor.getInt(index) != 0);
            } else {
                // Every other field type is given the column's string. A field that cannot take a
                // String makes set throw, and rawQuery wraps that error.
                field.set(entity, cursor.getString(index));
            }
        }
        return entity;
    }
    
}
