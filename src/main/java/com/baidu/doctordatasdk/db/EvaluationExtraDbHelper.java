/*
 * Persists EvaluationExtra rows through one helper instance that creates the table on first use
 * and caches its DAO. Rows are written one at a time or as a list in a single transaction, both
 * with insert-or-replace. They are read back per evaluation and split by RoleType: value 1 and
 * value 2 are served by two methods that differ only in that constant.
 */
package com.baidu.doctordatasdk.db;

import com.baidu.doctordatasdk.dao.EvaluationExtra;
import com.baidu.doctordatasdk.dao.EvaluationExtraDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class EvaluationExtraDbHelper extends BaseDbHelper<EvaluationExtra> {

	private static EvaluationExtraDbHelper instance = null;
	private EvaluationExtraDao evaluationExtraDao = null;
	
	public static EvaluationExtraDbHelper getInstance() {
		if (instance == null) {
			instance = new EvaluationExtraDbHelper();
		}
		return instance;
	}
	
	private EvaluationExtraDbHelper() {
		EvaluationExtraDao.createTable(getDaoSession().getDatabase(), true);
		evaluationExtraDao = getDaoSession().getEvaluationExtraDao();
	}
	
	public void saveAll(List<EvaluationExtra> list) {
		evaluationExtraDao.insertOrReplaceInTx(list);
	}
	
	/**
	 * Replaces any stored row that has the same key.
	 */
	public void save(EvaluationExtra e) {
		evaluationExtraDao.insertOrReplace(e);
	}
	
	public void deleteAll() {
		evaluationExtraDao.deleteAll();
	}
	
	/**
	 * A new query is built on each call. If several rows share the evaluation id and role 1, the
	 * first one returned is used, and no match yields null.
	 */
	public EvaluationExtra findRoleOneByEvaluationId(long evaluationId) {
		QueryBuilder<EvaluationExtra> queryBuilder = evaluationExtraDao.queryBuilder();
		queryBuilder.where(EvaluationExtraDao.Properties.EvaluationId.eq(evaluationId), EvaluationExtraDao.Properties.RoleType.eq(1));
		Query<EvaluationExtra> q = queryBuilder.build();
		List<EvaluationExtra> lists = q.list();
		return (lists != null && lists.size() > 0 ? lists.get(0) : null);
	}
	
	/**
	 * Same steps as the role-one lookup but with RoleType 2. For example, evaluationId 7 returns
	 * the first row with EvaluationId 7 and RoleType 2.
	 */
	public EvaluationExtra findRoleTwoByEvaluationId(long evaluationId) {
		QueryBuilder<EvaluationExtra> queryBuilder = evaluationExtraDao.queryBuilder();
		queryBuilder.where(EvaluationExtraDao.Properties.EvaluationId.eq(evaluationId), EvaluationExtraDao.Properties.RoleType.eq(2));
		Query<EvaluationExtra> q = queryBuilder.build();
		List<EvaluationExtra> lists = q.list();
		return (lists != null && lists.size() > 0 ? lists.get(0) : null);
	}
}
