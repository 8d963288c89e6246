/*
 * Handles the answer to saving a group's member changes. Any success, whatever the response holds,
 * dismisses loading, returns RESULT_OK to the caller and closes PatientGroupMemberActivity. Errors
 * dismiss loading and show a toast.
 */
package com.baidu.doctor.activity;

import android.app.Activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PatientGroupSaveResponse;
import com.common.util.Tools;

/**
 * 更改分组成员回调
 */
class GroupMemberSaveCallback implements ApiRequest.ResultCallback<PatientGroupSaveResponse> {
    final PatientGroupMemberActivity activity;

    GroupMemberSaveCallback(PatientGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PatientGroupSaveResponse result) {
        activity.dismissLoadingOnDestroy();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(int errorCode, Object errorMsg) {
        activity.dismissLoadingOnDestroy();
        if (Tools.hasNetworkError()) {
            // When a network error is flagged, errorMsg's text is preferred, and the network-error
            // string is the fallback when it is null.
            ToastUtil.getInstance().show(errorMsg == null ? activity.getString(R.string.common_net_error) : errorMsg.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
