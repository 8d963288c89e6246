package com.baidu.doctor.activity;

import com.baidu.doctor.photo.TaskQueue;

/**
 * Each finished upload of the picture step tries the next step, which opens once head, ID and
 * certificate (and a picked title) all have their server addresses.
 */
class UploadCallback implements TaskQueue.QueueIdleListener {
    final ClaimDoctorUploadResActivity activity;

    UploadCallback(ClaimDoctorUploadResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueueIdle() {
        activity.submitIfAllUploaded();
    }
}
