package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;

/**
 * The uploaded second qualification picture: its big and small addresses ("big|...|small") go
 * with the submit; a failed upload clears them.
 */
class SecondPicUploadListener implements ImageUploadRequest.ImageUploadListener {
    final DoctorQualificationCheckIn activity;

    SecondPicUploadListener(DoctorQualificationCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String urls) {
        String[] parts = urls.split("\\|");
        activity.pic1Url = parts[0];
        activity.pic2Url = parts[parts.length - 1];
    }

    @Override
    public void onUploadFailed(int statusCode, String errorMsg) {
        activity.pic1Url = "";
        activity.pic2Url = "";
    }
}
