/*
 * greenDAO entry point for schema version 1. DevOpenHelper creates or rebuilds the PUSH_CACHE
 * table, and DaoMaster registers PushCacheDao so newSession can build DaoSessions from the shared
 * config map. The usual order is helper, then database, then new DaoMaster(db), then newSession.
 */
package com.ralnozo.mplusmj.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helper passes this to SQLiteOpenHelper, and any increase triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passes false, so CREATE fails if the table already exists; onCreate only runs on a
            // new database.
            PushCacheDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the table with its rows, then recreates it, so every cached push is lost on
            // any version change.
            PushCacheDao.dropTable(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registers the DAO's config in daoConfigMap, which newSession reads.
        registerDaoClass(PushCacheDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so the same id gives the same object
        // within it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
