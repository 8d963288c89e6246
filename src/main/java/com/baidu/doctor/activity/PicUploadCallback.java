/*
 * Stores the certificate picture URLs returned by an upload on DoctorCertActivity. A toast appears
 * when the result is empty, or when the upload fails with a message.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.ToastUtil;

/**
 * 证件图片上传回调
 *
 */
class PicUploadCallback implements ImageUploadRequest.ImageUploadListener {

    final DoctorCertActivity activity;

    PicUploadCallback(DoctorCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceeded(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            // The result is split on the | character. For example, a|b|c gives a as the original
            // picture and c as the thumbnail, and a string with no | sets both fields to the same
            // URL.
            String[] urls = picUrl.split("\\|");

            // 证件原图
            activity.certificatePic = urls[0];
            // 证件原始图的小图
            activity.certificateThumbnail = urls[urls.length - 1];
        } else {
            ToastUtil.getInstance().show(activity.getString(R.string.pic_upload_fail));
        }
    }

    @Override
    public void onUploadFailed(int errCode, String errMsg) {
        if (1 == errCode && !TextUtils.isEmpty(errMsg)) {
            ToastUtil.getInstance().show(errMsg);
        }
    }
}
