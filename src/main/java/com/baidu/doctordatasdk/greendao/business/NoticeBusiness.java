/*
 * Keeps notices in a greenDAO table behind a lazily created single instance; its update changes
 * only the status of the notice found by raw id.
 */
package com.baidu.doctordatasdk.greendao.business;

import com.baidu.doctordatasdk.dao.Notice;
import com.baidu.doctordatasdk.dao.NoticeDao;

import java.util.List;

public class NoticeBusiness extends BaseDatabaseBusiness<Notice> {

    private static NoticeBusiness mInstance = null;
    private NoticeDao mNoticeDao = null;

    private NoticeBusiness() {
        NoticeDao.createTable(getDaoSession().getDatabase(), true);
        mNoticeDao = getDaoSession().getNoticeDao();
    }

    public static NoticeBusiness getInstance(){
        if(mInstance == null){
            mInstance = new NoticeBusiness();
        }
        return mInstance;
    }

    @Override
    public void addAll(List<Notice> tList) {
        // Like add, this uses insertOrReplace. A Notice whose key already exists replaces the
        // stored row.
        mNoticeDao.insertOrReplaceInTx(tList);
    }

    @Override
    public void add(Notice t) {
        mNoticeDao.insertOrReplace(t);
    }

    @Override
    public void deleteAll() {
        mNoticeDao.deleteAll();
    }

    @Override
    public void update(Notice t) {
        // Looks up the stored notice by rawId instead of using t's primary key; if none is found
        // the call does nothing.
        Notice noticeQuery = queryNoticeByRawId(t.getRawId());
        if (noticeQuery != null) {
            // Only status is taken from t, so every other stored field keeps its current value.
            noticeQuery.setStatus(t.getStatus());
            mNoticeDao.update(noticeQuery);
        }
    }

    @Override
    public List<Notice> loadAll() {
        List<Notice> noticeList = null;
        noticeList = mNoticeDao.loadAll();
        return noticeList;
    }

    /**
     * Returns the one notice with this rawId, or null when there is none; greenDAO's unique()
     * throws if more than one row matches.
     */
    public Notice queryNoticeByRawId(long rawId) {
        if (mNoticeDao != null) {
            return mNoticeDao.queryBuilder().where(
                    NoticeDao.Properties.RawId.eq(rawId)).unique();
        }
        return null;
    }
}
