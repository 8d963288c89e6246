/*
 * Receives the result of a share started by SharePopupWindow.share and keeps the share type for
 * logging. Cancel and error show a toast. The JSONObject completion shows a success toast and
 * schedules a restart of the current activity. Each result is logged on PatientActivity only when
 * the popup's context is one.
 */
package com.baidu.doctor.dialog;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientActivity;
import com.baidu.doctor.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SharePlatformCallback implements com.baidu.cloudsdk.d {
    final SharePopupWindow popup;
    final int platform;

    SharePlatformCallback(final SharePopupWindow popup, final int type) {
        this.popup = popup;
        this.platform = type;
    }

    @Override
    public void onCancel() {
        ToastUtil.getInstance().showRes(R.string.doctor_share_canceled_title);
        if (popup.context2 instanceof PatientActivity) {
            ((PatientActivity) popup.context2).logShareQuit(platform);
        }
    }

    @Override
    public void onError(BaiduException arg0) {
        ToastUtil.getInstance().showRes(R.string.doctor_share_failed_title);
        if (popup.context2 instanceof PatientActivity) {
            ((PatientActivity) popup.context2).logShareFail(platform);
        }
    }

    @Override
    public void onComplete(JSONArray arg0) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onComplete(JSONObject arg0) {
        // 延迟重新启动当前Activity
        DoctorApplication.getInstance().getMainHandler().postDelayed(new RestartActivityTask(this), 500);

        ToastUtil.getInstance().showRes(R.string.doctor_share_succeed_title);
        if (popup.context2 instanceof PatientActivity) {
            ((PatientActivity) popup.context2).logShareSuccess(platform);
        }
    }
}
