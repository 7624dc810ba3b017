/*
 * One greenDAO session that owns a PushCacheDao. It builds the DAO from a cloned config and
 * registers it under PushCache, so the generic session calls route to it.
 */
package com.ralnozo.mplusmj.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ralnozo.mplusmj.model.PushCache;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO session: holds the PushCacheDao.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushCacheDaoConfig;
    private final PushCacheDao pushCacheDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives each session its own config and identity scope, so sessions do not share
        // cached entities.
        pushCacheDaoConfig = daoConfigMap.get(PushCacheDao.class).clone();
        // Must run before the DAO is built, since the DAO takes this config and its scope.
        pushCacheDaoConfig.initIdentityScope(type);
        pushCacheDao = new PushCacheDao(pushCacheDaoConfig, this);
        // Lets the inherited session methods find this DAO from the PushCache class.
        registerDao(PushCache.class, pushCacheDao);
    }

    public PushCacheDao getPushCacheDao() {
        return pushCacheDao;
    }
}
