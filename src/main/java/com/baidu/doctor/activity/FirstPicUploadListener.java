package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;

/**
 * The uploaded first qualification picture (the one the step requires): its big and small
 * addresses ("big|...|small") go with the submit; a failed upload clears them.
 */
class FirstPicUploadListener implements ImageUploadRequest.ImageUploadListener {
    final DoctorQualificationCheckIn activity;

    FirstPicUploadListener(DoctorQualificationCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String urls) {
        String[] parts = urls.split("\\|");
        activity.licenseNo = parts[0];
        activity.licenseName = parts[parts.length - 1];
    }

    @Override
    public void onUploadFailed(int statusCode, String errorMsg) {
        activity.licenseNo = "";
        activity.licenseName = "";
    }
}
