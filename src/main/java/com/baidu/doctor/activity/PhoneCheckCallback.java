/*
 * Handles the phone check response. Code 0 means success: a caller opened with source 901 gets
 * RESULT_OK, otherwise the cached doctor status is updated, listeners are notified and the app
 * goes home. Codes 1 and 2 show the server message, and other codes show a generic server error. A
 * null response is passed on to onError.
 */
package com.baidu.doctor.activity;

import android.app.Activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ListenerManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.extramodel.PhoneCheckResponse;

/**
 * 校验请求的结果处理
 *
 */
class PhoneCheckCallback implements ApiRequest.ResultCallback<Object> {

    final DoctorCertActivity activity;

    PhoneCheckCallback(DoctorCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects a PhoneCheckResponse; a null result passes the cast and reaches the
        // else branch.
        PhoneCheckResponse response = (PhoneCheckResponse) data;

        if (response != null) {
            switch (response.getCode()) {
                case 0:
                    if (activity.getActivityFrom() == 901) {
                        // For this caller, CertificationUtil's status is set to
                        // PendingCertification before the activity returns RESULT_OK and finishes.
                        CertificationUtil.getInstance().setCertificateStatus(CertificationUtil.CertificateStatus.PendingCertification);

                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        // 手动更新本地的认证状态
                        DoctorStatus doctorStatus = CertificationUtil.getInstance().getDoctorStatus();
                        // Only statuses 0, 1 and 4 move to 2. Any other status, or no cached
                        // status, is left as it is, and listeners are notified either way.
                        if (doctorStatus != null && (doctorStatus.getCertifyStatus() == 0
                                || doctorStatus.getCertifyStatus() == 1
                                || doctorStatus.getCertifyStatus() == 4)) {
                            doctorStatus.setCertifyStatus(2);
                            CertificationUtil.getInstance().updateDoctorStatus(doctorStatus);
                        }

                        ListenerManager.getInstance().notifyListeners();

                        activity.goToHome();
                    }
                    break;
                case 1:
                case 2:
                    ToastUtil.getInstance().show(String.valueOf(response.getMsg()));
                    break;
                default:
                    ToastUtil.getInstance().show(activity.getString(R.string.server_error));
                    break;
            }
        } else {
            // Reuses onError with code 1 and an empty message.
            onError(1, "");
        }
    }

    @Override
    public void onError(int code, Object data) {
        if (code == 1 && data != null) {
            ToastUtil.getInstance().show(String.valueOf(data));
        }
    }
}
