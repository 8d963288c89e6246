/*
 * Click listener that forwards each click on its view to MyActivity.openAptReward.
 */
package com.baidu.doctor.activity;

import android.view.View;

class MyActivityClickListener implements View.OnClickListener {

    final MyActivity activity;

    MyActivityClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAptReward();
    }

}
