package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.AppointUpper;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_DoctorVerifyDetail;
import com.baidu.doctordatasdk.extramodel.MyInvitationResponse;
import com.baidu.doctordatasdk.extramodel.MyWorkTimeDataResponse;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.baidu.doctordatasdk.extramodel.ToastModel;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.log.StringUtils;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;
import java.util.List;

/**
 * Requests about the doctor's own data: the profile and its changes, the work time, the daily
 * add-number limit, the invitation list, and the hints, name lookup and phone check of the claim
 * flow. Each request is tagged when a tag is given, uncached and queued.
 */
public class DoctorDataManager extends ApiRequest {
    private static volatile DoctorDataManager instance;

    private DoctorDataManager() {
    }

    public static DoctorDataManager getInstance() {
        if (instance == null) {
            synchronized (DoctorDataManager.class) {
                if (instance == null) {
                    instance = new DoctorDataManager();
                }
            }
        }
        return instance;
    }

    /** The doctor's profile (/sam/doctor/baseinfo). */
    public void fetchMyInfo(String tag, ResultCallback<MyInfoResponse> callback) {
        HeaderStringRequest request = buildGetRequest(DOCTOR_BASEINFO_URL, new HashMap<String, String>(),
                new MyInfoResponseHandler(this, callback));
        send(tag, request);
    }

    /**
     * Saves the profile fields of info (see StringUtils.buildProfileMap); the reply carries the new
     * integrity of the profile.
     */
    public void saveDoctorInfo(String tag, MyInfoResponse info, ResultCallback<ApiResponse<Integer>> callback) {
        PostStringRequest request = buildPostRequest(DOCTOR_MODIFY_URL, StringUtils.buildProfileMap(info),
                new IntegrityResponseHandler(this, callback));
        send(tag, request);
    }

    /** As saveDoctorInfo, together with the picture of the ID card ("big|small"). */
    public void saveDoctorInfo(String tag, String idCardPic, MyInfoResponse info,
            ResultCallback<ApiResponse<Integer>> callback) {
        HashMap<String, String> params = StringUtils.buildProfileMap(info);
        params.put("idCardPic", idCardPic);
        PostStringRequest request = buildPostRequest(DOCTOR_MODIFY_URL, params,
                new IntegrityResponseHandler(this, callback));
        send(tag, request);
    }

    /** Changes fields of the doctor's profile given in params (a new phone with its SMS code, "captcha"). */
    public void request(String tag, int doctorId, List<ValuePair> params,
            ResultCallback<ApiResponse<Integer>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", String.valueOf(doctorId));
        for (ValuePair pair : params) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        PostStringRequest request = buildPostRequest(DOCTOR_PHONE_MODIFY_URL, map,
                new IntegrityStatusResponseHandler(this, callback));
        send(tag, request);
    }

    /** The daily add-number count and its upper limit. */
    public void requestNumberLimit(String tag, ResultCallback<AppointUpper> callback) {
        HeaderStringRequest request = buildGetRequest(APPOINTTIME_UPPER_URL, new HashMap<String, String>(),
                new AppointUpperResponseHandler(this, callback));
        send(tag, request);
    }

    /** Sets the daily add-number count. */
    public void addNumber(String tag, String count, ResultCallback<CommonReturnResult> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("count", count);
        PostStringRequest request = buildPostRequest(APPOINTTIME_UPPERSET_URL, params,
                new CommonReturnResponseHandler(this, callback));
        send(tag, request);
    }

    /** The work time the doctor has set, month by month. */
    public void loadWorkTime(String tag, int doctorId, ResultCallback<MyWorkTimeDataResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", String.valueOf(doctorId));
        HeaderStringRequest request = buildGetRequest(APPOINTTIME_TIMELIST_URL, params,
                new GsonResponseHandler<>(this, MyWorkTimeDataResponse.class, callback));
        send(tag, request);
    }

    /**
     * Asks whether the new periods cancel sessions that already have appointments; the reply is a
     * text to show.
     */
    public void checkCancelledWorkTime(String tag, String periods, int doctorId, ResultCallback<ToastModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("periods", periods);
        params.put("doctorId", String.valueOf(doctorId));
        HeaderStringRequest request = buildGetRequest(APPOINTTIME_CHECKAPT_URL, params,
                new ToastResponseHandler(this, callback));
        send(tag, request);
    }

    /** Saves the work-time periods, or stops work on a date for a reason. */
    public void submitWorkTime(String tag, int doctorId, String periods, String status, String date, String reason,
            ResultCallback<ApiResponse<Boolean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", String.valueOf(doctorId));
        params.put("periods", periods);
        params.put("status", status);
        params.put("date", date);
        params.put("reason", reason);
        PostStringRequest request = buildPostRequest(APPOINTTIME_SAVETIME_URL, params,
                new BooleanResponseHandler(this, callback));
        send(tag, request);
    }

    /** One page of the doctors the user invited. */
    public void requestInvitationList(String tag, int page, int pageSize, ResultCallback<MyInvitationResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HeaderStringRequest request = buildGetRequest(YLY_INVITEDLIST_URL, params,
                new MyInvitationResponseHandler(this, callback));
        send(tag, request);
    }

    /** A hint of the claim flow by type (its text, and a picture for the phone check). */
    public void requestHint(String tag, String type, ResultCallback<OuterServerConfModel.ItemTips> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        send(tag, buildGetRequest(REGISTER_HINT_URL, params,
                new GsonResponseHandler<>(this, OuterServerConfModel.ItemTips.class, callback)));
    }

    /** The id under which the user claims a doctor record or registers, for the name entered. */
    public void requestDoctorId(String tag, String name, ResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        send(tag, buildGetRequest(REGISTER_USERID_URL, params, new GsonResponseHandler<>(this, String.class, callback)));
    }

    /** Whether doctor records of the name exist (haveInfo 1), with the records and their filters. */
    public void requestDoctorInfo(String tag, String name, String longitude, String latitude, String type,
            ResultCallback<DoctorRegister_DoctorVerifyDetail> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("type", type);
        send(tag, buildGetRequest(REGISTER_DOCTORLIST_URL, params,
                new GsonResponseHandler<>(this, DoctorRegister_DoctorVerifyDetail.class, callback)));
    }

    /** Checks the SMS code sent to the phone and keeps the phone as the doctor's. */
    public void verifyPhoneNumber(String tag, String phone, String captcha, String deviceId,
            ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("deviceId", deviceId);
        send(tag, buildPostRequest(DOCTOR_PHONE_MODIFY_URL, params, new IntegrityStatusResponseHandler(this, callback)));
    }

    private void send(String tag, com.android.volley.Request<String> request) {
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }
}
