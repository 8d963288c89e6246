/*
 * Receives a hot-list page response for a MessageHotFragment.LoadPageTask. It updates the
 * fragment's page counter, total and banners list, then posts HotRefreshRunnable to the UI thread;
 * errors are posted as HotErrorRunnable. The holder's loadMore flag decides whether the next page
 * is appended or the list is replaced starting at page one.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.HotResponse;

class HotHttpCallback implements ApiRequest.ResultCallback<HotResponse> {
    final MessageHotFragment.LoadPageTask holder;


    HotHttpCallback(MessageHotFragment.LoadPageTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(HotResponse response) {
        // A null response returns without any UI update and without calling onError.
        if (response != null) {
            if (response.getTotalCount() == 0) {
                this.holder.fragment.showEmptyState();
            } else {
                this.holder.fragment.emptyLayout.setVisibility(View.GONE);
                // Paging example: when on page 2, a load-more response sets page 3, while a
                // refresh sets page 1 and clears banners before the new items are added.
                if (this.holder.loadMore) {
                    this.holder.fragment
                            .pageBean.setCurrentPage(
                            this.holder.fragment.pageBean
                                    .getCurrentPage() + 1);
                } else {
                    this.holder.fragment.pageBean.setCurrentPage(1);
                }

                this.holder.fragment.pageBean.setTotalCount(response.getTotalCount());
                if (!this.holder.loadMore) {
                    this.holder.fragment.banners.clear();
                }

                if (response.getTotalCount() > 0) {
                    this.holder.fragment.banners.addAll(response.getList());
                }

                // The list is changed here, before the UI post; a detached fragment still gets the
                // data but no screen refresh.
                if (this.holder.fragment.getActivity() != null) {
                    this.holder.fragment.getActivity()
                            .runOnUiThread(new HotRefreshRunnable(this));
                }

            }
        }
    }

    @Override
    public void onError(final int code, final Object payload) {
        if (this.holder.fragment.getActivity() != null) {
            this.holder.fragment.getActivity()
                    .runOnUiThread(new HotErrorRunnable(this, code, payload));
        }

    }

}
