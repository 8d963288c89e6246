/*
 * Routes a freshly loaded doctor status to the next screen of the loading activity. The status is
 * first stored through CertificationUtil. A deleted doctor then goes offline, certify status 0
 * goes to certification, 1 to 5 go to the main tabs, and any other value goes to the slide screen.
 */
package com.baidu.doctor.certify;

import android.content.Context;

import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

/**
 * 处理认证状态
 */
public class CertifyStatusHandler implements CertifyCallback {

    private Context context;
    private DoctorStatus status;

    public CertifyStatusHandler(Context context, DoctorStatus status) {
        this.context = context;
        this.status = status;
    }

    @Override
    public void onCertifyResult() {
        // 根据认证结果处理跳转方式
        if (context instanceof LoadingActivity && status != null) {
            // Nothing happens unless the context is a LoadingActivity and a status exists, and the
            // status is stored before any navigation so the next screen can read it.
            CertificationUtil.getInstance().updateDoctorStatus(status);
            if (status.getIsDoctorDelete() == 1) {
                // 已删除
                ((LoadingActivity) context).goOffline();
            } else {
                switch (status.getCertifyStatus()) {
                    // Status 0 opens the certification screen (DoctorCertActivity) and closes loading.
                    case 0: {
                        ((LoadingActivity) context).goCertification();
                    }
                    break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        ((LoadingActivity) context).goTabMain();
                        break;
                    // Any value outside 0 to 5, for example -1 or 6, lands here.
                    default:
                        ((LoadingActivity) context).goSlide();
                        break;
                }
            }
        }
    }
}
