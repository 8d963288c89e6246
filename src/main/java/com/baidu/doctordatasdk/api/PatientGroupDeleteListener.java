/*
 * Completes a patient-group deletion: once the server confirms it, the group row is removed from
 * the local PatientGroupManager store, and then the caller is told. The reply goes through
 * parseResponse with a PatientGroupDeleteParser. Status 200 with a true result deletes the group
 * keyed by groupId. Status 200 with a false result leaves local data untouched but still reports
 * success. Other statuses and Volley errors go to onError.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.extramodel.PatientGroupDeleteResponse;
import com.baidu.doctordatasdk.net.ResultListener;

class PatientGroupDeleteListener implements ResultListener {
    final PatientGroupApi service;
    final ApiRequest.ResultCallback callback;
    /**
     * Key of the group to drop locally; it is captured when the request is built so the reply
     * handler knows which row to delete.
     */
    final long groupId;

    PatientGroupDeleteListener(PatientGroupApi service, ApiRequest.ResultCallback callback,
            long groupId) {
        this.service = service;
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public void onResponse(Object response) {
        handleGroupDelete((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleGroupDelete(String response) {
        ApiRequest.ApiResponse apiData = service.parseResponse(response, new PatientGroupDeleteParser(this));
        if (apiData.getStatus() == 200) {
            {
                // The parsed data is cast and read without a null check, so a 200 reply must carry
                // a parsable body.
                if (((PatientGroupDeleteResponse) apiData.getData()).getResult()) {
                    PatientGroupManager.getInstance()
                            .deleteByKey((Object) Long.valueOf(groupId));
                }
                if (callback != null)
                    callback.onSuccess(apiData.getData());
            }
        } else {
            if (callback != null)
                callback.onError(apiData.getStatus(), apiData.getStatusInfo());
        }
    }
}
