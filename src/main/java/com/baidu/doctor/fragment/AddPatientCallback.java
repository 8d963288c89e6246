/*
 * Handles the server reply to the request started in AddPatientFragment. A result string of "true"
 * shows the send_sms_done toast and clears the phone field, and an error with errno 1 and a
 * payload toasts that payload.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

class AddPatientCallback implements ApiRequest.ResultCallback<CommonReturnResult> {

    final AddPatientFragment fragment;

    AddPatientCallback(AddPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommonReturnResult result) {
        // The comparison is against the exact literal, so any other value, even "True", leaves the
        // field as typed; a null getResult() would throw here.
        if (result.getResult().equals("true")) {
            ToastUtil.getInstance().showRes(R.string.send_sms_done);
            fragment.phoneEdit.setText("");
        }
    }

    @Override
    public void onError(int errno, Object obj) {
        // Any other error code, or a null payload, is dropped without feedback.
        if (errno == 1 && obj != null) {
            ToastUtil.getInstance().show(obj.toString());
        }
    }
}
