/*
 * Base for the table helpers: each subclass reaches its DaoSession through the DatabaseManager
 * singleton and owns a ChangeListenerList that is created when the base part of the object is
 * built.
 */
package com.baidu.doctordatasdk.db;

import com.baidu.doctordatasdk.dao.DaoSession;
import com.baidu.doctordatasdk.log.ChangeListenerList;

public abstract class BaseDbHelper<T> {

	private ChangeListenerList eventBus = new ChangeListenerList();
	
	public ChangeListenerList getEventBus() {
		// If eventBus is null, the subclass constructor may have skipped calling super().
		if (eventBus == null) {
			throw new RuntimeException(
					"The event is null. You must call super() method in the subclass of BaseDBHelper's constructor function.");
		}
		return eventBus;
	}
	
	protected DatabaseManager getDatabaseManager() {
		return DatabaseManager.getInstance();
	}
	
	/**
	 * The session is resolved on each call, so this throws when DatabaseManager never received a
	 * Context.
	 */
	protected DaoSession getDaoSession() {
		return getDatabaseManager().getDaoSession();
	}
}
