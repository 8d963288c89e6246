/*
 * Keeps an in-memory list of Message records that mirrors the store behind MessageDbHelper, and
 * routes inserts, updates, deletes and listener registration to that helper. The list is filled
 * from the database at construction and refilled by loadAllFromDB. clear and removeByRawId change
 * both the list and the database. insert and update write only to the database, so the list shows
 * their effect only after loadAllFromDB runs again.
 */
package com.baidu.doctor.models;

import com.baidu.doctordatasdk.db.MessageDbHelper;
import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.log.ChangeListenerList;

import java.util.ArrayList;
import java.util.List;

public class MessageListModel {

    //系统消息
    private List<Message> mMessageList;

    public MessageListModel() {
        mMessageList = new ArrayList<Message>();
        List<Message> listMsg = MessageDbHelper.getInstance().loadAll();
        mMessageList.addAll(listMsg);
    }

    public List<Message> getMessageList() {
        return mMessageList;
    }

    public int getMessagesSize() {
        return mMessageList != null ? mMessageList.size() : 0;
    }

    public void loadAllFromDB() {
        if (mMessageList == null) {
            mMessageList = new ArrayList<Message>();
        }
        // Clearing before adding keeps a reload from duplicating entries already held.
        mMessageList.clear();
        mMessageList.addAll(MessageDbHelper.getInstance().loadAll());
    }

    /**
     * 删除所有Message
     */
    public void clear() {
        // Empties the cached list first, then deletes every stored row.
        mMessageList.clear();
        MessageDbHelper.getInstance().deleteAll();
    }

    /**
     * 插入一条Message
     */
    public void insert(Message message) {
        MessageDbHelper.getInstance().save(message);
    }

    /**
     * 根据rawId查找Message
     */
    public Message getMessageByRawId(long rawId) {
        // Linear scan that returns the first message with this rawId, or null when none matches.
        for (int i = 0; i < mMessageList.size(); i++) {
            Message msg = mMessageList.get(i);
            if (msg.getRawId() == rawId) {
                return msg;
            }
        }
        return null;
    }

    /**
     * 删除一条记录
     */
    public void removeByRawId(long rawId) {
        // Even when no cached message matches, the database delete still runs with the given
        // rawId.
        Message msg = getMessageByRawId(rawId);
        MessageDbHelper.getInstance().deleteByRawId(rawId);
        mMessageList.remove(msg);
    }

    /**
     * 修改一条系统消息
     */
    public void update(Message message) {
        MessageDbHelper.getInstance().updateStatus(message);
    }

    /**
     * 添加监听
     */
    public void addEventListener(ChangeListenerList.Listener l) {
        // Listeners are added to the helper's event bus, which is the same object getReloadEvent
        // returns.
        MessageDbHelper.getInstance().getEventBus().addListener(l);
    }

    /**
     * 获取事件list
     */
    public ChangeListenerList getReloadEvent() {
        return MessageDbHelper.getInstance().getEventBus();
    }

}
