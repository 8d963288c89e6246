/*
 * Receives the server answer after a patient group delete has been confirmed. It reaches the group
 * manager activity through the confirm listener and that listener's long-click listener, and
 * always dismisses the loading indicator first. A true result removes the deleted group from the
 * adapter's list and redraws it. Other outcomes only show a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.extramodel.PatientGroupDeleteResponse;
import com.common.util.Tools;

import java.util.List;

class GroupDeleteCallback implements ApiRequest.ResultCallback<PatientGroupDeleteResponse> {
    final GroupDeleteConfirmListener listener;

    GroupDeleteCallback(GroupDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(PatientGroupDeleteResponse result) {
        listener.longClickListener.activity.dismissLoadingOnDestroy();
        if (result.getResult()) {
            List<PatientGroup> groups = listener.longClickListener.activity.adapter.getPatientGroups();
            // List.remove matches by equals against the PatientGroup held by the confirm listener.
            // The list is then set back on the adapter before the redraw.
            groups.remove(listener.group);
            listener.longClickListener.activity.adapter.setPatientGroups(groups);
            listener.longClickListener.activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().showRes(R.string.common_net_error);
        }
    }

    @Override
    public void onError(int errorCode, Object errorMsg) {
        listener.longClickListener.activity.dismissLoadingOnDestroy();
        // Tools.hasNetworkError chooses between the network-error and request-failed messages;
        // errorCode and errorMsg are not read.
        if (Tools.hasNetworkError()) {
            ToastUtil.getInstance().showRes(R.string.common_net_error);
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }

    }
}
