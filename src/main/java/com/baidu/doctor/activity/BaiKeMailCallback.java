/*
 * Takes the result of a BaiKe mail request for BaiKeThroughTrainActivity. On success it copies the
 * response status into the activity's statusResponse and, when a mail value is present, also
 * copies the mail and redraws the status view. On error code 1 it toasts the error payload's text.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.BaiKeSendMailResponse;

class BaiKeMailCallback implements ApiRequest.ResultCallback<Object> {
    final BaiKeThroughTrainActivity activity;

    BaiKeMailCallback(BaiKeThroughTrainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type are ignored, and a null mail leaves the old mail in place.
        if (result instanceof BaiKeSendMailResponse) {
            BaiKeSendMailResponse baiKeAttionStatus = (BaiKeSendMailResponse) result;
            activity.statusResponse.status = baiKeAttionStatus.status;
            if (baiKeAttionStatus.mail != null) {
                activity.statusResponse.mail = baiKeAttionStatus.mail;
                activity.showStatusView();
            }
        }
    }

    @Override
    public void onError(int arg0, Object arg1) {
        if (1 == arg0) {
            if (arg1 != null) {
                ToastUtil.getInstance().show(arg1.toString());
            }
        }
    }
}
