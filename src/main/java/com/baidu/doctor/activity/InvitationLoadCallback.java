/*
 * Receives the invitation-list response for MyInvitationActivity.LoadInvitationTask, updates the
 * page counter, counts and summary text on the outer activity, fills or extends its list, then
 * posts InvitationRefreshRunnable to the UI thread; errors and null results post
 * InvitationErrorRunnable instead.
 */
package com.baidu.doctor.activity;

import android.text.Html;
import android.text.Spanned;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.MyInvitationResponse;

class InvitationLoadCallback implements ApiRequest.ResultCallback<MyInvitationResponse> {

    final MyInvitationActivity.LoadInvitationTask holder;

    InvitationLoadCallback(MyInvitationActivity.LoadInvitationTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(MyInvitationResponse result) {
        if (result != null) {
            // A load-more advances the page by one (page 2 becomes 3); a fresh load resets it to
            // page 1.
            if (holder.isLoadMore) {
                holder.outer.pageBean.setCurrentPage(holder.outer.pageBean.getCurrentPage() + 1);
            } else {
                holder.outer.pageBean.setCurrentPage(1);
            }
            // The invited count serves as the total count for paging, and the two counts are kept
            // in currentPageIndex and totalPageCount for the summary text.
            holder.outer.pageBean.setTotalCount(result.getInvitedCount());
            holder.outer.currentPageIndex = result.getInvitedCount();
            holder.outer.totalPageCount = result.getRegisteredCount();

            // The summary shows the invited count and the rewarded count in red, between gray
            // text.
            Spanned info = Html.fromHtml("<font color=#666666>已经邀请 </font><font color=#ff0700>" + holder.outer.currentPageIndex + "</font><font color=#666666> 人，奖励已发放" +
                    " </font><font " + "color=#ff0700>" + holder.outer.totalPageCount
                    + "</font><font color=#666666> 人</font>");
            holder.outer.tipView.setText(info);

            // A fresh load clears the list first, so load-more appends while a refresh replaces.
            if (!holder.isLoadMore) {
                holder.outer.invitationList.clear();
            }

            // Items are added only when the invited count is above 0; with 0 the list stays as
            // cleared, or as it was for load-more.
            if (result.getInvitedCount() > 0) {
                holder.outer.invitationList.addAll(result.getList());
            }

            holder.outer.runOnUiThread(new InvitationRefreshRunnable(this));

        } else {
            // A null result is treated as error code 0, which ends the refresh without a toast.
            onError(0, null);
        }
    }

    @Override
    public void onError(int errorCode, Object errorDescription) {
        holder.outer.runOnUiThread(new InvitationErrorRunnable(this, errorCode, errorDescription));
    }

}
