package com.baidu.doctor.activity;

import android.view.View;

/**
 * Back button on the reply screen; delegates to finishWithOwnReplyResult.
 */
class EvaluationDetailReplyBackListener implements View.OnClickListener {

    final EvaluationDetailReplyActivity activity;

    EvaluationDetailReplyBackListener(EvaluationDetailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithOwnReplyResult();
    }

}
