/*
 * Click listener for the done action of a BaseShortEditActivity, handing off to its submitNumber
 * method.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ShortEditDoneClickListener implements View.OnClickListener {
    final BaseShortEditActivity activity;

    ShortEditDoneClickListener(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNumber();
    }
}
