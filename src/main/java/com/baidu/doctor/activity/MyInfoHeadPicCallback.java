package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;

/**
 * Hands the outcome of the head picture upload to the profile screen, which keeps the uploaded
 * addresses or drops the picked picture.
 */
class MyInfoHeadPicCallback implements ImageUploadRequest.ImageUploadListener {
    final MyInfoActivity activity;

    MyInfoHeadPicCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String urls) {
        activity.onUploadResult(true, -1);
    }

    @Override
    public void onUploadFailed(int statusCode, String errorMsg) {
        activity.onUploadResult(false, -1);
    }
}
