/*
 * Receives image upload results for the patient data form. A successful reply is split into big
 * and small image addresses and added to the fragment as a PictureItem; a failure adds null and
 * toasts the message.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.baidu.doctordatasdk.log.Logger;

class PictureUploadCallback2 implements ImageUploadRequest.ImageUploadListener {

    final PatientDataInputContentFragment fragment;

    PictureUploadCallback2(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadSucceeded(String url) {
        Logger.debug("devx", "上传图片收到的URL==" + url);
        PictureItem item = new PictureItem();
        // The reply is split on a literal '|': "a|b|c" gives big image a and small image c, middle
        // parts ignored; a reply with no '|' yields one group and adds nothing.
        String[] groups = url.split("\\" + "|");
        if (groups.length >= 2) {
            Logger.debug("devx", "解析：" + groups[0] + "-----" + groups[groups.length - 1]);
            item.setBigImg(groups[0]);
            item.setSmallImg(groups[groups.length - 1]);

            fragment.addPicture(item);
        }
    }

    @Override
    public void onUploadFailed(int errorCode, String msg) {
        // A failed upload still calls addPicture, with null, before the toast.
        fragment.addPicture(null);
        ToastUtil.getInstance().show(msg);
    }
}
