/*
 * Stores Message rows through one lazily built helper whose constructor creates the table when it
 * is absent. Lookups go by RawId. updateStatus and deleteByRawId load the stored row that way
 * first, so they do nothing when no row matches. loadAll lists messages newest first by AddTime
 * and breaks ties by RawId, also descending.
 */
package com.baidu.doctordatasdk.db;

import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.dao.MessageDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MessageDbHelper extends BaseDbHelper<Message> {

	private static MessageDbHelper instance = null;
	private MessageDao messageDao = null;
	
	private MessageDbHelper() {
		MessageDao.createTable(getDaoSession().getDatabase(), true);
		messageDao = getDaoSession().getMessageDao();
	}
	
	public static MessageDbHelper getInstance() {
		if (instance == null) {
			instance = new MessageDbHelper();
		}
		return instance;
	}
	
	public void save(Message msg) {
		messageDao.insertOrReplace(msg);
	}
	
	public void deleteAll() {
		messageDao.deleteAll();
	}
	
	/**
	 * Only the status is copied from msg; every other field of the stored row keeps its saved
	 * value.
	 */
	public void updateStatus(Message msg) {
		Message target = findByRawId(msg.getRawId());
		if (target != null) {
			target.setStatus(msg.getStatus());
			messageDao.update(target);
		}
	}
	
	public List<Message> loadAll() { 
		return queryOrdered(false, MessageDao.Properties.AddTime, MessageDao.Properties.RawId);
	}
	
	/**
	 * One direction applies to every property, in the order given; with no properties, no ordering
	 * is added.
	 */
	public List<Message> queryOrdered(boolean orderAsc, Property... properties) {
		QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
		if (orderAsc) {
			queryBuilder.orderAsc(properties);
		} else {
			queryBuilder.orderDesc(properties);
		}
		return queryBuilder.list();
	}
	
	public void deleteByRawId(long rawId) {
		Message msg = findByRawId(rawId);
		if (msg != null) {
			messageDao.delete(msg);
		}
	}
	
	public Message findByRawId(long rawId) {
		// unique throws if more than one row has this RawId, and no match gives null.
		return messageDao != null ? messageDao.queryBuilder().where(MessageDao.Properties.RawId.eq(rawId)).unique() : null;
	}
}
