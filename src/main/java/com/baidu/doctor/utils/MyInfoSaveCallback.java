/*
 * Handles the reply to requestDoctorInfo. On success it makes the saved profile the app's current
 * one and updates certification and good-at state. On error it picks a toast. In both cases it
 * then hands off to DoctorInfoRequest.listener when one is set, unless the network is down.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.common.util.Tools;

final class MyInfoSaveCallback implements ApiRequest.ResultCallback<ApiRequest.ApiResponse<Integer>> {
    final MyInfoResponse response;

    MyInfoSaveCallback(MyInfoResponse response) {
        this.response = response;
    }

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Integer> res) {
        DoctorApplication.getInstance().setMyInfo(this.response);
        if (res != null) {
            // The server's data is stored as the data integrity value. A null reply skips only
            // this step.
            AppPreferences.getInstance().setDataIntegrity(res.getData());
        }

        // 认证状态
        if (CertificationUtil.getInstance().getCertificateStatus()
                == CertificationUtil.CertificateStatus.CertificationRejected) {
            // A successful save while certification is rejected sets it to pending and notifies
            // listeners. Both branches here can notify, so listeners may be called twice.
            CertificationUtil.getInstance().setCertificateStatus(
                    CertificationUtil.CertificateStatus.PendingCertification);

            ListenerManager.getInstance().notifyListeners();
        }

        // 更新擅长信息
        if (!TextUtils.isEmpty(response.getGoodAtDisease())
                || !TextUtils.isEmpty(response.getGoodAtDiseaseAlone())) {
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
        if(!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        } else {
            // Only response code 1 with a message shows the server's text. Other codes show no
            // toast but still reach the listener.
            if(1 == responseCode && errorMsg != null) {
                ToastUtil.getInstance().show(String.valueOf(errorMsg));
            }
            if (DoctorInfoRequest.listener != null) {
                DoctorInfoRequest.listener.onFailure(responseCode, errorMsg);
            }
        }

    }
}
