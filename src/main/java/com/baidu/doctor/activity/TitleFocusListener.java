/*
 * Switches uploadButton off while the title field has focus and back on when it loses focus;
 * KeyboardStateListener also turns it off when the keyboard opens over the title.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 标题获得焦点时禁用上传按钮，失去焦点时恢复
 */
class TitleFocusListener implements View.OnFocusChangeListener {

    final PatientEduInputActivity activity;

    TitleFocusListener(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.uploadButton.setEnabled(false);
        } else {
            activity.uploadButton.setEnabled(true);
        }
    }
}
