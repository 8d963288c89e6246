/*
 * Handles responses for the system message pages. A null response is sent to onError(0, null). A
 * total of 0 resets the list. Any other total updates the page counter, the total count and the
 * shared model, then posts SystemMessageLoadRunnable to the UI thread. Errors post
 * SystemMessageErrorRunnable instead.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.MessageResponse;

class SystemMessageResponseCallback implements ApiRequest.ResultCallback<MessageResponse>{
    final SystemMessageActivity.LoadPageTask holder;

    SystemMessageResponseCallback(SystemMessageActivity.LoadPageTask loadPageTask) {
        this.holder = loadPageTask;
    }
    @Override
    public void onSuccess(MessageResponse response) {
        if (response != null) {
            if (response.getTotal() == 0) {
                holder.activity.resetList();
            } else {
                holder.activity.emptyLayout.setVisibility(View.GONE);

                // 将获取的数据添加到对应的列表中
                if (holder.loadMore) {
                    // Load-more moves to the next page, for example from page 2 to page 3; a
                    // refresh restarts at page 1.
                    holder.activity.pageBean.setCurrentPage(holder.activity.pageBean
                            .getCurrentPage() + 1);
                } else {
                    holder.activity.pageBean.setCurrentPage(1);
                }
                holder.activity.pageBean.setTotalCount(response.getTotal());
                // The model is cleared only on refresh, so load-more adds to the existing
                // messages.
                if (!holder.loadMore) {
                    SystemMessageActivity.messageListModel.clear();
                }
                // A negative total skips the handling below but still posts the load runnable,
                // with totalCount left negative.
                if (response.getTotal() > 0) {
                    holder.activity.handleResponse(response);
                    // The model is reloaded from the database only after the activity has handled
                    // the response.
                    SystemMessageActivity.messageListModel.loadAllFromDB();
                }

                if (this != null) {
                    holder.activity.runOnUiThread(new SystemMessageLoadRunnable(this));
                }
            }
        } else {
            // Position 0 with a null object makes the error runnable reset the list without
            // showing a toast.
            onError(0, null);
        }
    }

    @Override
    public void onError(final int position, final Object object) {
        if (this != null) {
            // List and toast work is posted to the activity's UI thread.
            holder.activity.runOnUiThread(new SystemMessageErrorRunnable(this,
                    position, object));
        }

    }
}
