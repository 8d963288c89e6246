package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.ToastUtil;

class WorkLicenseUploadListener implements ImageUploadRequest.ImageUploadListener {

    final MyEditWorkLicenseActivity activity;

    WorkLicenseUploadListener(MyEditWorkLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String url) {
        // The URLs come from picker1, not from the url argument. updateLicenseIcon runs only after
        // item 1 is filled.
        activity.picItem1.setBigImg(activity.picker1.getRemoteUrlBig());
        activity.picItem1.setSmallImg(activity.picker1.getRemoteUrlSmall());

        activity.updateLicenseIcon();
    }

    @Override
    public void onUploadFailed(int errorCode, String message) {
        ToastUtil.getInstance().show(message);
    }

}
