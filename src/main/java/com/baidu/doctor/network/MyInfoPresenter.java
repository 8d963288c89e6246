/*
 * Loads the current doctor's info by id through DoctorDataManager, and MyInfoListener decides
 * whether to store it or report failure. cancelMyInfo passes the same doctor id to cancelRequests.
 * Results logged through logResult reach the crash reporter only while an account is logged in and
 * has a session.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.utils.CrashReporter;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 获取医生信息
 */
public class MyInfoPresenter {

    public String doctorId;
    public MyInfoCallback callback;

    public void setCallback(MyInfoCallback callback) {
        this.callback = callback;
    }

    public MyInfoPresenter(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * isShowException is handed to the listener and controls whether failures are toasted.
     */
    public void loadMyInfo(boolean isShowException) {
        DoctorDataManager.getInstance().fetchMyInfo(doctorId, new MyInfoListener(this, isShowException));
    }

    /**
     * One null among name, title, hospital, department, head thumbnail or doctor id rejects the
     * whole response. For example, a response lacking only its thumbnail is invalid.
     */
    boolean isValidResponse(MyInfoResponse response) {
        return response != null && response.getName() != null &&
                response.getTitle() != null && response.getHospitalName() != null &&
                response.getDepartment() != null && response.getHeadThumbnail() != null &&
                response.getDoctorId() != null;
    }

    public void cancelMyInfo() {
        DoctorDataManager.getInstance().cancelRequests(doctorId);
    }

    /**
     * Nothing is sent when no one is logged in or the session is null; otherwise the message
     * carries the account's uid.
     */
    public void logResult(boolean isSuccess) {
        String logString = isSuccess ? "onSuccess" : "onFail";
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            if (account != null) {
                CrashReporter.reportMessage("MyInfoPresenter process data " + logString + "onSuccess check fail uid = " + account.uid);
            }
        }
    }

    public interface MyInfoCallback {
        public void onSuccess();
    }

}
