/*
 * Applies a confirmed change of a patient's group memberships to the local PatientGroupManager
 * store. The reply is parsed through PatientGroupApi.parseResponse with a
 * GroupManageResponseParser. When the status is 200 and the parsed result is true, the local
 * groups are brought in line with selectedGroupIds before onSuccess fires. A 200 with a false
 * result skips the local edit but still reports success. Other statuses go to onError, and Volley
 * errors go to onError as code 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.extramodel.PatientGroupManageResponse;
import com.baidu.doctordatasdk.log.StringUtils;
import com.baidu.doctordatasdk.net.ResultListener;

import java.util.List;

class GroupMembershipListener implements ResultListener {
    final PatientGroupApi service;
    final ApiRequest.ResultCallback callback;
    /**
     * Id of the patient whose memberships change.
     */
    final long patientId;
    /**
     * Group ids the patient should belong to after the change. This list is edited in place while
     * the reply is handled, so it holds only the newly joined groups afterwards.
     */
    final List selectedGroupIds;

    GroupMembershipListener(PatientGroupApi service, ApiRequest.ResultCallback callback, long patientId,
            List selectedGroupIds) {
        this.service = service;
        this.callback = callback;
        this.patientId = patientId;
        this.selectedGroupIds = selectedGroupIds;
    }

    @Override
    public void onResponse(Object response) {
        handleGroupUpdate((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleGroupUpdate(String response) {
        ApiRequest.ApiResponse apiData = service.parseResponse(response, new GroupManageResponseParser(this));
        if (apiData.getStatus() == 200) {
            {
                // The parsed data is cast and read without a null check, so a 200 reply must carry
                // a body that parses.
                if (((PatientGroupManageResponse) apiData.getData()).getResult()) {
                    // Groups the patient stays in are kept; the patient leaves every other current group
                    List<PatientGroup> relatedGroups =
                            PatientGroupManager.getInstance().findByPatient(patientId);
                    for (PatientGroup group : relatedGroups) {
                        // Worked example: patient 7 is in groups 1 and 2, and the selection is [2,
                        // 3]. Group 2 is selected, so it is left as is and dropped from the
                        // selection. Group 1 is not, so 7 is taken out of its id list. The
                        // selection ends as [3].
                        if (selectedGroupIds.contains(group.getGroupId())) {
                            selectedGroupIds.remove(group.getGroupId());
                            continue;
                        }
                        // Each group keeps its members as one comma-separated id string; it is
                        // split into longs, edited and joined back before saving.
                        List<Long> patientIds = StringUtils.splitToLongs(group.getPatientIds(), ',');
                        // Long.valueOf makes this remove the matching value rather than the
                        // element at that index.
                        patientIds.remove(Long.valueOf(patientId));
                        group.setPatientIds(StringUtils.join(patientIds.toArray(), ','));
                        PatientGroupManager.getInstance().update(group);
                    }
                    // The remaining selected groups are new ones for the patient
                    for (Long groupId : (List<Long>) selectedGroupIds) {
                        // Groups that already held the patient were taken out of the selection
                        // above, so the patient is not appended a second time to those.
                        PatientGroup group = PatientGroupManager.getInstance().findById(groupId);
                        List<Long> patientIds = StringUtils.splitToLongs(group.getPatientIds(), ',');
                        patientIds.add(patientId);
                        group.setPatientIds(StringUtils.join(patientIds.toArray(), ','));
                        PatientGroupManager.getInstance().update(group);
                    }
                }
                // Reached for both true and false results, after any local edits.
                if (callback != null)
                    callback
                            .onSuccess(apiData.getData());
            }
        } else {
            if (callback != null)
                callback.onError(apiData.getStatus(), apiData.getStatusInfo());
        }
    }
}
