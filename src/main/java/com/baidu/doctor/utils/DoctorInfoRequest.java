/*
 * Saves a doctor's profile through DoctorDataManager and routes the outcome to one shared static
 * listener. The two request methods differ in whether an appId is passed and which callback class
 * handles the reply. Both callbacks read DoctorInfoRequest.listener when the save finishes.
 */
package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.dao.MyInfoResponse;

public class DoctorInfoRequest {
    static RequestListener listener;

    public static void setListener(RequestListener listener) {
        DoctorInfoRequest.listener = listener;
    }

    public interface RequestListener {
        void onSuccess(ApiRequest.ApiResponse<Integer> response);
        void onFailure(int responseCode, Object errorMsg);
    }

    public static void requestDoctorInfo(String userId, MyInfoResponse response) {
        DoctorDataManager.getInstance().saveDoctorInfo(userId, response, new MyInfoSaveCallback(response));
    }

    public static void requestDoctorInfoWithExtra(String appId, String userId, final MyInfoResponse response) {
        DoctorDataManager.getInstance().saveDoctorInfo(appId, userId, response,
                new MyInfoUpdateCallback(response));
    }
}
