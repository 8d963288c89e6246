/*
 * Hides the title field while the watched view has focus and shows it again when focus is lost;
 * GONE also frees the title's layout space for the focused view.
 */
package com.baidu.doctor.fragment;

import android.view.View;

class RichTextFocusVisibilityListener implements View.OnFocusChangeListener {

    final RichTextFragment fragment;

    RichTextFocusVisibilityListener(RichTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.titleEdit.setVisibility(View.GONE);
        } else {
            fragment.titleEdit.setVisibility(View.VISIBLE);
        }
    }
}
