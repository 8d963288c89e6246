/*
 * Loads pages of notices for the message screen's pull-to-refresh list and keeps its page counter
 * and pull mode in step. Each pull sends one request, and its callback updates the shared message
 * model, then finishes the refresh on the UI thread.
 */
package com.baidu.doctor.activity;

import android.widget.ListView;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.MessageApi;
import com.baidu.doctordatasdk.extramodel.MessageResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener of MessageActivity2: a pull down reloads page 1 of the notices, a pull up asks for
 * the next page. A page is kept through the page's model and shown; on an error the list stops
 * refreshing and code 1 toasts its message.
 */
class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MessageActivity2 activity;

    MessageRefreshListener(MessageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(true);
    }

    private void load(final boolean loadMore) {
        // A pull up asks for the page after the current one (current page 2 asks for page 3); a
        // pull down always starts again at page 1.
        int page = loadMore ? activity.pageBean.getCurrentPage() + 1 : 1;
        MessageApi.getInstance().fetchMessages(MessageActivity2.TAG, page, activity.pageBean.getPageSize(),
                new ApiRequest.ResultCallback<MessageResponse>() {
                    @Override
                    public void onSuccess(MessageResponse response) {
                        if (response != null) {
                            // The counter moves only when a non-null response arrives, so after an
                            // empty answer the next pull up asks for the same page again.
                            activity.pageBean.setCurrentPage(loadMore ? activity.pageBean.getCurrentPage() + 1 : 1);
                            activity.pageBean.setTotalCount(response.getTotal());
                            // A fresh load empties the model first, so page 1 replaces the list
                            // instead of adding to it.
                            if (!loadMore) {
                                MessageActivity2.messageModel.clear();
                            }
                            if (response.getList() != null) {
                                activity.handleResponse(response);
                            }
                            // The model is reloaded from the database after the response is
                            // handled, so the list shows what is stored there.
                            MessageActivity2.messageModel.loadAllFromDB();
                        }
                        // This runs even when the response is null, so the pull indicator always
                        // stops.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.listView.onRefreshComplete();
                                activity.adapter.notifyDataSetChanged();
                                // Pull up stays offered only while more pages remain; on the last
                                // page only pull down is left.
                                activity.listView.setMode(activity.pageBean.hasMore()
                                        ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        });
                    }

                    @Override
                    public void onError(final int code, final Object msg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.listView.onRefreshComplete();
                                // Only status 1 with a message shows a toast; any other error just
                                // stops the indicator.
                                if (code == 1 && msg != null) {
                                    ToastUtil.getInstance().show(msg.toString());
                                }
                            }
                        });
                    }
                });
    }
}
