/*
 * Maps Record objects to rows of RECORD through greenDAO's AbstractDao. bindValues copies the
 * getters into a prepared statement, the two readEntity overloads create or refresh objects from a
 * cursor row, and updateKeyAfterInsert stores the new rowid in the object. createTable must have
 * run before the DAO is used. The eight columns keep one order across the Property ordinals, the
 * bind indexes (ordinal + 1) and the cursor columns (offset + ordinal), so a column change must
 * update all three.
 */
package com.renvovia.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RECORD", in the shape greenDAO generates: Record rows, keyed by the autoincrement _id.
 */
public class RecordDao extends AbstractDao<Record, Long> {

	public static final String TABLENAME = "RECORD";

	/**
	 * Columns of the table; DaoConfig reads them by reflection.
	 */
	public static class Properties {
		/**
		 * Arguments are the ordinal, the Java type, the property name, the primary-key flag and
		 * the column name. Only Id is the key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property PId = new Property(1, Integer.class, "pId", false, "P_ID");
		public final static Property PicId = new Property(2, String.class, "picId", false, "PIC_ID");
		public final static Property PName = new Property(3, String.class, "pName", false, "P_NAME");
		public final static Property PPrice = new Property(4, String.class, "pPrice", false, "P_PRICE");
		public final static Property PBrand = new Property(5, String.class, "pBrand", false, "P_BRAND");
		public final static Property PSpecifications = new Property(6, String.class, "pSpecifications", false, "P_SPECIFICATIONS");
		public final static Property Date = new Property(7, Long.class, "date", false, "DATE");
	}

	public RecordDao(DaoConfig config) {
		super(config);
	}

	public RecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists set, a call on an existing table does nothing; without it, a second call
	 * fails.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT keeps _id increasing and never reused. P_ID is not UNIQUE, so a product
		// viewed twice can be stored as two rows unless the callers update the existing one.
		db.execSQL("CREATE TABLE " + constraint + "\"RECORD\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"P_ID\" INTEGER ," +
				"\"PIC_ID\" TEXT ," +
				"\"P_NAME\" TEXT ," +
				"\"P_PRICE\" TEXT ," +
				"\"P_BRAND\" TEXT ," +
				"\"P_SPECIFICATIONS\" TEXT ," +
				"\"DATE\" INTEGER);");
	}

	/**
	 * IF EXISTS, when requested, keeps a missing table from raising an error; the drop removes all
	 * history rows.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD\"");
	}

	/**
	 * Bind indexes go from 1 (Id) to 8 (Date), one above each ordinal. For example, PPrice has
	 * ordinal 4 and binds at 5.
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, Record entity) {
		// Clears the values of the previous entity from the reused statement, so a null field
		// binds as NULL.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves _id NULL, so SQLite assigns the next key on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		Integer pId = entity.getPId();
		if (pId != null) {
			stmt.bindLong(2, pId);
		}
		String picId = entity.getPicId();
		if (picId != null) {
			stmt.bindString(3, picId);
		}
		String pName = entity.getPName();
		if (pName != null) {
			stmt.bindString(4, pName);
		}
		String pPrice = entity.getPPrice();
		if (pPrice != null) {
			stmt.bindString(5, pPrice);
		}
		String pBrand = entity.getPBrand();
		if (pBrand != null) {
			stmt.bindString(6, pBrand);
		}
		String pSpecifications = entity.getPSpecifications();
		if (pSpecifications != null) {
			stmt.bindString(7, pSpecifications);
		}
		Long date = entity.getDate();
		if (date != null) {
			stmt.bindLong(8, date);
		}
	}

	/**
	 * offset is the index of this table's first column in the cursor, so the key is read at offset
	 * + 0.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The isNull check is needed because getLong returns a primitive and cannot yield null.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * Creates a Record from eight columns in constructor order, turning each NULL into null.
	 */
	@Override
	public Record readEntity(Cursor cursor, int offset) {
		return new Record(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
	}

	/**
	 * Overwrites all eight fields of an existing object, nulls included, so nothing of its old
	 * state remains.
	 */
	@Override
	public void readEntity(Cursor cursor, Record entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setPId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setPicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setPSpecifications(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
	}

	/**
	 * Copies the rowid, which equals _id for this INTEGER PRIMARY KEY column, into the inserted
	 * entity, so later updates and deletes find the row.
	 */
	@Override
	protected Long updateKeyAfterInsert(Record entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * Returns null for a null entity or one not yet inserted.
	 */
	@Override
	public Long getKey(Record entity) {
		return entity != null ? entity.getId() : null;
	}

	/**
	 * Always true; Record has setters for every field, including the key.
	 */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
