/*
 * Hides the activity's top layout while the watched view holds focus and shows it again once focus
 * leaves.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 当语料输入框获得焦点是隐藏头部
 */
class BottomViewFocusListener implements View.OnFocusChangeListener {
    final PatientEduInputActivity activity;

    BottomViewFocusListener(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // GONE rather than INVISIBLE, so the header also gives up its space in the layout.
            activity.topLayout.setVisibility(View.GONE);
        } else {
            activity.topLayout.setVisibility(View.VISIBLE);
        }
    }
}
