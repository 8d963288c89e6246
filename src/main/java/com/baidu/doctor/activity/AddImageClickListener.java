/*
 * Handles taps on the editor's image-insert control: it closes the soft keyboard, then either
 * refuses with a toast once 30 images are recorded or opens the picture picker for a result.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.R;

/**
 * 图片上传
 */
class AddImageClickListener implements View.OnClickListener {

    final PatientEduInputActivity activity;

    AddImageClickListener(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSoftKeyboard();
        // identityMap gains an entry for each successful upload (see ImageUploadCallback), so its
        // size counts images already added; at 30 or more the picker is not opened.
        if (activity.identityMap.size() >= 30) {
            BaseActivity.showToastById(R.string.tip_patient_image_upload_count_max);
        } else {
            Intent intent = new Intent(activity, SelectPicPopupActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}
