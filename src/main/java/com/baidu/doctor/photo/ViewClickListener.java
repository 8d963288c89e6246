/*
 * Views the slot's picture if one is set; otherwise it opens the chooser instead.
 */
package com.baidu.doctor.photo;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final ImagePicker helper;

    ViewClickListener(ImagePicker helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.isEmpty()) {
            helper.pickImage();
        } else {
            helper.viewImage();
        }
    }
}
