package com.baidu.doctor.activity;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.dialog.InvitateDoctorQrCodeDialog;
import com.baidu.doctordatasdk.dao.MyInfoResponse;

/**
 * Face-to-face invite: shows the signed-in doctor's card with a QR code of the face-to-face invite
 * link for the page's id.
 */
class FaceToFaceShareTask implements Runnable {

    final InviteDoctorActivity activity;
    final String ucId;

    FaceToFaceShareTask(InviteDoctorActivity activity, String ucId) {
        this.activity = activity;
        this.ucId = ucId;
    }

    @Override
    public void run() {
        MyInfoResponse info = DoctorApplication.getInstance().getMyInfo();
        if (info == null) {
            return;
        }
        new InvitateDoctorQrCodeDialog(activity, info.getName(), info.getTitle(), info.getHospitalName(),
                info.getDepartment(), info.getGoodAtDisease(), activity.buildFaceToFaceUrl(ucId),
                info.getHeadThumbnail()).show();
    }
}
