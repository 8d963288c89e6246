/*
 * Click handler that calls submitText on the short-edit activity, the same action as the reload
 * listener.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ShortEditRefreshListener implements View.OnClickListener {

    final BaseShortEditActivity activity;

    ShortEditRefreshListener(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitText();
    }
}
