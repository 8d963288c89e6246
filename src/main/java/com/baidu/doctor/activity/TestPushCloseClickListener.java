/*
 * Closes TestPushActivity by calling finish() when the bound view is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class TestPushCloseClickListener implements View.OnClickListener {
    final TestPushActivity activity;

    TestPushCloseClickListener(TestPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
