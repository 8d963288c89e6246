/*
 * Reply handling for requestDoctorInfoWithExtra, the save that also carries an appId. Success
 * stores the sent MyInfoResponse as the app's current info, refreshes certification and good-at
 * flags, and forwards the raw reply to DoctorInfoRequest.listener. Failure shows a toast and
 * forwards only while the network is available.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.common.util.Tools;

final class MyInfoUpdateCallback implements ApiRequest.ResultCallback<ApiRequest.ApiResponse<Integer>> {
    final MyInfoResponse response;

    MyInfoUpdateCallback(MyInfoResponse response) {
        this.response = response;
    }

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Integer> res) {
        DoctorApplication.getInstance().setMyInfo(this.response);
        if(res != null) {
            AppPreferences.getInstance().setDataIntegrity(res.getData());
        }

        // 认证状态
        if (CertificationUtil.getInstance().getCertificateStatus()
                == CertificationUtil.CertificateStatus.CertificationRejected) {
            // Certification moves from rejected to pending only after a save succeeds, and
            // listeners are notified at once.
            CertificationUtil.getInstance().setCertificateStatus(
                    CertificationUtil.CertificateStatus.PendingCertification);

            ListenerManager.getInstance().notifyListeners();
        }

        // 更新擅长信息
        if (!TextUtils.isEmpty(response.getGoodAtDisease())
                || !TextUtils.isEmpty(response.getGoodAtDiseaseAlone())) {
            // When either good-at field is non-empty, the stored status is marked as set.
            // Listeners are notified even when no status exists.
            DoctorStatus doctorStatus = CertificationUtil.getInstance().getDoctorStatus();
            if (doctorStatus != null) {
                doctorStatus.setHasSettedGoodAt(1);
                CertificationUtil.getInstance().updateDoctorStatus(doctorStatus);
            }
            // 通知监听者擅长信息已更新
            ListenerManager.getInstance().notifyListeners();
        }

        if (DoctorInfoRequest.listener != null) {
            DoctorInfoRequest.listener.onSuccess(res);
        }
    }

    @Override
    public void onError(int responseCode, Object errorMsg) {
        // With no network, a generic failure toast is shown and the listener is not called.
        if(!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        } else {
            if(1 == responseCode && errorMsg != null) {
                ToastUtil.getInstance().show(String.valueOf(errorMsg));
            }
            if (DoctorInfoRequest.listener != null) {
                DoctorInfoRequest.listener.onFailure(responseCode, errorMsg);
            }
        }
    }
}
