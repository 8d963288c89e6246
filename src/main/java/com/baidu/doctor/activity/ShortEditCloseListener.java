/*
 * Click handler that finishes the short-edit activity it holds, regardless of which view was
 * clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ShortEditCloseListener implements View.OnClickListener {

    final BaseShortEditActivity activity;

    ShortEditCloseListener(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
