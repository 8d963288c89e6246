/*
 * Opens the evaluation detail screen with the reply input already showing for this evaluation. It
 * keeps its own replyChanged flag, which onReplyChanged sets and which back press returns to the
 * caller as BtnReplyChange.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.views.EvaluationInputBar;
import com.baidu.doctordatasdk.log.Logger;

public class EvaluationDetailReplyActivity extends EvaluationDetailActivity implements EvaluationInputBar.ReplyListener {

    private static final String TAG14 = EvaluationDetailReplyActivity.class.getSimpleName();

    /**
     * This field hides the parent's private replyChanged. onReplyChanged writes it, and only this
     * class's finishWithOwnReplyResult reports it.
     */
    private Boolean replyChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG14, "other ******* onCreate");
        // super.onCreate runs loadData and sets evaRawId, which showInput needs on the next line.
        super.onCreate(savedInstanceState);
        ((EvaluationInputBar) findViewById(R.id.evaluationInputBar)).showInput(evaRawId);
        // Replaces the left-button listener that the parent set in onCreate.
        getLeftButton().setOnClickListener(new EvaluationDetailReplyBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // Skips the parent's finishWithReplyResult, so the parent's flag set through
        // onDetailChanged is not reported here.
        finishWithOwnReplyResult();
    }

    final void finishWithOwnReplyResult() {
        Intent intent = new Intent();
        intent.putExtra("BtnReplyChange", replyChanged);
        setResult(RESULT_OK, intent);
        finish();
        replyChanged = false;
    }

    @Override
    public void onReplyChanged(Boolean actionFinished) {
        this.replyChanged = actionFinished;
    }

}
