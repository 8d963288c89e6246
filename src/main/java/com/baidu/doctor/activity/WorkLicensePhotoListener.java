/*
 * Upload listener for the second work-license picture: on success it copies picker2's big and
 * small remote URLs into picItem2, and on failure it shows the error message as a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.ToastUtil;

class WorkLicensePhotoListener implements ImageUploadRequest.ImageUploadListener {

    final MyEditWorkLicenseActivity activity;

    WorkLicensePhotoListener(MyEditWorkLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String url) {
        activity.picItem2.setBigImg(activity.picker2.getRemoteUrlBig());
        activity.picItem2.setSmallImg(activity.picker2.getRemoteUrlSmall());
    }

    @Override
    public void onUploadFailed(int errorCode, String message) {
        ToastUtil.getInstance().show(message);
    }

}
