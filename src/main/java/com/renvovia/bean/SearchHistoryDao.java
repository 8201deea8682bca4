/*
 * Maps SearchHistory objects to rows of SEARCH_HISTORY through greenDAO's AbstractDao. bindValues
 * fills a prepared statement, the readEntity overloads create or refresh objects from a cursor
 * row, and updateKeyAfterInsert stores the new rowid in the object. createTable must have run
 * before the DAO is used. The columns keep one order: ordinal n binds at n + 1 and is read at
 * offset + n.
 */
package com.renvovia.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY", in the shape greenDAO generates: SearchHistory rows, keyed by the autoincrement _id.
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

	public static final String TABLENAME = "SEARCH_HISTORY";

	/**
	 * Columns of the table; DaoConfig reads them by reflection.
	 */
	public static class Properties {
		/**
		 * Arguments are the ordinal, the Java type, the property name, the primary-key flag and
		 * the column name. Only Id is the key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
		public final static Property Date = new Property(2, Long.class, "date", false, "DATE");
	}

	public SearchHistoryDao(DaoConfig config) {
		super(config);
	}

	public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists set, creating an existing table does nothing; without it, a second call
	 * fails.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// KEYWORD has no UNIQUE constraint, so the same keyword can be stored twice; AUTOINCREMENT
		// never reuses an _id.
		db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"KEYWORD\" TEXT ," +
				"\"DATE\" INTEGER);");
	}

	/**
	 * IF EXISTS, when requested, keeps a missing table from raising an error; the drop removes all
	 * keywords.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, SearchHistory entity) {
		// Resets the reused statement, so a null keyword or date binds as NULL instead of an old
		// value.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves _id NULL, so SQLite assigns the next key on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String keyword = entity.getKeyword();
		if (keyword != null) {
			stmt.bindString(2, keyword);
		}
		Long date = entity.getDate();
		if (date != null) {
			stmt.bindLong(3, date);
		}
	}

	/**
	 * Reads the key at offset + 0; the isNull check is needed because getLong cannot return null.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public SearchHistory readEntity(Cursor cursor, int offset) {
		return new SearchHistory(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
	}

	/**
	 * Overwrites all three fields of an existing object, nulls included.
	 */
	@Override
	public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
	}

	/**
	 * Writes the rowid, which equals _id here, back into the inserted entity.
	 */
	@Override
	protected Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * Returns null for a null entity or one not yet inserted.
	 */
	@Override
	public Long getKey(SearchHistory entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
