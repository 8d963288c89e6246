package com.baidu.doctor.photo;

import com.baidu.doctor.utils.ToastUtil;

/**
 * Applies an upload outcome to its ImageUploadRequest and then informs the request's listener. On
 * success the remote string is stored. On failure a toast is shown, and a cropped picture is
 * cleared from both the paths and the image view.
 */
class UploadResultHandler implements ImageUploader.UploadCallback {
    final ImageUploadRequest owner;

    UploadResultHandler(ImageUploadRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // An empty string makes setRemoteUrls return false without touching the stored URLs.
        owner.setRemoteUrls("");
        if (statusCode == 413) {
            // 图片过大
            ToastUtil.getInstance().show("图片过大，请重新选择!");
        } else {
            ToastUtil.getInstance().show(owner.getErrorMessage());
        }
        if (owner.isCropped()) {
            // Clearing both local paths and the changed flag before refreshing makes the view drop
            // the cropped picture that failed to upload.
            owner.setLocalPathSmall("");
            owner.setLocalPathBig("");
            owner.setChanged(false);
            owner.refreshImageView();
        }
        if (owner.listener != null) {
            owner.listener.onUploadFailed(statusCode, error);
        }
    }

    @Override
    public void onSuccess(String remoteUrl) {
        // For example, "b|s" is stored and clears changed, while a single URL "b" is not stored
        // and leaves changed set to true.
        owner.setChanged(!owner.setRemoteUrls(remoteUrl));
        if (owner.listener != null) {
            owner.listener.onUploadSucceeded(remoteUrl);
        }
    }
}
