/*
 * Click handler that runs the evaluation detail activity's onBackPressed, so the click behaves
 * like the system back key.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 评论详情的点击处理
 *
 */
class EvaluationDetailClickListener implements View.OnClickListener {

    final EvaluationDetailActivity activity;

    EvaluationDetailClickListener(EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
