/*
 * Click handler that calls submitNumber on the short-edit activity, whatever view was clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ShortEditSubmitListener implements View.OnClickListener {

    final BaseShortEditActivity activity;

    ShortEditSubmitListener(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNumber();
    }
}
