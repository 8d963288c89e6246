/*
 * Handles a click on an upload slot. For the four known upload view ids it records a StatService
 * event with a matching event id and label. Every click then opens the chooser through the picker.
 */
package com.baidu.doctor.photo;

import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.mobstat.StatService;

class UploadClickListener implements View.OnClickListener {
    final ImagePicker helper;

    UploadClickListener(ImagePicker helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Only these four view ids record an event; any other id records nothing.
        if (v.getId() == R.id.upload_id_blank) {
            StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(),
                    "claim_uploadres_head", "head", 1);
        } else if (v.getId() == R.id.upload_id) {
            StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(),
                    "claim_uploadres_id", "id", 1);
        } else if (v.getId() == R.id.upload_certif) {
            StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(),
                    "claim_uploadres_certif", "certif", 1);
        } else if (v.getId() == R.id.upload_title) {
            StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(),
                    "claim_uploadres_title", "title", 1);
        }
        // The chooser opens for every click, whatever the view id.
        helper.pickImage();
    }
}
