/*
 * Handles the outcome of an image upload for PatientDataInputContentFragment. A success result is
 * split into big and small image URLs and added as a PictureItem. A failure adds null and shows
 * either the server message or a network-error toast.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

class PictureUploadCallback implements ImageUploadRequest.ImageUploadListener {
    final PatientDataInputContentFragment fragment;

    PictureUploadCallback(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadSucceeded(String result) {
        Logger.debug("devlog", "上传图片收到的URL==" + result);
        PictureItem item = new PictureItem();
        // The result holds the big image URL first and the small one last, separated by '|'
        String[] parts = result.split("\\|");
        // Example: "a|b|c" gives big a and small c, with b ignored; "a" or "a|" splits into one
        // part, so nothing is added.
        if (parts.length >= 2) {
            Logger.debug("devlog", "解析：" + parts[0] + "-----" + parts[parts.length - 1]);
            item.setBigImg(parts[0]);
            item.setSmallImg(parts[parts.length - 1]);
            this.fragment.addPicture(item);
        }

    }

    @Override
    public void onUploadFailed(int code, String message) {
        // addPicture receives null before any toast, so the fragment is called even when the
        // upload produced no picture.
        this.fragment.addPicture((PictureItem) null);
        if (Tools.isNetworkAvailable()) {
            ToastUtil.getInstance()
                    .show(message);
        } else {
            ToastUtil.getInstance()
                    .showRes(R.string.net_error);
        }

    }
}
