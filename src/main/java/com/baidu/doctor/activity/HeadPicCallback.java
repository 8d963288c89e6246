/*
 * After a head picture upload succeeds, copies the large and small remote URLs from the activity's
 * headPicHelper into editInfo; a failed upload leaves editInfo unchanged.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;

/**
 * 头像上传回调
 *
 */
class HeadPicCallback implements ImageUploadRequest.ImageUploadListener {
    final DoctorPersonalInfoActivity activity;

    HeadPicCallback(DoctorPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String picUrls) {
        /* 头像大小图URL保存 */
        activity.editInfo.setHeadPic(activity.headPicHelper.getRemoteUrlBig());
        activity.editInfo.setHeadThumbnail(activity.headPicHelper.getRemoteUrlSmall());
    }

    @Override
    public void onUploadFailed(int code, String msg) {
    }
}
