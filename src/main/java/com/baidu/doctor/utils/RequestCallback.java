/*
 * Adapts an integer API response to PushBindManager.ResultListener. A response whose status info
 * equals "OK" yields onResult(true, data). Anything else goes to onError, which toasts the status
 * info or a generic failure message and yields onResult(false, -1). The listener may be null, in
 * which case only the toasts appear.
 */
package com.baidu.doctor.utils;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest.ApiResponse;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;

class RequestCallback implements ResultCallback<ApiResponse<Integer>> {
    final PushBindManager outer;
    final PushBindManager.ResultListener callback;

    RequestCallback(PushBindManager outer, PushBindManager.ResultListener callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<Integer> apiResponse) {
        if (apiResponse != null) {
            // compareTo equal to 0 means an exact, case-sensitive match with "OK".
            if (apiResponse.getStatusInfo().compareTo("OK") == 0) {
                if (callback != null) {
                    callback.onResult(true, apiResponse.getData());
                }
            } else {
                // The status info is passed as the result, so its text becomes the toast message.
                onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
            }
        } else {
            onError(0, null);
        }
    }

    @Override
    public void onError(int code, Object result) {
        if (result != null) {
            ToastUtil.getInstance().show(result.toString());
            if (callback != null) {
                callback.onResult(false, -1);
            }
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
            if (callback != null) {
                callback.onResult(false, -1);
            }
        }
    }
}
