/*
 * Receives the BaiKe status request result: a BaiKeStatusResponse is stored on the activity and
 * drawn through showStatusView, while errors only surface as a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.BaiKeStatusResponse;

class BaiKeStatusCallback implements ApiRequest.ResultCallback<Object> {
    final BaiKeThroughTrainActivity activity;

    BaiKeStatusCallback(BaiKeThroughTrainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseModel) {
        // Any other payload type, including null, is ignored and leaves the previous response in
        // place.
        if (responseModel instanceof BaiKeStatusResponse) {
            activity.statusResponse = (BaiKeStatusResponse) responseModel;
            activity.showStatusView();
        }
    }

    @Override
    public void onError(int statusCode, Object msg) {
        // Only status code 1 with a non-null message shows a toast; other errors are silent.
        if (1 == statusCode && msg != null) {
            ToastUtil.getInstance().show(String.valueOf(msg));
        }
    }
}
