/*
 * Handles the image upload result. Success stores the returned path in the activity and marks the
 * selection state; failure shows a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.ToastUtil;

class SafetyUploadCallback implements ImageUploadRequest.ImageUploadListener
{
    SafetyUploadCallback(SafetyCertificationActivity activity)
    {
        this.activity = activity;
    }

    private final SafetyCertificationActivity activity;

    @Override
    public void onUploadFailed(int code, String reason)
    {
        ToastUtil.getInstance().show("\u4e0a\u4f20\u5931\u8d25");
    }

    @Override
    public void onUploadSucceeded(String resultPath)
    {
        // A null path keeps the previous imagePath, but the selection state is still set to true.
        if (resultPath != null)
        {
            activity.imagePath = resultPath;
        }
        activity.updateSelectState(true);
    }
}
