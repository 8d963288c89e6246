package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;

/**
 * The uploaded head picture of the second check-in step: its big and small addresses
 * ("big|...|small") are kept for the submit; a failed upload leaves the step without a head
 * picture.
 */
class HeadPickCallback implements ImageUploadRequest.ImageUploadListener {
    final DoctorMoreInfoCheckIn activity;

    HeadPickCallback(DoctorMoreInfoCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String urls) {
        String[] parts = urls.split("\\|");
        activity.headPicUrl = parts[0];
        activity.headThumbnailUrl = parts[parts.length - 1];
    }

    @Override
    public void onUploadFailed(int statusCode, String errorMsg) {
        activity.headPicUrl = "";
        activity.headThumbnailUrl = "";
    }
}
