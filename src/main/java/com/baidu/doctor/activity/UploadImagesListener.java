package com.baidu.doctor.activity;

import com.baidu.doctor.photo.TaskQueue;

/**
 * Each finished upload of the picture step tries the next step, which opens once the required
 * pictures all have their server addresses.
 */
class UploadImagesListener implements TaskQueue.QueueIdleListener {
    final ClaimDoctor_UploadResActivity activity;

    UploadImagesListener(ClaimDoctor_UploadResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueueIdle() {
        activity.goToNextStep();
    }
}
