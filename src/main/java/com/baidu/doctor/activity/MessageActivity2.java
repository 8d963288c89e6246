/*
 * Shows messages in a pull-to-refresh list with an empty-state view, backed by a static
 * MessageListModel that the adapter reads. handleResponse merges server items into the model, and
 * type 3000 items are checked against locally stored notices first. An event listener is added to
 * the model in onCreate and removed through its reload event in onDestroy. Requests tagged with
 * TAG are cancelled in onStop.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.models.MessageListModel;
import com.baidu.doctordatasdk.api.MessageApi;
import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.dao.Notice;
import com.baidu.doctordatasdk.greendao.business.NoticeBusiness;
import com.baidu.doctordatasdk.extramodel.MessageResponse;
import com.baidu.doctordatasdk.extramodel.MessageResponseItem;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.baidu.doctordatasdk.log.ChangeListenerList;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageActivity2 extends BaseTitleActivity {
    static final String TAG = MessageActivity2.class.getCanonicalName();

    PullToRefreshListView listView;

    com.baidu.doctor.adapter.MessageListAdapter adapter;

    /**
     * Static and replaced on each onCreate, so it always refers to the model of the latest
     * instance created.
     */
    public static MessageListModel messageModel;

    // Layout
    private RelativeLayout emptyView = null;

    PageBean pageBean = null;
    /**
     * Created together with the activity and holding a reference to it, so it must be removed
     * before the activity goes away.
     */
    private ChangeListenerList.Listener eventListener = new MessageEventListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doubleBackExit = true;
        setContentView(R.layout.layout_message2);
        setTitle(R.string.home_tab_item_message_page);
        setNetworkStatusMode(1);
        // Refresh component
        pageBean = new PageBean();
        listView = (PullToRefreshListView) findViewById(R.id.msgList);
        listView.setMode(Mode.BOTH);
        // Empty view
        emptyView = (RelativeLayout) findViewById(R.id.layout_no_message);
        // The empty view appears whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new MessageRefreshListener(this));
        // Load data
        messageModel = new MessageListModel();
        adapter = new com.baidu.doctor.adapter.MessageListAdapter(this, messageModel.getMessageList());
        listView.setAdapter(adapter);

        messageModel.addEventListener(eventListener);
        refresh();
    }

    public void refresh() {
        // Only switches the list into its refreshing state; this method makes no request.
        listView.setRefreshing(false);
    }

    final void handleResponse(MessageResponse response) {

        for (MessageResponseItem item : response.getList()) {
            Message message = item.getMessage();
            // Items without a message are skipped.
            if (message != null) {
                // Type 3000 items pass through the local notice store. The first sighting of a raw
                // id stores a new notice and inserts the message. A known notice with a nonzero
                // status overrides the message's status before insertion. A known notice with
                // status 0 drops the message.
                if (message.getType().intValue() == 3000) {
                    Notice notice = (NoticeBusiness.getInstance().queryNoticeByRawId(message.getRawId()));
                    if (notice == null) {
                        NoticeBusiness.getInstance().add(createNotice(message));
                        messageModel.insert(message);
                    } else if (notice.getStatus() != 0) {
                        message.setStatus(notice.getStatus());
                        messageModel.insert(message);
                    }
                } else {
                    messageModel.insert(message);
                }
            }
        }
    }

    /**
     * Copies only add time, raw id and status, the fields handleResponse later looks up and
     * reuses.
     */
    private Notice createNotice(Message message) {
        Notice notice = new Notice();
        notice.setAddTime(message.getAddTime());
        notice.setRawId(message.getRawId());
        notice.setStatus(message.getStatus());
        return notice;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageApi.getInstance().cancelRequests(TAG);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener before super.onDestroy, so the static model no longer calls back
        // into this activity.
        messageModel.getReloadEvent().removeListener(eventListener);
        super.onDestroy();
    }

}
