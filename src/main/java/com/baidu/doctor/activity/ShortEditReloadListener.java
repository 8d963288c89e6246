/*
 * Click handler that calls submitText on the short-edit activity whenever its view is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ShortEditReloadListener implements View.OnClickListener {

    final BaseShortEditActivity activity;

    ShortEditReloadListener(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitText();
    }
}
