/*
 * Maps Praise objects to rows of PRAISE through greenDAO's AbstractDao. bindValues fills a
 * prepared statement from the getters, the readEntity overloads rebuild or refresh objects from a
 * cursor, and updateKeyAfterInsert stores the new rowid in the object. createTable must have run
 * before the DAO is used. Ordinals, bind indexes (ordinal + 1) and cursor columns (offset +
 * ordinal) share one six-column order.
 */
package com.renvovia.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PRAISE", in the shape greenDAO generates: Praise rows, keyed by the autoincrement _id.
 */
public class PraiseDao extends AbstractDao<Praise, Long> {

	public static final String TABLENAME = "PRAISE";

	/**
	 * Columns of the table; DaoConfig reads them by reflection.
	 */
	public static class Properties {
		/**
		 * Arguments are the ordinal, the Java type, the property name, the primary-key flag and
		 * the column name. Only Id is the key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property PostId = new Property(1, String.class, "postId", false, "POST_ID");
		public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
		public final static Property Uuid = new Property(3, String.class, "uuid", false, "UUID");
		public final static Property Uid = new Property(4, Integer.class, "uid", false, "UID");
		public final static Property Date = new Property(5, Long.class, "date", false, "DATE");
	}

	public PraiseDao(DaoConfig config) {
		super(config);
	}

	public PraiseDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists set, creating an existing table does nothing; without it, the second call
	 * fails.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT keeps _id values increasing and never reused. POST_ID has no UNIQUE
		// constraint, so the same post can be stored more than once.
		db.execSQL("CREATE TABLE " + constraint + "\"PRAISE\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"POST_ID\" TEXT ," +
				"\"TYPE\" INTEGER ," +
				"\"UUID\" TEXT ," +
				"\"UID\" INTEGER ," +
				"\"DATE\" INTEGER);");
	}

	/**
	 * IF EXISTS, when requested, lets the drop succeed on a missing table; the drop deletes all
	 * stored praise marks.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRAISE\"");
	}

	/**
	 * Bind indexes run from 1 (Id) to 6 (Date), one above each ordinal.
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, Praise entity) {
		// Resets the reused statement, so a null field binds as NULL instead of keeping the
		// previous entity's value.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves _id NULL, so SQLite assigns a fresh key on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String postId = entity.getPostId();
		if (postId != null) {
			stmt.bindString(2, postId);
		}
		Integer type = entity.getType();
		if (type != null) {
			stmt.bindLong(3, type);
		}
		String uuid = entity.getUuid();
		if (uuid != null) {
			stmt.bindString(4, uuid);
		}
		Integer uid = entity.getUid();
		if (uid != null) {
			stmt.bindLong(5, uid);
		}
		Long date = entity.getDate();
		if (date != null) {
			stmt.bindLong(6, date);
		}
	}

	/**
	 * Reads the key at offset + 0, where offset is the index of this table's first column in the
	 * cursor.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * Builds a new Praise from six columns in constructor order, turning each NULL into null.
	 */
	@Override
	public Praise readEntity(Cursor cursor, int offset) {
		return new Praise(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
				cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
	}

	/**
	 * Overwrites all six fields of an existing object, nulls included.
	 */
	@Override
	public void readEntity(Cursor cursor, Praise entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setUuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
	}

	/**
	 * Writes the rowid, which equals _id here, back into the inserted entity.
	 */
	@Override
	protected Long updateKeyAfterInsert(Praise entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * Returns null for a null entity or one not yet inserted.
	 */
	@Override
	public Long getKey(Praise entity) {
		return entity != null ? entity.getId() : null;
	}

	/**
	 * Always true; Praise has setters for every field, including the key.
	 */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
