/*
 * Forwards any click in the horizontal picture strip to picSelectDialog.pickImage on the fragment,
 * without using the clicked position.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.views.HorizontalPicScrollView;

class PatientPicScrollListener implements HorizontalPicScrollView.OnPicClickListener {

    final PatientDataInputContentFragment fragment;

    PatientPicScrollListener(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicClick(int pos) {
        fragment.picSelectDialog.pickImage();
    }
}
