/*
 * Handles the reply to a patient-center add request: the returned id is stored on the fragment's
 * data and the fragment's onSaveClick is then called. Errors are shown as toasts.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PatientCenterAddData;

class PatientCenterAddCallback implements ApiRequest.ResultCallback<PatientCenterAddData> {

    final PatientDataInputContentFragment fragment;

    PatientCenterAddCallback(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PatientCenterAddData data) {
        // The id is on fragment.data by the time onSaveClick runs.
        fragment.data.setId(data.getId());
        fragment.onSaveClick();
    }

    @Override
    public void onError(int errno, Object obj) {
        // errno 1 shows the server's text; every other error, or a null payload, shows a fixed
        // failure message.
        if (errno == 1 && obj != null) {
            ToastUtil.getInstance().show(obj.toString());
        } else {
            ToastUtil.getInstance().show("患教资料上传失败");
        }
    }
}
