/*
 * Data access for QuickPayCardListItemBean rows: each instance builds its own SQLiteDatabaseUtils
 * helper for TemplateDao, and findAll reads every row of cardItemTable, oldest create_time first.
 */
package com.zaldato.sdk.db.dao;

import android.content.Context;

import com.zaldato.sdk.beans.QuickPayCardListItemBean;
import com.zaldato.sdk.db.SQLiteDatabaseUtils;

import java.util.List;

public class CardListDao extends
		TemplateDao<QuickPayCardListItemBean> {

	private final Context context;
	public CardListDao(Context context) {
		super(new SQLiteDatabaseUtils(context));
		this.context = context;
	}

	/**
	 * 取出全部数据
	 */
	public List<QuickPayCardListItemBean> findAll() {
		StringBuffer sqlString = new StringBuffer();
		sqlString.append("select * from cardItemTable order by create_time asc");
		
		return rawQuery(sqlString.toString(), new String[] {});
	}
}
