/*
 * Finishes one image upload by recording the local image name against the returned URL and
 * inserting the image into the editor under that local name; errors close the loading indicator
 * and show a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;

/**
 * 图片上传回调
 */
class ImageUploadCallback implements ApiRequest.ResultCallback<String> {

    final PatientEduInputActivity activity;

    final String imageName;

    ImageUploadCallback(PatientEduInputActivity activity, String imageName) {
        this.activity = activity;
        this.imageName = imageName;
    }

    @Override
    public void onSuccess(String imageUrl) {
        activity.dismissLoadingOnDestroy();
        if (imageUrl == null) {
            // A null URL is routed through onError with the upload-error text, which is non-null
            // and so is what the toast shows.
            onError(-1, activity.getString(R.string.upload_error));
        } else {
            Logger.debug("edu", imageUrl.toString());
            // ContentFetchCallback later swaps each local name for this URL before saving, and
            // this map's size is the 30-image cap in AddImageClickListener.
            activity.identityMap.put(imageName, imageUrl);
            // The editor receives the local name, not the URL, which keeps the text matching the
            // map keys.
            activity.editor.insertImage(imageName, true);
        }
    }

    @Override
    public void onError(int statusCode, Object error) {
        activity.dismissLoadingOnDestroy();
        String errorMsg = activity.getString(R.string.tip_net_work_error);
        if (error != null) {
            errorMsg = error.toString();
            Logger.debug("edu", "errorMsg = " + errorMsg);
        }
        BaseActivity.showToast(errorMsg);
    }
}
