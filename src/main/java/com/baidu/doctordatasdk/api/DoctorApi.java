package com.baidu.doctordatasdk.api;

import com.android.volley.Request;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorInfoModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_DoctorVerifyDetail;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserClaimInfo;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserState;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserState_Audit;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_WorkTimeResponse;

import java.util.HashMap;

/**
 * Requests of the claim-a-doctor registration (/sam/register/...): the doctor records to claim and
 * their filters, claiming a record or registering a new doctor, the data submitted, the review
 * state and the weekly work time set after passing. Each request is tagged when a tag is given,
 * uncached and queued.
 */
public class DoctorApi extends ApiRequest {
    private static DoctorApi instance;

    private DoctorApi() {
    }

    public static synchronized DoctorApi getInstance() {
        if (instance == null) {
            instance = new DoctorApi();
        }
        return instance;
    }

    /** The user's state: the identity under review, its audit and the user's invite code. */
    public void getUserState(String tag, ResultCallback<DoctorRegister_UserState> callback) {
        send(tag, buildGetRequest(REGISTER_USERSTATE_URL, new HashMap<String, String>(),
                new GsonResponseHandler<>(this, DoctorRegister_UserState.class, callback)));
    }

    /** The review of the submitted data: 0 passed, 1 refused (with the reason), 2 pending. */
    public void getAuditState(String tag, ResultCallback<DoctorRegister_UserState_Audit> callback) {
        send(tag, buildGetRequest(REGISTER_AUDITSTATE_URL, new HashMap<String, String>(),
                new GsonResponseHandler<>(this, DoctorRegister_UserState_Audit.class, callback)));
    }

    /** The data the user submitted, as the one entry of docList. */
    public void requestVerifyDetail(String tag, ResultCallback<DoctorRegister_ClaimDoctorInfoModel_Item> callback) {
        send(tag, buildGetRequest(REGISTER_CLAIMINFO_URL, new HashMap<String, String>(),
                new GsonResponseHandler<>(this, DoctorRegister_ClaimDoctorInfoModel_Item.class, callback)));
    }

    /**
     * The doctor records of the name, narrowed by district and department codes ("0" for all),
     * with the districts and departments to filter by.
     */
    public void requestDoctorList(String tag, String name, String longitude, String latitude, String type,
            String district, String subDistrict, String depart, String subDepart,
            ResultCallback<DoctorRegister_DoctorVerifyDetail> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("type", type);
        params.put("district", district);
        params.put("subDistrict", subDistrict);
        params.put("depart", depart);
        params.put("subDepart", subDepart);
        send(tag, buildGetRequest(REGISTER_DOCTORLIST_URL, params,
                new GsonResponseHandler<>(this, DoctorRegister_DoctorVerifyDetail.class, callback)));
    }

    /** One doctor record. */
    public void requestDoctorDetail(String tag, String doctorId,
            ResultCallback<DoctorRegister_ClaimDocListModel_Item> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        send(tag, buildGetRequest(REGISTER_DOCTORDETAIL_URL, params,
                new GsonResponseHandler<>(this, DoctorRegister_ClaimDocListModel_Item.class, callback)));
    }

    /** Whether the record is already claimed (haveInfo 1) before the user id claims it. */
    public void requestUserState(String tag, String id, String doctorId,
            ResultCallback<DoctorRegister_UserClaimInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("doctorId", doctorId);
        send(tag, buildGetRequest(REGISTER_USERCLAIM_URL, params,
                new GsonResponseHandler<>(this, DoctorRegister_UserClaimInfo.class, callback)));
    }

    /** Registers a new doctor (no record claimed); the work phone is reviewed with the pictures. */
    public void claimDoctor(String tag, String id, String name, String headImage, String hospitalName,
            String department, String workPhone, String idImage, String certifImage, String titleImage,
            ResultCallback<Boolean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isClaim", "0");
        params.put("id", id);
        params.put("name", name);
        params.put("headImage", headImage);
        params.put("hospitalName", hospitalName);
        params.put("department", department);
        params.put("phoneNum", workPhone);
        params.put("idImage", idImage);
        params.put("certifImage", certifImage);
        params.put("titleImage", titleImage);
        send(tag, buildPostRequest(REGISTER_CREATE_URL, params,
                new GsonResponseHandler<>(this, Boolean.class, callback)));
    }

    /** Claims the doctor record doctorId with the data the user confirmed. */
    public void claimDoctorFull(String tag, String id, String doctorId, String name, String headImage,
            String hospitalName, String department, String title, String goodAt, String personalInfo, String info,
            String idImage, String certifImage, String titleImage, ResultCallback<Boolean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isClaim", "1");
        params.put("id", id);
        params.put("doctorId", doctorId);
        params.put("name", name);
        params.put("headImage", headImage);
        params.put("hospitalName", hospitalName);
        params.put("department", department);
        params.put("title", title);
        params.put("goodAt", goodAt);
        params.put("personalInfo", personalInfo);
        params.put("info", info);
        params.put("idImage", idImage);
        params.put("certifImage", certifImage);
        params.put("titleImage", titleImage);
        send(tag, buildPostRequest(REGISTER_CREATE_URL, params,
                new GsonResponseHandler<>(this, Boolean.class, callback)));
    }

    /** The coming seven days (weekday and date) and the periods already set on them. */
    public void fetchWorkTime(String tag, int doctorId, ResultCallback<DoctorRegister_WorkTimeResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", String.valueOf(doctorId));
        send(tag, buildGetRequest(REGISTER_WORKTIME_URL, params,
                new GsonResponseHandler<>(this, DoctorRegister_WorkTimeResponse.class, callback)));
    }

    private void send(String tag, Request<String> request) {
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }
}
