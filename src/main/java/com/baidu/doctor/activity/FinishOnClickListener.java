/*
 * Click listener that closes the given AboutActivity by calling its finish method.
 */
package com.baidu.doctor.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final AboutActivity activity;

    FinishOnClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
