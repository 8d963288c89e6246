/*
 * Opens the fragment's image picker when a picture in the horizontal picture strip is clicked; the
 * clicked position is not used, so every picture leads to the same picker.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.views.HorizontalPicScrollView;

class PatientPicScrollHandler implements HorizontalPicScrollView.OnPicClickListener {

    final PatientDataInputContentFragment fragment;

    PatientPicScrollHandler(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicClick(int position) {
        fragment.picSelectDialog.pickImage();
    }
}
