/*
 * Stores work experience entries in a greenDAO table through a lazily created single instance, and
 * reads or deletes them as a group by pass id. The table is created in the constructor before any
 * other call can reach the DAO.
 */
package com.baidu.doctordatasdk.greendao.business;

import com.baidu.doctordatasdk.dao.WorkExperienceItem;
import com.baidu.doctordatasdk.dao.WorkExperienceItemDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class WorkExperienceItemBusiness extends BaseDatabaseBusiness<WorkExperienceItem>{
	private static WorkExperienceItemBusiness mInstance = null;
	private WorkExperienceItemDao workExperienceItemDao = null;

	public static WorkExperienceItemBusiness getInstance(){
		if(mInstance == null){
			mInstance = new WorkExperienceItemBusiness();
		}
		return mInstance;
	}
	private WorkExperienceItemBusiness(){
		WorkExperienceItemDao.createTable(getDaoSession().getDatabase(), true);
		workExperienceItemDao = getDaoSession().getWorkExperienceItemDao();
	}
	
	@Override
	public void addAll(List<WorkExperienceItem> tList) {
		workExperienceItemDao.insertOrReplaceInTx(tList);
	}

	@Override
	public void add(WorkExperienceItem t) {
		workExperienceItemDao.insertOrReplace(t);
	}

	@Override
	public void deleteAll() {
		workExperienceItemDao.deleteAll();
	}

	@Override
	public void update(WorkExperienceItem t) {
		// Matches the row by the entity's primary key, unlike the pass-id update used for profile
		// records.
		workExperienceItemDao.update(t);
	}

	@Override
	public List<WorkExperienceItem> loadAll() {
		return workExperienceItemDao.loadAll();
	}
	
	 /**
	  * Deletes with a single SQL DELETE; entities already loaded in the session stay attached to
	  * its cache rather than being detached.
	  */
	 public void deleteByPassId(String passId){
		QueryBuilder<WorkExperienceItem> qb = workExperienceItemDao.queryBuilder();
		qb.where(WorkExperienceItemDao.Properties.PassId.eq(passId));
		qb.buildDelete().executeDeleteWithoutDetachingEntities();
	 }
	 
		/**
		 * Returns all entries for the pass id; there is no empty check here, so an empty string
		 * runs a real query.
		 */
		public List<WorkExperienceItem> loadByPassId(String passId){
			QueryBuilder<WorkExperienceItem> b = workExperienceItemDao.queryBuilder();
			b.where(WorkExperienceItemDao.Properties.PassId.eq(passId));
			return b.list();
		}
}
