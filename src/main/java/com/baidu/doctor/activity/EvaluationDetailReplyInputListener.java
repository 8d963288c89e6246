/*
 * Handles a click on the reply control of the evaluation detail screen. It logs a
 * "reply_in_evaluation_detail" statistics event, then opens the input bar.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.views.EvaluationInputBar;
import com.baidu.mobstat.StatService;

class EvaluationDetailReplyInputListener implements View.OnClickListener {

    final EvaluationDetailActivity activity;

    EvaluationDetailReplyInputListener(EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(activity, "reply_in_evaluation_detail", "default");
        EvaluationInputBar inputBar = (EvaluationInputBar) activity.findViewById(R.id.evaluationInputBar);
        // The input bar is opened for the evaluation identified by the activity's evaRawId.
        inputBar.showInput(activity.evaRawId);
    }

}
