/*
 * Holds the process-wide greenDAO DaoMaster and DaoSession that every table helper reads. init3
 * must get a Context before the first getDaoSession call. It opens a writable database through
 * DbOpenHelper once and reuses the master and session on later calls. getDaoSession retries
 * initialization with the stored Context while the session is still missing.
 */
package com.baidu.doctordatasdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.doctordatasdk.dao.DaoMaster;
import com.baidu.doctordatasdk.dao.DaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DatabaseManager {

	private static DatabaseManager instance = null;
	
	private Context context = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;
	
	public static DatabaseManager getInstance() {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new DatabaseManager();
				}
			}
		}
		return instance;
	}
	
	private DatabaseManager() {
	}
	
	public void init3(Context context) {
		this.context = context;
		// Once a session exists, a repeat call only replaces the stored Context and does not
		// reopen the database.
		if (daoSession == null) {
			if (daoMaster == null) {
				DbOpenHelper helper = new DbOpenHelper(this.context);
				SQLiteDatabase db = helper.getWritableDatabase();
				daoMaster = new DaoMaster(db);
			}
			daoMaster.newSession(IdentityScopeType.Session);
			daoSession = daoMaster.newSession();
		}
	}
	
	public DaoSession getDaoSession() {
		// Having neither a session nor a Context means init3 was never called.
		if (daoSession == null && context == null) {
			throw new RuntimeException("You must call init(Context) method before call getDaoSession. Usually put init code in Application.onCreate() method.");
		}
		if (daoSession == null && context != null) {
			init3(this.context);
		}
		return daoSession;
	}
	
}
