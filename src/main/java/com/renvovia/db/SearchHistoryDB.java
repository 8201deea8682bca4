/*
 * Stores search keywords as SearchHistory rows through the greenDAO DAO from the shared DBUtil
 * session. Lookups by keyword return the first match. The listing methods sort by Date descending,
 * so the most recent search comes first.
 */
package com.renvovia.db;

import android.content.Context;

import com.renvovia.bean.DaoSession;
import com.renvovia.bean.SearchHistory;
import com.renvovia.bean.SearchHistoryDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class SearchHistoryDB {

	private Context context;
	private SearchHistoryDao searchHistoryDao;

	public SearchHistoryDB(Context c) {
		this.context = c;
		DaoSession daoSession = DBUtil.getSession(context);
		searchHistoryDao = daoSession.getSearchHistoryDao();
	}

	public long addSearchHistory(SearchHistory searchHistory) {
		long id = searchHistoryDao.insert(searchHistory);
		return id;
	}

	/**
	 * Deletes by the entity's key, so the passed object must carry the id of a stored row.
	 */
	public void deleteSearchHistory(SearchHistory searchHistory) {
		searchHistoryDao.delete(searchHistory);
	}

	public void clearAllSearchHistory() {
		searchHistoryDao.deleteAll();
	}

	public SearchHistory getSearchHistoryById(long id) {
		SearchHistory res = searchHistoryDao.load(id);
		return res;
	}

	public void updateSearchHistoryById(SearchHistory searchHistory) {
		searchHistoryDao.update(searchHistory);
	}

	public SearchHistory getSearchHistoryByName(String name) {
		QueryBuilder<SearchHistory> qb = searchHistoryDao.queryBuilder();
		qb.where(SearchHistoryDao.Properties.Keyword.eq(name));
		// The keyword must match exactly; the first matching row is returned, or null when none
		// matches.
		if (qb.list() != null && qb.list().size() > 0)
			return qb.list().get(0);
		else
			return null;
	}

	public List<SearchHistory> getTop10SearchHistory() {
		QueryBuilder<SearchHistory> qb = searchHistoryDao.queryBuilder();
		qb.orderDesc(SearchHistoryDao.Properties.Date);
		// With 15 saved searches, for example, only the 10 newest by Date are returned.
		qb.limit(10);
		return qb.list();
	}

	public String getLastKeyWordName() {
		QueryBuilder<SearchHistory> qb = searchHistoryDao.queryBuilder();
		qb.orderDesc(SearchHistoryDao.Properties.Date);
		// Falls back to an empty string when there is no history, so callers never get null here.
		if (qb.list() != null && qb.list().size() > 0)
			return qb.list().get(0).getKeyword();
		else
			return "";
	}

	public List<SearchHistory> getAllSearchHistory() {
		QueryBuilder<SearchHistory> qb = searchHistoryDao.queryBuilder();
		qb.orderDesc(SearchHistoryDao.Properties.Date);
		return qb.list();
	}
}
