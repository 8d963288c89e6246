package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;

/**
 * The uploaded third picture (required when the step asks for the practising licence): its big
 * and small addresses ("big|...|small") go with the submit; a failed upload clears them.
 */
class ThirdPicUploadListener implements ImageUploadRequest.ImageUploadListener {
    final DoctorQualificationCheckIn activity;

    ThirdPicUploadListener(DoctorQualificationCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String urls) {
        String[] parts = urls.split("\\|");
        activity.pic3Url = parts[0];
        activity.pic4Url = parts[parts.length - 1];
    }

    @Override
    public void onUploadFailed(int statusCode, String errorMsg) {
        activity.pic3Url = "";
        activity.pic4Url = "";
    }
}
