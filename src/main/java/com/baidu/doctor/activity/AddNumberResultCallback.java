/*
 * Handles the result of an add-number request from the short-edit screen, branching on the
 * activity's type. Type 403 calls setHasSettedHaoYuan(1) on the cached doctor status and saves it.
 * Type 24 hands off to CompleteAuthFlow and stops. Other types go straight to the success toast
 * and finish.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.CompleteAuthFlow;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.common.util.Tools;

class AddNumberResultCallback implements ApiRequest.ResultCallback<CommonReturnResult> {

    final BaseShortEditActivity activity;

    AddNumberResultCallback(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonReturnResult data) {
        if (activity.type == 403) {
            DoctorStatus status = CertificationUtil.getInstance().getDoctorStatus();
            if (status != null) {
                status.setHasSettedHaoYuan(1);
                CertificationUtil.getInstance().updateDoctorStatus(status);
            }
        } else {
            if (activity.type == 24) {
                // Returns early, so for type 24 no toast is shown and the activity is not finished
                // here.
                CompleteAuthFlow.advance(activity, true);
                return;
            }
        }

        if (data.getResult().equals("true")) {
            ToastUtil.getInstance().show(activity.getResources().getString(R.string.add_number_edit_success));
        }

        activity.finish();
    }

    @Override
    public void onError(int code, Object msg) {
        // Errors show the generic request_fail toast when offline; otherwise the server message is
        // shown if there is one.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        } else {
            if (msg != null) {
                ToastUtil.getInstance().show(msg.toString());
            }
        }
    }
}
