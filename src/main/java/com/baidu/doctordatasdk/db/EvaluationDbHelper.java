/*
 * Keeps Evaluation rows in a greenDAO table reached through one lazily created helper, whose
 * constructor makes the table when it is absent. Lists are saved with insert-or-replace in one
 * transaction. Rows can be wiped, read newest first by EvaluationTime, or fetched by RawId.
 */
package com.baidu.doctordatasdk.db;

import com.baidu.doctordatasdk.dao.Evaluation;
import com.baidu.doctordatasdk.dao.EvaluationDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class EvaluationDbHelper extends BaseDbHelper<Evaluation> {

	private static EvaluationDbHelper instance = null;
	private EvaluationDao evaluationDao = null;
	
	public static EvaluationDbHelper getInstance() {
		if (instance == null) {
			instance = new EvaluationDbHelper();
		}
		return instance;
	}
	
	private EvaluationDbHelper() {
		EvaluationDao.createTable(getDaoSession().getDatabase(), true);
		evaluationDao = getDaoSession().getEvaluationDao();
	}
	
	public void saveAll(List<Evaluation> list) {
		evaluationDao.insertOrReplaceInTx(list);
	}
	
	public void deleteAll() {
		evaluationDao.deleteAll();
	}
	
	public List<Evaluation> loadAllOrdered() {
		return evaluationDao.queryBuilder().orderDesc(EvaluationDao.Properties.EvaluationTime).list();
	}
	
	public Evaluation findByRawId(long rawId) {
		QueryBuilder<Evaluation> queryBuilder = evaluationDao.queryBuilder();
		queryBuilder.where(EvaluationDao.Properties.RawId.eq(rawId));
		// Throws when no row has this RawId or more than one does, unlike the lookups in the other
		// helpers that return null.
		return queryBuilder.uniqueOrThrow();
	}
}
