/*
 * Built by DaoMaster.newSession from the master's daoConfigMap. For each entity it clones the
 * registered config, sets up that clone's identity scope, creates the DAO on it and registers the
 * DAO for its entity class. The getters hand out these four DAOs, which all work on the db given
 * to the constructor.
 */
package com.renvovia.bean;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * One session on the local database: holds a DAO per entity, each with its own copy of the
 * config so identity scopes stay per session.
 */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig praiseDaoConfig;
	private final DaoConfig recordDaoConfig;
	private final DaoConfig searchHistoryDaoConfig;
	private final DaoConfig mediSafeTemplateDaoConfig;

	private final PraiseDao praiseDao;
	private final RecordDao recordDao;
	private final SearchHistoryDao searchHistoryDao;
	private final MediSafeTemplateDao mediSafeTemplateDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
			daoConfigMap) {
		super(db);

		// Cloning leaves the map's config untouched, so sessions do not share one identity scope;
		// a DAO class missing from the map would make get return null and fail here.
		praiseDaoConfig = daoConfigMap.get(PraiseDao.class).clone();
		praiseDaoConfig.initIdentityScope(type);

		recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
		recordDaoConfig.initIdentityScope(type);

		searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
		searchHistoryDaoConfig.initIdentityScope(type);

		mediSafeTemplateDaoConfig = daoConfigMap.get(MediSafeTemplateDao.class).clone();
		mediSafeTemplateDaoConfig.initIdentityScope(type);

		praiseDao = new PraiseDao(praiseDaoConfig, this);
		recordDao = new RecordDao(recordDaoConfig, this);
		searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
		mediSafeTemplateDao = new MediSafeTemplateDao(mediSafeTemplateDaoConfig, this);

		// Maps each entity class to its DAO, so the session's generic entity calls find the right
		// one.
		registerDao(Praise.class, praiseDao);
		registerDao(Record.class, recordDao);
		registerDao(SearchHistory.class, searchHistoryDao);
		registerDao(MediSafeTemplate.class, mediSafeTemplateDao);
	}

	public PraiseDao getPraiseDao() {
		return praiseDao;
	}

	public RecordDao getRecordDao() {
		return recordDao;
	}

	public SearchHistoryDao getSearchHistoryDao() {
		return searchHistoryDao;
	}

	public MediSafeTemplateDao getMediSafeTemplateDao() {
		return mediSafeTemplateDao;
	}

}
