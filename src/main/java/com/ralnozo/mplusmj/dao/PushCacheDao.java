/*
 * greenDAO DAO for PushCache rows in PUSH_CACHE. Properties, the CREATE statement, bindValues and
 * both readEntity methods all use one column order: id, title, msg, type, time, flag. Changing one
 * of them means changing them all. Null fields are left unbound on write and read back as null,
 * and the boolean flag is stored as 0 or 1.
 */
package com.ralnozo.mplusmj.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralnozo.mplusmj.model.PushCache;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PUSH_CACHE.
 */
public class PushCacheDao extends AbstractDao<PushCache, Long> {

    public static final String TABLENAME = "PUSH_CACHE";

    /**
     * Properties of entity PushCache.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which must equal the column's position in the cursor
         * and its bind index minus 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Msg = new Property(2, String.class, "msg", false, "MSG");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * Kept as a Boolean so a null flag stays distinct from false.
         */
        public final static Property Flag = new Property(5, Boolean.class, "flag", false, "FLAG");
    }

    public PushCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, and false makes a second create fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid alias, so a null id gets the next row id on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "'PUSH_CACHE' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'TITLE' TEXT," +
                "'MSG' TEXT," +
                "'TYPE' TEXT," +
                "'TIME' TEXT," +
                "'FLAG' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // true adds IF EXISTS, so dropping a missing table does not throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_CACHE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushCache entity) {
        // The statement is reused, so clearing stops one entity's values from carrying into the
        // next; unbound slots become NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With a null id, slot 1 stays NULL and SQLite assigns the key, which updateKeyAfterInsert
        // then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        Boolean flag = entity.getFlag();
        if (flag != null) {
            // true is stored as 1 and false as 0; a null flag stays NULL.
            stmt.bindLong(6, flag ? 1L : 0L);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is read at the offset alone, since _id is the first column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected PushCache readEntity(Cursor cursor, int offset) {
        // The offset lets this entity be read from a wider cursor, such as a join; column i sits
        // at offset+i.
        return new PushCache(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected void readEntity(Cursor cursor, PushCache entity, int offset) {
        // Fills an existing object in place with the same column rules as the constructor path.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(PushCache entity, long rowId) {
        // Stores the new row id on the entity, so a later update or delete can find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PushCache entity) {
        // A null entity or an unsaved one, with a null id, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
