/*
 * Configures the shared CommonDBHelper base with a fixed database file name, schema version 1 and
 * QuickPayCardListItemBean as its only model class.
 */
package com.zaldato.sdk.db;

import android.content.Context;

import com.zaldato.sdk.beans.QuickPayCardListItemBean;

public class SQLiteDatabaseUtils extends CommonDBHelper {
	/**
	 * 拥有多个表的数据库名称
	 */
	private static final String DATABASE_NAME = "SPAY_DATABASE.db";
	private static final int DATABASE_VERSION = 1;
	/**数据库模型数组*/
	private static final Class<?>[] modelClasses = {QuickPayCardListItemBean.class};

	// 初始化父类
	public SQLiteDatabaseUtils(Context context) {
		super(context,DATABASE_NAME, null, DATABASE_VERSION, modelClasses);
	}
}
