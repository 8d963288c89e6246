/*
 * Sends the trimmed text of the evaluation input bar as a reply to the bar's targetId. It records
 * a statistics event and shows a progress dialog, then passes both to EvaluationReplyCallback,
 * which dismisses the dialog. Blank input only shows a prompt toast.
 */
package com.baidu.doctor.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ListRequestManager;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;

class EvaluationSubmitListener implements View.OnClickListener {
	final EvaluationInputBar inputBar;

	EvaluationSubmitListener(EvaluationInputBar inputBar) {
		this.inputBar = inputBar;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		String replyText = this.inputBar.contentEdit.getText().toString().trim();

		Logger.debug("EvaluationInputBar", "Submit Reply: " + replyText);
		
		// Because the text is trimmed first, whitespace-only input counts as empty and nothing is
		// sent.
		if (replyText.length() > 0) {
			Context context = this.inputBar.getContext();
			StatService.onEvent(context, "reply_submit", "default");

			ProgressDialog progressDialog = ProgressDialog.show(this.inputBar.getContext(), "提示", "正在提交回复...");
            
			ListRequestManager.getInstance().addReply(null, this.inputBar.targetId, replyText, new EvaluationReplyCallback(this, progressDialog));
		} else {
			ToastUtil.getInstance().show("请输入回复的内容");
		}
	}
}
