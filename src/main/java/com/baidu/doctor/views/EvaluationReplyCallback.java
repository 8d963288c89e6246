/*
 * Handles the result of a reply request started by EvaluationSubmitListener. On success it
 * notifies the host activity, stores the returned EvaluationExtra, clears and hides the input bar,
 * and shows a custom toast centered vertically. On failure it shows a request-failure toast
 * instead. Both outcomes dismiss the progress dialog that the submit listener opened.
 */
package com.baidu.doctor.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.EvaluationExtra;
import com.baidu.doctordatasdk.db.EvaluationExtraDbHelper;
import com.baidu.doctordatasdk.log.Logger;

class EvaluationReplyCallback implements ApiRequest.ResultCallback<EvaluationExtra> {
	final EvaluationSubmitListener  submitListener;
	/**
	 * The dialog shown while the request runs; each callback dismisses it.
	 */
	final ProgressDialog progressDialog;

	EvaluationReplyCallback(EvaluationSubmitListener submitListener, ProgressDialog progressDialog) {
		this.submitListener = submitListener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSuccess(EvaluationExtra data) {
		this.submitListener.inputBar.notifyHostActivity();
		
		// The saved record is the server's returned data, not the text typed in the input bar.
		EvaluationExtraDbHelper.getInstance().save(data);
		this.submitListener.inputBar.contentEdit.setText("");
		this.progressDialog.dismiss();
		this.submitListener.inputBar.hideInput();
    	
        // Inflates through the application context, not through the input bar's context.
        LayoutInflater inflater = (LayoutInflater) DoctorApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tipsView = inflater.inflate(R.layout.layout_evaluation_reply_toast, null);
		
		Toast toast = new Toast(DoctorApplication.getInstance());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(tipsView);
		toast.show();
	}

	@Override
	public void onError(int errno, Object data) {
		this.progressDialog.dismiss();
		Logger.debug("EvaluationInputBar", "addReply Failed");
		ToastUtil.getInstance().showRes(R.string.request_fail);
	}
}
