/*
 * Disables the upload view while the watched view has focus and enables it again once focus
 * leaves, so upload can only be pressed outside that view.
 */
package com.baidu.doctor.fragment;

import android.view.View;

class RichTextFocusEnableListener implements View.OnFocusChangeListener {

    final RichTextFragment fragment;

    RichTextFocusEnableListener(RichTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.uploadView.setEnabled(false);
        } else {
            fragment.uploadView.setEnabled(true);
        }
    }
}
