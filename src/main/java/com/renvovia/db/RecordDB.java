/*
 * Reads and writes Record rows through the greenDAO DAO from the shared DBUtil session. The
 * listing methods order by Date descending, so the first element is the newest. getTop10Record
 * caps that list at ten, and getLastRecordId reads the PId from the newest row.
 */
package com.renvovia.db;

import android.content.Context;

import com.renvovia.bean.DaoSession;
import com.renvovia.bean.Record;
import com.renvovia.bean.RecordDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecordDB {
	private Context context;
	private RecordDao recordDao;
	private DaoSession daoSession;
	private List<Record> list;

	public RecordDB(Context ctx) {
		context = ctx;
		daoSession = DBUtil.getSession(ctx);
		recordDao = daoSession.getRecordDao();
	}

	public long addRecord(Record r) {
		long id = recordDao.insert(r);
		return id;
	}

	public List<Record> getAllRecord() {
		QueryBuilder<Record> qb = recordDao.queryBuilder();
		qb.orderDesc(RecordDao.Properties.Date);
		return qb.list();
	}

	public List<Record> getTop10Record() {
		list = new ArrayList<Record>();
		QueryBuilder<Record> qb = recordDao.queryBuilder();
		qb.orderDesc(RecordDao.Properties.Date);
		qb.limit(10);
		return qb.list();

	}

	public Record getRecordState(int record_pid) {
		QueryBuilder<Record> qb = recordDao.queryBuilder();
		qb.where(RecordDao.Properties.PId.eq(record_pid));
		// Returns the first row whose PId matches, or null when there is none.
		if (qb.list() != null && qb.list().size() > 0)
			return qb.list().get(0);
		else
			return null;

	}

	public void updateRecordByPId(Record record) {
		recordDao.update(record);
	}

	public Record getRecordById(long id) {
		Record res = recordDao.load(id);
		return res;
	}

	// 清空历史清单
	public void deleteAllRecord() {
		recordDao.deleteAll();
	}

	// 删除单个历史清单
	public void deleteRecordById(int recordId) {
		// The int id is widened to long to match the DAO key type.
		recordDao.deleteByKey((long) recordId);
	}

	/**
	 * 获得最后1条历史记录，并返回其PId
	 */
	public int getLastRecordId() {
		QueryBuilder<Record> qb = recordDao.queryBuilder();
		qb.orderDesc(RecordDao.Properties.Date);
		// With no records this returns 0 rather than a PId.
		if (qb.list() != null && qb.list().size() > 0)
			return qb.list().get(0).getPId();
		else
			return 0;
	}

}
