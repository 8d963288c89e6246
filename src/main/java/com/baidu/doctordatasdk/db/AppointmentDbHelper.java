/*
 * Stores and looks up Appointment rows through a greenDAO AppointmentDao that is held by one
 * lazily created helper instance. The constructor creates the table when it is missing and then
 * caches the DAO, so DatabaseManager must already be able to supply a session. Saving replaces
 * rows by key, while lookups and clearing touch only rows whose UsedFor column equals 1.
 */
package com.baidu.doctordatasdk.db;

import com.baidu.doctordatasdk.dao.Appointment;
import com.baidu.doctordatasdk.dao.AppointmentDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AppointmentDbHelper extends BaseDbHelper<Appointment> {

	private static AppointmentDbHelper instance = null;
	private AppointmentDao appointmentDao = null;
	
	public static AppointmentDbHelper getInstance() {
		if (instance == null) {
			instance = new AppointmentDbHelper();
		}
		return instance;
	}
	
	/**
	 * Passing true to createTable makes it create the table only if it does not exist, so building
	 * the helper over an existing database keeps its rows.
	 */
	private AppointmentDbHelper() {
		AppointmentDao.createTable(getDaoSession().getDatabase(), true);
		appointmentDao = getDaoSession().getAppointmentDao();
	}
	
	public void saveAll(List<Appointment> appointments) {
		appointmentDao.insertOrReplaceInTx(appointments);
	}
	
	public void clearUsed() {
		QueryBuilder<Appointment> usedListQueryBuilder = appointmentDao.queryBuilder();
		usedListQueryBuilder.where(AppointmentDao.Properties.UsedFor.eq(1));
		DeleteQuery<Appointment> deleteQuery1 =usedListQueryBuilder.buildDelete();
		// The delete runs in SQL only, and entities already loaded into the session's identity
		// scope stay cached.
		deleteQuery1.executeDeleteWithoutDetachingEntities();
	}
	
	public Appointment findByRawId(Long rawId) {
		QueryBuilder<Appointment> queryBuilder = appointmentDao.queryBuilder();
		queryBuilder.where(AppointmentDao.Properties.RawId.eq(rawId), AppointmentDao.Properties.UsedFor.eq(1));
		List<Appointment> list = queryBuilder.list();
		// When several rows match, the first in query order is returned; no match gives null
		// rather than an exception.
		return (list == null || list.size()==0)?null:list.get(0);
	}
}
