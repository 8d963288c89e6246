/*
 * Closes the picture viewer activity when the close control is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ImPicViewCloseListener implements View.OnClickListener {

    final ImPicViewActivity activity;

    ImPicViewCloseListener(ImPicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
