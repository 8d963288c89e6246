/*
 * Stores Notice rows through one lazily created helper that makes the table, if absent, when it is
 * constructed. Notices are saved with insert-or-replace, cleared all together, or fetched by
 * RawId, where no match returns null and more than one match makes unique throw.
 */
package com.baidu.doctordatasdk.db;

import com.baidu.doctordatasdk.dao.Notice;
import com.baidu.doctordatasdk.dao.NoticeDao;

public class NoticeDbHelper extends BaseDbHelper<Notice> {

	private static NoticeDbHelper instance = null;
	private NoticeDao noticeDao = null;
	
	private NoticeDbHelper() {
		NoticeDao.createTable(getDaoSession().getDatabase(), true);
		noticeDao = getDaoSession().getNoticeDao();
	}
	
	public static NoticeDbHelper getInstance() {
		if (instance == null) {
			instance = new NoticeDbHelper();
		}
		return instance;
	}
	
	public void save(Notice notice) {
		noticeDao.insertOrReplace(notice);
	}
	
	public void deleteAll() {
		noticeDao.deleteAll();
	}
	
	public Notice findByRawId(long rawId) {
		return noticeDao != null ? noticeDao.queryBuilder().where(NoticeDao.Properties.RawId.eq(rawId)).unique() : null;
	}
}
