/*
 * Sends patient, group and note requests through one lazily created instance. Each method fills a
 * string parameter map and builds a POST or GET request for a fixed URL. The request carries a
 * listener that parses the reply and calls the typed callback. The method attaches the tag only
 * when one is given, turns off response caching and queues the request. Methods return at once,
 * and results arrive later through the callback. Some listeners also receive the request's
 * arguments, so they can use them once the server replies.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.extramodel.PatientCenterAddData;
import com.baidu.doctordatasdk.extramodel.PatientDetailCell;
import com.baidu.doctordatasdk.extramodel.PatientGroupDeleteResponse;
import com.baidu.doctordatasdk.extramodel.PatientGroupManageResponse;
import com.baidu.doctordatasdk.extramodel.PatientGroupResponse;
import com.baidu.doctordatasdk.extramodel.PatientGroupSaveResponse;
import com.baidu.doctordatasdk.extramodel.PatientListCell;
import com.baidu.doctordatasdk.log.StringUtils;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;
import java.util.List;

public class PatientGroupApi extends ApiRequest {
    private static volatile PatientGroupApi instance;

    private PatientGroupApi() {
        super();
        // The constructor also stores itself in the static field; cookieHeaders assigns the same
        // object right after, so both end with the same instance.
        PatientGroupApi.instance = this;
    }

    /**
     * Double-checked locking on the class, together with the volatile field, ensures that racing
     * threads build only one instance and never see a half-built one.
     */
    public static PatientGroupApi cookieHeaders() {
        if(PatientGroupApi.instance == null) {
            synchronized(PatientGroupApi.class) {
                if(PatientGroupApi.instance == null) {
                    PatientGroupApi.instance = new PatientGroupApi();
                }
            }
        }

        return PatientGroupApi.instance;
    }

    /**
     * Posts an item to PEDUCATION_MODIFY_URL; PatientCenterAddListener parses the reply into a
     * PatientCenterAddData for the callback.
     */
    public void addPatientCenterData(String tag, int id, int type, String title, String content, String picList, ResultCallback<PatientCenterAddData> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Only a positive id is sent: id 0 or -5 leaves the key out, while id 12 sends "12".
        if(id > 0) {
            params.put("id", String.valueOf(id));
        }

        // title, content and picList go in as given, null included; how nulls are encoded is left
        // to buildPostRequest.
        params.put("type", String.valueOf(type));
        params.put("title", title);
        params.put("content", content);
        params.put("picList", picList);
        PostStringRequest request = this.buildPostRequest(PEDUCATION_MODIFY_URL, params, new PatientCenterAddListener(this, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        // Caching is off, so a repeat call reaches the server instead of a stored reply.
        request.setShouldCache(false);
        this.addToQueue(request);
    }

    /**
     * Posts patientId to DPATIENT_UNBIND_URL. A null patientId is sent as the text "null".
     */
    public void checkPatientInGroup(String tag, Long patientId, ResultCallback<Boolean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("patientId", String.valueOf(patientId));
        // The patientId is handed to PatientRemoveListener as well, together with the callback.
        PostStringRequest request = this.buildPostRequest(DPATIENT_UNBIND_URL, params, new PatientRemoveListener(this, patientId, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    /**
     * Posts the relation id to DPATIENT_MARK_URL. ResultResponseHandler reads the reply's result
     * flag, so a reply without that flag reports false.
     */
    public void checkRelation(String tag, long relationId, ResultCallback<Boolean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("relationId", String.valueOf(relationId));
        PostStringRequest request = this.buildPostRequest(DPATIENT_MARK_URL, params, new ResultResponseHandler(this, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    public void deleteGroup(String tag, long groupId, ResultCallback<PatientGroupDeleteResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));
        // groupId also goes to PatientGroupDeleteListener along with the callback.
        PostStringRequest request = this.buildPostRequest(GROUP_DELETE_URL, params, new PatientGroupDeleteListener(this, callback, groupId));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    public void manageGroups(String tag, List<Long> groupIds, long patientId, ResultCallback<PatientGroupManageResponse> callback) {
        // A null list returns without sending a request and without calling the callback, so the
        // caller gets no reply at all.
        if(groupIds == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // An empty list sends an empty groupIds value without calling StringUtils.join; otherwise
        // the ids are joined with ','.
        String joinedIds = groupIds.size() > 0 ? StringUtils.join(groupIds.toArray(), ',') : "";
        params.put("groupIds", joinedIds);
        params.put("patientId", String.valueOf(patientId));
        // The listener receives patientId and the original list, not the joined text.
        PostStringRequest request = this.buildPostRequest(GROUP_MANAGE_URL, params, new GroupMembershipListener(this, callback, patientId, groupIds));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    public void queryGroups(String tag, ResultCallback<PatientGroupResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        // No parameters are needed, but the empty map still goes to buildGetRequest.
        HeaderStringRequest request = this.buildGetRequest(GROUP_GROUPS_URL, params, new PatientGroupListListener(this, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    public void queryPatientDetail(String tag, String patientId, int page, int pageSize, ResultCallback<PatientDetailCell> callback) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf leaves a String unchanged, except that a null patientId is sent as the
        // text "null".
        params.put("patientId", String.valueOf(patientId));
        // page and pageSize are sent as given, with no range check here.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HeaderStringRequest request = this.buildGetRequest(TREATMENTHISTORY_LIST_URL, params, new PatientDetailResponseHandler(this, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    public void queryPatientList(String tag, int page, int pageSize, ResultCallback<PatientListCell> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // PatientListListener parses the page into a PatientListCell for the callback.
        HeaderStringRequest request = this.buildGetRequest(DPATIENT_LIST_URL, params, new PatientListListener(this, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    public void saveGroup(String tag, String groupName, long groupId, List<Long> patientIds, ResultCallback<PatientGroupSaveResponse> callback) {
        // A null name returns without a request and without calling the callback.
        if(groupName == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("groupName", groupName);
        // -1 means a new group is created
        if(groupId != -1) {
            params.put("groupId", String.valueOf(groupId));
        }

        // A null list leaves patientIds out; an empty list is still passed to StringUtils.join.
        if(patientIds != null) {
            params.put("patientIds", StringUtils.join(patientIds.toArray(), ','));
        }

        // PatientGroupSaveHandler keeps groupId, patientIds and groupName so that after a 200
        // reply it can save or update the local PatientGroup row.
        PostStringRequest request = this.buildPostRequest(GROUP_SAVE_URL, params, new PatientGroupSaveHandler(this, callback, groupId, patientIds, groupName));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    /**
     * Posts the phone and numeric type to SM_SEND_URL. The reply is parsed as CommonReturnResult.
     */
    public void sendPhoneCode(String tag, String phone, int type, ResultCallback<CommonReturnResult> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        PostStringRequest request = this.buildPostRequest(SM_SEND_URL, params, new CommonReturnResponseHandler(this, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }

    public void updateTreatmentNote(String tag, String treatmentHistoryId, String note, ResultCallback<Boolean> callback) {
        HashMap<String, String> params = new HashMap<>();
        // A null treatmentHistoryId or note is sent as the text "null", since
        // String.valueOf(Object) turns null into that string.
        params.put("treatmentHistoryId", String.valueOf(treatmentHistoryId));
        params.put("note", String.valueOf(note));
        // BooleanResultListener turns the reply into the Boolean the callback expects.
        PostStringRequest request = this.buildPostRequest(TREATMENTHISTORY_ADDNOTE_URL, params, new BooleanResultListener(this, callback));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }
}
