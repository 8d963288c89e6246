/*
 * Handles the answer to creating a named patient group. On success, the name given to the
 * constructor is appended to allGroupNames; nothing from the response is used. List visibility is
 * then recomputed and the group adapter redrawn, followed by a success toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PatientGroupSaveResponse;
import com.common.util.Tools;

class PatientGroupSaveCallback implements ApiRequest.ResultCallback<PatientGroupSaveResponse> {
    final PatientGroupActivity activity;
    final String groupName;

    PatientGroupSaveCallback(PatientGroupActivity activity, String name) {
        this.activity = activity;
        this.groupName = name;
    }

    @Override
    public void onSuccess(PatientGroupSaveResponse result) {

        activity.allGroupNames.add(groupName);
        // updateListVisibility runs after the name is added to allGroupNames.
        activity.updateListVisibility();
        activity.groupAdapter.notifyDataSetChanged();

        ToastUtil.getInstance().showRes(R.string.patient_add_group_success);
    }

    @Override
    public void onError(int errorCode, Object errorMsg) {
        if (Tools.hasNetworkError()) {
            // With a network error, the server's message is shown if present, otherwise the
            // network-error string.
            ToastUtil.getInstance().show(errorMsg == null ? activity.getString(R.string.common_net_error) : errorMsg.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
