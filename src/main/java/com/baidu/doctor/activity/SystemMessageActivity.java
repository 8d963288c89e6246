/*
 * Paged message list with pull-down refresh and pull-up load-more. Each pull starts a LoadPageTask
 * that waits 150 ms and then asks MessageApi for a page under this class's tag.
 * SystemMessageResponseCallback receives the reply. handleResponse filters the items into the
 * static messageListModel, whose list backs the adapter. onResume starts a refresh, onStop cancels
 * tagged requests, and onDestroy removes the reload listener from the model's reload event.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.MessageListAdapter;
import com.baidu.doctor.models.MessageListModel;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctordatasdk.api.MessageApi;
import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.dao.Notice;
import com.baidu.doctordatasdk.db.NoticeDbHelper;
import com.baidu.doctordatasdk.extramodel.MessageResponse;
import com.baidu.doctordatasdk.extramodel.MessageResponseItem;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.baidu.doctordatasdk.log.ChangeListenerList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SystemMessageActivity extends BaseTitleActivity implements View.OnClickListener,
        MessageListAdapter.onCellClick {

    static final String tag = SystemMessageActivity.class.getSimpleName();
    /**
     * Public static, so other code can reach it without an instance; each initViews replaces it.
     */
    public static MessageListModel messageListModel;

    /**
     * Paging state; created in initViews before any pull can start a task.
     */
    PageBean pageBean = null;

    PullToRefreshListView messageList;
    MessageListAdapter adapter;

    RelativeLayout emptyLayout = null;

    class LoadPageTask extends AsyncTask<Void, Void, Void> {

        final SystemMessageActivity activity = SystemMessageActivity.this;
        boolean loadMore = false;

        public LoadPageTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Pull-down always asks for page 1. Load-more asks for currentPage+1, so after page 2
            // it asks for page 3.
            int page = 1;
            if (loadMore) {
                page = pageBean.getCurrentPage() + 1;
            }

            // Issued from the background thread; the callback keeps a reference to this task.
            MessageApi.getInstance().fetchMessages(tag, page, pageBean.getPageSize(),
                    new SystemMessageResponseCallback(this));

            return null;
        }

    }

    private class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            new LoadPageTask(false).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            new LoadPageTask(true).execute();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_msg_layout);
        initTitle();
        initViews();
    }

    private void initTitle() {
        setTitleText("我的消息");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new SystemMessageBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            PbStatReporter.report("040502");
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        pageBean = new PageBean();
        messageList = (PullToRefreshListView)findViewById(R.id.msgList);
        // BOTH turns on pull-down and pull-up, matching the two listener methods.
        messageList.setMode(PullToRefreshBase.Mode.BOTH);

        emptyLayout = (RelativeLayout)findViewById(R.id.layout_no_message);
        emptyLayout.setVisibility(View.GONE);
        // Hidden at first, then handed to the list as its empty view.
        messageList.setEmptyView(emptyLayout);
        messageList.setOnRefreshListener(new PullRefreshListener());
        messageListModel = new MessageListModel();
        adapter = new MessageListAdapter(this, messageListModel.getMessageList());
        messageList.setAdapter(adapter);

        // reloadListener is set when the object is constructed, before onCreate, so it is not null
        // here.
        messageListModel.addEventListener(reloadListener);

    }

    @Override
    protected void onResume() {
        // Puts the list into its refreshing state each time the page resumes.
        startRefresh();
        super.onResume();

    }

    public void startRefresh() {
        messageList.setRefreshing(false);
    }

    final void handleResponse(MessageResponse response) {
        // A null response or list leaves the model unchanged.
        if (response == null || response.getList() == null)
            return;
        List<MessageResponseItem> items = response.getList();
        Notice notice;
        for (MessageResponseItem item : items) {
            final Message message = item.getMessage();
            if (message != null) {
                // Type 3000 messages are checked by raw id against stored notices. An unknown one
                // is saved and shown. A known one is shown only if its stored status is non-zero,
                // and that status is copied onto the message. All other types are always inserted.
                if (message.getType() == 3000) {
                    notice = NoticeDbHelper.getInstance().findByRawId(message.getRawId());
                    if (notice == null) {
                        NoticeDbHelper.getInstance().save(buildNotice(message));
                        messageListModel.insert(message);
                    } else {
                        if (notice.getStatus() != 0) {
                            message.setStatus(notice.getStatus());
                            messageListModel.insert(message);
                        }
                    }
                } else {
                    messageListModel.insert(message);
                }
            }

        }
    }

    /**
     * Copies the add time, raw id and status from the message.
     */
    private Notice buildNotice(Message message) {
        final Notice notice = new Notice();
        notice.setAddTime(message.getAddTime());
        notice.setRawId(message.getRawId());
        notice.setStatus(message.getStatus());

        return notice;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels in-flight requests under this tag, so their callbacks do not land after the page
        // stops.
        MessageApi.getInstance().cancelRequests(tag);
    }

    @Override
    public void onDestroy() {
        messageListModel.getReloadEvent().removeListener(reloadListener);
        super.onDestroy();
    }

    private ChangeListenerList.Listener reloadListener = new SystemMessageDataListener(this);

    /**
     * Shows the empty view, clears the data, ends the refresh animation, then tells the adapter to
     * redraw.
     */
    final void resetList() {
        emptyLayout.setVisibility(View.VISIBLE);
        messageListModel.getMessageList().clear();
        messageList.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty view when no message is left to show (a page may hold only hidden ones).
     */
    final void refreshEmptyView() {
        emptyLayout.setVisibility(messageListModel.getMessagesSize() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

        default:
            break;
        }
    }

    @Override
    public void openDetail(Message message) {
        // Every field the detail screen needs travels as an extra; the request code is 9999.
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("id", message.getId());
        intent.putExtra("rawId", message.getRawId());
        intent.putExtra("type", message.getType());
        intent.putExtra("content", message.getContent());
        intent.putExtra("status", message.getStatus());
        intent.putExtra("title", message.getTitle());
        intent.putExtra("addTime", message.getAddTime());
        startActivityForResult(intent, 9999);
    }
}
