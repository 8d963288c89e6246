package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * The weekly work time saved: the screen closes; a failure keeps it open to try again.
 */
class WorkTimeUploadCallback implements ApiRequest.ResultCallback<ApiRequest.ApiResponse<Boolean>> {
    final WorkTimeActivity activity;

    WorkTimeUploadCallback(WorkTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Boolean> data) {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.upload_work_time_successful);
        activity.finish();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
