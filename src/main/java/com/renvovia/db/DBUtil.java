/*
 * getSession builds a new open helper on the application context and opens a writable database for
 * a fresh session. closeDb closes the database behind the DAO it is given.
 */
package com.renvovia.db;

import android.content.Context;

import com.renvovia.bean.DaoMaster;
import com.renvovia.bean.DaoSession;

import de.greenrobot.dao.AbstractDao;

/**
 * Opens the local greenDAO database. Each getSession call opens its own connection, so a screen
 * may close the one it got with closeDb without touching the others.
 */
public class DBUtil {
	public static final String DB_NAME = "renvovia.db";

	public static DaoSession getSession(Context context) {
		// The application context keeps the helper from holding on to a screen.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
		return new DaoMaster(helper.getWritableDatabase()).newSession();
	}

	public static void closeDb(AbstractDao<?, ?> dao) {
		// Skips a null DAO or an already closed database, so a second call is harmless.
		if (dao != null && dao.getDatabase().isOpen()) {
			dao.getDatabase().close();
		}
	}
}
