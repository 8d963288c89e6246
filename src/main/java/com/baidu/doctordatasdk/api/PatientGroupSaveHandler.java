/*
 * Finishes a PatientGroupApi.saveGroup call. The reply is parsed into a PatientGroupSaveResponse.
 * On status 200 the group is written to the local store through PatientGroupManager before the
 * callback hears of success. The handler carries the request's groupId, name and patient ids
 * because the reply supplies only the server's group id and add time. Other statuses and Volley
 * errors reach onError and leave the local store untouched.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.extramodel.PatientGroupSaveResponse;
import com.baidu.doctordatasdk.log.StringUtils;
import com.baidu.doctordatasdk.net.ResultListener;

import java.util.List;

class PatientGroupSaveHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    /**
     * The groupId sent with the request: -1 for a new group, otherwise the id of the group being
     * updated.
     */
    final long groupId;
    final String groupName;
    final PatientGroupApi api;
    /**
     * The raw patient id list from the request; it may be null, in which case an empty string is
     * stored.
     */
    final List patientIds;

    PatientGroupSaveHandler(PatientGroupApi api, ApiRequest.ResultCallback callback, long groupId, List patientIds, String groupName) {
        this.api = api;
        this.callback = callback;
        this.groupId = groupId;
        this.patientIds = patientIds;
        this.groupName = groupName;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.api.parseResponse(body, new PatientGroupSaveParser(this));
        if(response.getStatus() == 200) {
            // The local write sits inside the callback check, so with a null callback the group is
            // not stored either.
            if(this.callback != null) {
                // The id comes from the reply, not from groupId, so a new group is stored under
                // the id the server assigned.
                long savedGroupId = ((PatientGroupSaveResponse)response.getData()).getGroupId();
                // -1 means the group was newly created, otherwise an existing one was updated
                if(this.groupId == -1) {
                    Long addTime = Long.valueOf(((PatientGroupSaveResponse)response.getData()).getAddTime());
                    String joinedIds = "";
                    if(this.patientIds != null) {
                        joinedIds = StringUtils.join(this.patientIds.toArray(), ',');
                    }

                    PatientGroup group = new PatientGroup(Long.valueOf(savedGroupId), this.groupName, addTime, joinedIds);
                    PatientGroupManager.getInstance().save(group);
                }
                else {
                    long addTime = ((PatientGroupSaveResponse)response.getData()).getAddTime();
                    String joinedIds = "";
                    if(this.patientIds != null) {
                        joinedIds = StringUtils.join(this.patientIds.toArray(), ',');
                    }

                    PatientGroup group = new PatientGroup(Long.valueOf(savedGroupId), this.groupName, Long.valueOf(addTime), joinedIds);
                    PatientGroupManager.getInstance().update(group);
                }

                // Success is reported only after save or update has run.
                this.callback.onSuccess(response.getData());
            }
        }
        else if(this.callback != null) {
            this.callback.onError(response.getStatus(), response.getStatusInfo());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(this.callback != null) {
            this.callback.onError(5000, error.getMessage());
        }
    }

    @Override
    public void onResponse(Object body) {
        this.handleResponse(((String)body));
    }
}
