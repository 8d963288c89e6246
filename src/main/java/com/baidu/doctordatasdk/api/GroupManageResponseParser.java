/*
 * Maps a group-membership reply onto PatientGroupManageResponse via the shared Gson instance for
 * GroupMembershipListener; parseRaw always yields null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PatientGroupManageResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class GroupManageResponseParser implements ApiRequest.ResponseParser {
    final GroupMembershipListener parent;

    GroupManageResponseParser(GroupMembershipListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parseGroupManage(response);
    }

    public PatientGroupManageResponse parseGroupManage(String response) {
        // There is no empty-body check here, unlike GoodAtParser; the body goes straight to Gson.
        return GsonHolder.getGson().fromJson(response, PatientGroupManageResponse.class);
    }

    public PatientGroupManageResponse emptyResult(String response) {
        return null;
    }
}
