/*
 * Maps MediSafeTemplate objects to rows of MEDI_SAFE_TEMPLATE through greenDAO's AbstractDao,
 * which calls the hooks here. bindValues fills a prepared insert or update statement from the
 * getters, readEntity and readKey rebuild objects from a cursor, and updateKeyAfterInsert writes
 * the new rowid back into the object. The static createTable must have run on the database before
 * the DAO reads or writes. Property ordinals, SQL parameter indexes (ordinal + 1) and cursor
 * columns (offset + ordinal) all follow the same 15-column order, so any column change has to
 * touch all of them together.
 */
package com.renvovia.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MEDI_SAFE_TEMPLATE", in the shape greenDAO generates: MediSafeTemplate rows, keyed by the autoincrement _id.
 */
public class MediSafeTemplateDao extends AbstractDao<MediSafeTemplate, Long> {

	/**
	 * Table name used by the SQL strings below; it must stay identical to the quoted name in
	 * createTable and dropTable.
	 */
	public static final String TABLENAME = "MEDI_SAFE_TEMPLATE";

	/**
	 * Columns of the table; DaoConfig reads them by reflection.
	 */
	public static class Properties {
		/**
		 * Arguments are the ordinal (the cursor column relative to offset), the Java type, the
		 * property name, whether the property is the primary key, and the column name. Only Id is
		 * the key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property MediSafeInfoId = new Property(1, Integer.class, "mediSafeInfoId", false, "MEDI_SAFE_INFO_ID");
		public final static Property MedisafeID = new Property(2, Integer.class, "medisafeID", false, "MEDISAFE_ID");
		public final static Property Uid = new Property(3, Integer.class, "uid", false, "UID");
		public final static Property ProductID = new Property(4, Integer.class, "productID", false, "PRODUCT_ID");
		public final static Property ChineseName = new Property(5, String.class, "chineseName", false, "CHINESE_NAME");
		public final static Property Picture = new Property(6, String.class, "picture", false, "PICTURE");
		public final static Property Dosage = new Property(7, String.class, "dosage", false, "DOSAGE");
		public final static Property Units = new Property(8, String.class, "units", false, "UNITS");
		public final static Property Cycle = new Property(9, String.class, "cycle", false, "CYCLE");
		public final static Property StartTime = new Property(10, Long.class, "startTime", false, "START_TIME");
		public final static Property Times = new Property(11, String.class, "times", false, "TIMES");
		public final static Property Remarks = new Property(12, String.class, "remarks", false, "REMARKS");
		public final static Property Tips = new Property(13, String.class, "tips", false, "TIPS");
		public final static Property Status = new Property(14, Integer.class, "status", false, "STATUS");
	}

	/**
	 * Used when no session is attached.
	 */
	public MediSafeTemplateDao(DaoConfig config) {
		super(config);
	}

	public MediSafeTemplateDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * When ifNotExists is true, the IF NOT EXISTS clause makes a call on an existing table do
	 * nothing. When it is false, a second call fails with an SQL error.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite hands out increasing ids and
		// never reuses the id of a deleted row. No other column has a NOT NULL or UNIQUE
		// constraint, so duplicate reminders and null values are accepted.
		db.execSQL("CREATE TABLE " + constraint + "\"MEDI_SAFE_TEMPLATE\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"MEDI_SAFE_INFO_ID\" INTEGER ," +
				"\"MEDISAFE_ID\" INTEGER ," +
				"\"UID\" INTEGER ," +
				"\"PRODUCT_ID\" INTEGER ," +
				"\"CHINESE_NAME\" TEXT ," +
				"\"PICTURE\" TEXT ," +
				"\"DOSAGE\" TEXT ," +
				"\"UNITS\" TEXT ," +
				"\"CYCLE\" TEXT ," +
				"\"START_TIME\" INTEGER ," +
				"\"TIMES\" TEXT ," +
				"\"REMARKS\" TEXT ," +
				"\"TIPS\" TEXT ," +
				"\"STATUS\" INTEGER);");
	}

