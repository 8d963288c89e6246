/*
 * Receives a message-list page for a MessageMsgFragment.LoadPageTask. It updates the fragment's
 * paging state and the activity's shared messageList, then posts MessageRefreshRunnable to the UI
 * thread. Failures, including a null response, are posted as MessageErrorRunnable. The holder's
 * loadMore flag decides whether the next page is appended or the list restarts at page one.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.MessageResponse;

class MessageResponseCallback implements ApiRequest.ResultCallback<MessageResponse> {
    final MessageMsgFragment.LoadPageTask holder;

    MessageResponseCallback(MessageMsgFragment.LoadPageTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(MessageResponse response) {
        if (response != null) {
            // A total of zero shows the empty state and leaves the page counter and the list
            // untouched.
            if (response.getTotal() == 0) {
                this.holder.fragment.showEmptyState();
            } else {
                this.holder.fragment.emptyLayout.setVisibility(View.GONE);
                // Example: with the current page at 4, load-more moves to 5; a refresh resets to 1
                // and clears messageList first.
                if (this.holder.loadMore) {
                    this.holder.fragment
                            .pageBean.setCurrentPage(
                            this.holder.fragment.pageBean
                                    .getCurrentPage() + 1);
                } else {
                    this.holder.fragment.pageBean.setCurrentPage(1);
                }

                this.holder.fragment
                        .pageBean.setTotalCount(response.getTotal());
                if (!this.holder.loadMore) {
                    this.holder.fragment.activity.messageList.clear();
                }

                if (response.getTotal() > 0) {
                    // The activity's messageList is reloaded through loadAllFromDB only after
                    // handleResponse has processed the response.
                    this.holder.fragment.handleResponse(response);
                    this.holder.fragment.activity.messageList
                            .loadAllFromDB();
                }

                if (this.holder.fragment.getActivity() != null) {
                    this.holder.fragment.getActivity()
                            .runOnUiThread(new MessageRefreshRunnable(this));
                }
            }
        } else {
            // A null response is treated as error code 0, so the empty state appears without a
            // toast.
            this.onError(0, null);
        }

    }

    @Override
    public void onError(final int code, final Object payload) {
        if (this.holder.fragment.getActivity() != null) {
            this.holder.fragment.getActivity()
                    .runOnUiThread(new MessageErrorRunnable(this, code, payload));
        }

    }
}
