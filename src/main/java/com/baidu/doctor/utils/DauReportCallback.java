/*
 * Receives the result of a report request made for DauReportManager and discards it.
 */
package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

class DauReportCallback implements ApiRequest.ResultCallback<CommonReturnResult> {
    final DauReportManager manager;

    DauReportCallback(DauReportManager manager) {
        this.manager = manager;
    }

    /**
     * Success and failure both return without doing anything.
     */
    @Override
    public void onSuccess(CommonReturnResult response) {

    }

    @Override
    public void onError(int responseCode, Object errorMsg) {

    }
}
