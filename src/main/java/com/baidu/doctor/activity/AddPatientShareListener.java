/*
 * Reports the outcome of a share started from AddPatientActivity with a toast for cancel, error
 * and object-form success. Only the JSONObject completion also posts an AddPatientRunnable built
 * on this listener to the app's main handler. The array and no-argument completions do nothing.
 */
package com.baidu.doctor.activity;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AddPatientShareListener implements com.baidu.cloudsdk.d {

    final AddPatientActivity activity;

    AddPatientShareListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtil.getInstance().showRes(R.string.doctor_share_canceled_title);
    }

    @Override
    public void onComplete(JSONArray array) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onComplete(JSONObject object) {
        // The runnable runs 500 ms later on the main handler, so the success toast below appears
        // first.
        DoctorApplication.getInstance().getMainHandler().postDelayed(new AddPatientRunnable(this), 500);
        ToastUtil.getInstance().showRes(R.string.doctor_share_succeed_title);
    }

    @Override
    public void onError(BaiduException exception) {
        ToastUtil.getInstance().showRes(R.string.doctor_share_failed_title);

    }

}
