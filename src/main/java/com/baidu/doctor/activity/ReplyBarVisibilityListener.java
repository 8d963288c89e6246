package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.views.EvaluationInputBar;

/**
 * 用于输入框和回复按钮的显示变化
 *
 */
class ReplyBarVisibilityListener implements EvaluationInputBar.VisibilityChangedListener {

    final EvaluationDetailActivity activity;

    ReplyBarVisibilityListener(EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // A visible input bar hides the reply button. Any other visibility reloads the details
        // through loadData.
        if (visibility == View.VISIBLE) {
            activity.findViewById(R.id.btnReply).setVisibility(View.GONE);
        } else {
            activity.loadData();
        }
    }
}