	/**
	 * When ifExists is true, IF EXISTS keeps a missing table from raising an error. Dropping the
	 * table deletes every stored reminder.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDI_SAFE_TEMPLATE\"");
	}

	/**
	 * Bind indexes are 1-based and sit one above each Property ordinal, so Id binds at 1 and
	 * Status at 15.
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, MediSafeTemplate entity) {
		// Clears the values left by the previous entity, since the statement may be reused. A null
		// field is then skipped and binds as NULL instead of inheriting an old value.
		stmt.clearBindings();
		Long id = entity.getId();
		// With a null id the _id slot stays NULL, and on insert SQLite assigns the next key.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		Integer mediSafeInfoId = entity.getMediSafeInfoId();
		if (mediSafeInfoId != null) {
			// Integer values are widened through bindLong; readEntity reads them back with getInt.
			stmt.bindLong(2, mediSafeInfoId);
		}
		Integer medisafeID = entity.getMedisafeID();
		if (medisafeID != null) {
			stmt.bindLong(3, medisafeID);
		}
		Integer uid = entity.getUid();
		if (uid != null) {
			stmt.bindLong(4, uid);
		}
		Integer productID = entity.getProductID();
		if (productID != null) {
			stmt.bindLong(5, productID);
		}
		String chineseName = entity.getChineseName();
		if (chineseName != null) {
			stmt.bindString(6, chineseName);
		}
		String picture = entity.getPicture();
		if (picture != null) {
			stmt.bindString(7, picture);
		}
		String dosage = entity.getDosage();
		if (dosage != null) {
			stmt.bindString(8, dosage);
		}
		String units = entity.getUnits();
		if (units != null) {
			stmt.bindString(9, units);
		}
		String cycle = entity.getCycle();
		if (cycle != null) {
			stmt.bindString(10, cycle);
		}
		Long startTime = entity.getStartTime();
		if (startTime != null) {
			stmt.bindLong(11, startTime);
		}
		String times = entity.getTimes();
		if (times != null) {
			stmt.bindString(12, times);
		}
		String remarks = entity.getRemarks();
		if (remarks != null) {
			stmt.bindString(13, remarks);
		}
		String tips = entity.getTips();
		if (tips != null) {
			stmt.bindString(14, tips);
		}
		Integer status = entity.getStatus();
		if (status != null) {
			stmt.bindLong(15, status);
		}
	}

	/**
	 * offset is the index at which this table's columns begin in the cursor, so the key sits at
	 * offset + 0.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// isNull is checked first because getLong returns a primitive and could never yield null.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * Builds a new object by passing all 15 columns in constructor order, turning each NULL into a
	 * Java null.
	 */
	@Override
	public MediSafeTemplate readEntity(Cursor cursor, int offset) {
		return new MediSafeTemplate(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
				cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10),
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
				cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
	}

	/**
	 * Overwrites every field of an existing object in place, nulls included, so nothing from its
	 * previous state survives.
	 */
	@Override
	public void readEntity(Cursor cursor, MediSafeTemplate entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setMediSafeInfoId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setMedisafeID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setProductID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setChineseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setDosage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setUnits(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCycle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
		entity.setTimes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setRemarks(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setTips(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
	}

	/**
	 * After an insert, copies the rowid into the entity. For an INTEGER PRIMARY KEY column the
	 * rowid equals _id, so later updates and deletes find the row.
	 */
	@Override
	protected Long updateKeyAfterInsert(MediSafeTemplate entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * Returns null both for a null entity and for one that has not been inserted yet.
	 */
	@Override
	public Long getKey(MediSafeTemplate entity) {
		return entity != null ? entity.getId() : null;
	}

	/**
	 * Always true; MediSafeTemplate has a setter for every field, including the key that is
	 * written after insert.
	 */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
