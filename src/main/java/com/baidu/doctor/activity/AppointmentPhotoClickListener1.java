/*
 * Opens PictureViewer on the appointment photo list with the start index fixed at 1, the second
 * photo; the sibling classes differ only in this index.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.photo.PictureViewer;

import java.util.ArrayList;

class AppointmentPhotoClickListener1 implements View.OnClickListener {
    final ArrayList list;
    final AppointmentDetailActivity activity;

    AppointmentPhotoClickListener1(AppointmentDetailActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        PictureViewer.showPictures(list, 1);
    }
}
