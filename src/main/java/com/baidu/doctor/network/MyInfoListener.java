/*
 * Receives the doctor-info fetch result. A response with every required field is stored on the
 * application and reported through the presenter's callback. Incomplete responses and request
 * errors may show a toast and are logged through the presenter.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.MyInfoResponse;

class MyInfoListener implements ApiRequest.ResultCallback<MyInfoResponse> {

    final MyInfoPresenter presenter;
    final boolean showToast;

    MyInfoListener(MyInfoPresenter presenter, boolean showToast) {
        this.presenter = presenter;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(MyInfoResponse myInfoResponse) {
        if (presenter.isValidResponse(myInfoResponse)) {
            DoctorApplication.getInstance().setMyInfo(myInfoResponse);
            presenter.callback.onSuccess();
        }
        else {
            // The failure toast appears only when loadMyInfo was called with isShowException true.
            if (showToast) {
                ToastUtil.getInstance().showRes(R.string.baseinfo_fail);
            }
            presenter.logResult(true);
        }
    }

    @Override
    public void onError(int errorCode, Object errorObject) {
        // Only error code 1 with a non-null message shows that message as a toast; every other
        // error is just logged.
        if (errorCode == 1 && errorObject != null) {
            if (showToast) {
                ToastUtil.getInstance().show(errorObject.toString());
            }
        }
        presenter.logResult(false);
    }
}
