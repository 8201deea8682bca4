/*
 * Creates the local SQLite file for the not-logged-in shopping cart. ShoppingCart_NoLoginDB opens
 * its database through this helper, and onCreate builds the single cart table the first time the
 * file is opened.
 */
package com.renvovia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "ShoppingCart_NoLogin.db";
	private static final int version = 1;

	// 1 写一个构造函数
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	// 重写父类两个抽象方法
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 建表sql语句
		String sql = "create table shoppingcart_nologin("
				+ "_id integer primary key autoincrement, "
				+ "PId integer not null,"
				+ "quantity integer not null,"
				+ "parentProductID integer,"
				+ "cartProductType integer,"
				+ "parentActivityID integer,"
				+ "selected integer ,"
				+ "data varchar(100))";
		db.execSQL(sql);
	}

	/**
	 * The version stays 1 and this method does nothing, so raising the version would leave the
	 * existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
