/*
 * Click handler that leaves the evaluation page through EvaluationActivity.exitActivity rather
 * than finishing the activity directly.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 点击退出评论页面
 *
 */
class EvaluationSubmitClickListener implements View.OnClickListener {

    final EvaluationActivity activity;

    EvaluationSubmitClickListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
