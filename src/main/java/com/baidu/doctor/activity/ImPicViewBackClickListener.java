/*
 * Closes the picture viewer activity when the back control is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ImPicViewBackClickListener implements View.OnClickListener {

    final ImPicViewActivity activity;

    ImPicViewBackClickListener(ImPicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
