/*
 * Wraps the greenDAO MediSafeTemplate DAO taken from the shared DBUtil session, offering insert,
 * load, update and delete of templates. Rows are addressed either by the DAO primary key or by the
 * MediSafeInfoId column. updateMediSafeById bridges the two: it looks up the key for the
 * template's MediSafeInfoId before updating.
 */
package com.renvovia.db;

import android.content.Context;

import com.renvovia.bean.DaoSession;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.bean.MediSafeTemplateDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MediSafeDB {

	private Context context;
	private MediSafeTemplateDao mediSafeTemplateDao;

	public MediSafeDB(Context c) {
		this.context = c;
		DaoSession daoSession = DBUtil.getSession(context);
		mediSafeTemplateDao = daoSession.getMediSafeTemplateDao();
	}

	public long addMediSafe(MediSafeTemplate medisafe) {
		long id = mediSafeTemplateDao.insert(medisafe);
		return id;
	}

	public void deleteMediSafe(int mediSafeInfoId) {
		QueryBuilder<MediSafeTemplate> qb = mediSafeTemplateDao.queryBuilder();
		DeleteQuery<MediSafeTemplate> bd = qb
				.where(MediSafeTemplateDao.Properties.MediSafeInfoId.eq(mediSafeInfoId))
				.buildDelete();
		// Deletes the matching rows directly in the database without detaching them from the
		// session, so entities loaded earlier are not removed from the DAO's cache.
		bd.executeDeleteWithoutDetachingEntities();
	}

	public void clearAllMediSafe() {
		mediSafeTemplateDao.deleteAll();
	}

	public MediSafeTemplate getSearchMediSafeById(long id) {
		MediSafeTemplate res = mediSafeTemplateDao.load(id);
		return res;
	}

	public void updateMediSafeById(MediSafeTemplate medisafe) {
		// The caller's own id is overwritten with the key of the first row that shares its
		// MediSafeInfoId, or with -1 when no row has it.
		medisafe.setId(getIDByMediSafeInfoId(medisafe.getMediSafeInfoId()));
		mediSafeTemplateDao.update(medisafe);
	}

	public MediSafeTemplate getMediSafeTemplateByMediSafeInfoId(int mediSafeInfoId) {
		QueryBuilder<MediSafeTemplate> qb = mediSafeTemplateDao.queryBuilder();
		qb.where(MediSafeTemplateDao.Properties.MediSafeInfoId.eq(mediSafeInfoId));
		List<MediSafeTemplate> list = qb.list();
		if (list != null && list.size() > 0) {
			return qb.list().get(0);
		} else {
			return null;
		}
	}

	/**
	 * Returns the primary key of the first row with this MediSafeInfoId, or -1 when none matches.
	 */
	public Long getIDByMediSafeInfoId(int mediSafeInfoId) {
		QueryBuilder<MediSafeTemplate> qb = mediSafeTemplateDao.queryBuilder();
		qb.where(MediSafeTemplateDao.Properties.MediSafeInfoId.eq(mediSafeInfoId));
		List<MediSafeTemplate> list = qb.list();
		if (list != null && list.size() > 0) {
			return qb.list().get(0).getId();
		} else {
			return -1L;
		}
	}

	public List<MediSafeTemplate> getAllMediSafe() {
		QueryBuilder<MediSafeTemplate> qb = mediSafeTemplateDao.queryBuilder();
		return qb.list();
	}

	public List<MediSafeTemplate> getAllMediSafeByUidIsOpen(int uid){
		QueryBuilder<MediSafeTemplate> qb = mediSafeTemplateDao.queryBuilder();
		// Both conditions must hold: the given Uid and a Status equal to 0.
		qb.where(MediSafeTemplateDao.Properties.Uid.eq(uid),MediSafeTemplateDao.Properties.Status.eq(0));
		return qb.list();
	}

}
