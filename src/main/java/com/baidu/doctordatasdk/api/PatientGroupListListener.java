/*
 * Refreshes the local patient-group table from the server's group list. The reply goes through
 * parseResponse with a PatientGroupResponseParser. On status 200 every stored group is deleted and
 * the received list saved in its place, before onSuccess gets the parsed response. Other statuses
 * leave local data as it was and go to onError; a Volley failure gives code 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.extramodel.PatientGroupResponse;
import com.baidu.doctordatasdk.net.ResultListener;

import java.util.List;

class PatientGroupListListener implements ResultListener {
    final PatientGroupApi service;
    final ApiRequest.ResultCallback callback;

    PatientGroupListListener(PatientGroupApi service, ApiRequest.ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        handleGroupList((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleGroupList(String response) {
        ApiRequest.ApiResponse apiData = service.parseResponse(response, new PatientGroupResponseParser(this));
        if (apiData.getStatus() == 200) {
            List<PatientGroup> list = ((PatientGroupResponse) apiData.getData()).getList();
            // Delete must come before save. This makes the table an exact copy of this reply, so
            // groups removed on the server vanish locally; reversing the two calls would wipe the
            // new list.
            PatientGroupManager.getInstance().deleteAll();
            PatientGroupManager.getInstance().saveAll(list);

            if (callback != null) {
                callback.onSuccess(apiData.getData());
            }
        } else {
            if (callback != null)
                callback.onError(apiData.getStatus(), apiData.getStatusInfo());
        }
    }
}
