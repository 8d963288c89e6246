/*
 * Finishes a patient deletion started by DeletePatientConfirmListener. In both outcomes the
 * loading indicator is dismissed first. A success removes the row from the list adapter, and an
 * error shows a toast.
 */
package com.baidu.doctor.activity;

import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.common.util.Tools;

class DeletePatientCallback implements ApiRequest.ResultCallback<Boolean> {
    final DeletePatientConfirmListener listener;

    DeletePatientCallback(DeletePatientConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean isIn) {
        listener.listener.activity.dismissLoadingOnDestroy();

        int headerCount = ((ListView) listener.listener.activity.listView.getRefreshableView()).getHeaderViewsCount();
        // The list view counts header rows in its positions while the adapter does not; with one
        // header, a long-pressed position of 3 removes adapter cell 2.
        int index = listener.position - headerCount;

        listener.listener.activity.cellAdapter.getCells().remove(index);
        listener.listener.activity.cellAdapter.notifyDataSetChanged();
        ToastUtil.getInstance().showRes(R.string.message_detail_delete_success);
    }

    @Override
    public void onError(int errorId, Object errorMsg) {
        listener.listener.activity.dismissLoadingOnDestroy();

        // With no network a fixed failure message is shown; otherwise the server's message is
        // shown, or a generic network error when that message is null.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        } else {
            Object msg = errorMsg;
            if (msg == null) {
                msg = listener.listener.activity.getString(R.string.common_net_error);
            }
            ToastUtil.getInstance().show(msg.toString());
        }
    }
}
