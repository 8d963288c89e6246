/*
 * Tapping the view this is set on finishes the given activity, so the previous screen shows again.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.view.View;

/**
 * 返回上一页
 */
class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
