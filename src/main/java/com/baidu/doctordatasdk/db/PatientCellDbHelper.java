/*
 * Stores PatientCell rows and answers queries by patient and by group. Unlike the other helpers,
 * the constructor creates no table; getInstance fills in the DAO from DatabaseManager after
 * construction. Group lookups read a PatientGroup's comma-separated patient id string and turn it
 * into an OR condition over PatientId. Matches are sorted newest first by RelationAddTime.
 */
package com.baidu.doctordatasdk.db;

import android.util.Log;

import com.baidu.doctordatasdk.dao.DaoSession;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.dao.PatientCellDao;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.log.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class PatientCellDbHelper extends BaseDbHelper<PatientCell> {

	private static PatientCellDbHelper instance = null;
	
	private PatientCellDao patientCellDao = null;
	
	private PatientCellDbHelper() {
	}
	
	public static PatientCellDbHelper getInstance() {
		if (instance == null) {
			instance = new PatientCellDbHelper();
			// The session is fetched here, so the first call throws if DatabaseManager has no
			// Context yet.
			DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
	        instance.patientCellDao = daoSession.getPatientCellDao();
		}
		return instance;
	}
	
	/**
	 * A null list or a missing DAO makes the call return without writing anything.
	 */
	public void saveAll(List<PatientCell> list) {
		if (list != null) {
			if (patientCellDao != null) {
				patientCellDao.insertOrReplaceInTx(list);
			}
		}
	}
	
	public void save(PatientCell e) {
		if (e != null) {
			if (patientCellDao != null) {
				patientCellDao.insertOrReplace(e);
			}
		}
	}
	
	public void deleteAll() {
		if (patientCellDao != null) {
			patientCellDao.deleteAll();
		}
	}
	
	/**
	 * Goes through insert-or-replace, so a cell that is not yet stored gets inserted rather than
	 * rejected.
	 */
	public void update(PatientCell e) {
		save(e);
	}
	
	public List<PatientCell> loadAll() {
		return patientCellDao.queryBuilder().orderDesc(PatientCellDao.Properties.RelationAddTime).list();
	}
	
	public void deleteByKey(Long key) {
		patientCellDao.deleteByKey(key);
	}
	
	/**
	 * Any failure, including more than one row for the id, is logged and turned into a null
	 * result, the same as no match.
	 */
	public PatientCell findByPatientId(Long id) {
		PatientCell cell = null;
		try {
			QueryBuilder<PatientCell> qb = patientCellDao.queryBuilder();
			qb.where(PatientCellDao.Properties.PatientId.eq(id));
			cell = qb.unique();
		} catch (Throwable e) {
			Log.d("Morgan", "[PatientCellDBHelper@getPatientCellByImid] Exception:" + (e == null ? "" : e.getMessage()));
		}
		return cell;
	}
	
	
	public List<PatientCell> findByGroupId(Long groupId) {
		List<PatientCell> list;
		List<Long> patientIdList = new ArrayList<Long>();
		PatientGroup group = PatientGroupManager.getInstance().findById(groupId);
		if (group != null) {
			patientIdList = StringUtils.splitToLongs(group.getPatientIds(), ',');
		} 
		// A missing group, or a group whose id string yields no ids, gives an empty list without
		// running a query.
		if (patientIdList.size() == 0) {
			list = new ArrayList<PatientCell>();
		} else {
			QueryBuilder<PatientCell> qb = patientCellDao.queryBuilder();
			StringBuffer sb = new StringBuffer();
			for (Long id : patientIdList) {
				// Example: ids 3 and 5 build "or col=3 or col=5 ", and removing the first two
				// characters leaves " col=3 or col=5 " as the raw SQL condition.
				sb.append(String.format("or %s=%d ", PatientCellDao.Properties.PatientId.columnName, id));
			}
			if (patientIdList.size() > 0) {
				// Drop the leading "or" of the first condition.
				qb.where(new WhereCondition.StringCondition(sb.delete(0, 2).toString()));
			}
			// The matching cells come back with the most recent relation first.
			list = qb.orderDesc(PatientCellDao.Properties.RelationAddTime).list();
		}
		return list;
	}
}
