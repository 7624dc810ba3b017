/*
 * Records per-session "remind me" flags in a private SharedPreferences file named "notify", keyed
 * by the Notify's film code.
 */
package com.ralnozo.mplusmj.database.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnozo.mplusmj.MplusApplication;
import com.ralnozo.mplusmj.model.Notify;

/**
 * 保存抢购场次的 "提醒我" 标记 (场次编码 -> 是否提醒)
 */
public class NotifyDbManager {
    private static final String NAME = "notify";

    private SharedPreferences sp;

    public NotifyDbManager() {
        // The application context is used, so the manager does not hold on to any screen.
        sp = MplusApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void insert(Notify notify) {
        // A null or false flag is stored as false; only Boolean.TRUE gives true. A repeated code
        // overwrites the earlier value, and apply() writes asynchronously.
        sp.edit().putBoolean(notify.getFilmCode(), Boolean.TRUE.equals(notify.getFlag())).apply();
    }
}
