/*
 * Click handler for the evaluation detail area. It logs the cancel, then looks up the evaluation
 * input bar in the activity's layout and hides it.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.views.EvaluationInputBar;
import com.baidu.doctordatasdk.log.Logger;

/**
 * 点击详情区域时取消回复
 *
 */
class CancelReplyClickListener implements View.OnClickListener {

    final EvaluationDetailActivity activity;

    CancelReplyClickListener(EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(EvaluationDetailActivity.TAG, "Cancel Reply by relativeLayoutEvaluationDetail");
        // The cast relies on the view with this id being an EvaluationInputBar in the current
        // layout.
        EvaluationInputBar inputView = (EvaluationInputBar) activity.findViewById(R.id.evaluationInputBar);
        inputView.hideInput();
    }
}
