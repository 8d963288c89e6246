/*
 * Client for the doctor certification endpoints, used through one shared instance. Each public
 * method fills a parameter map, passes it with a callback object to buildGetRequest, tags the
 * request only when a tag is given, turns caching off and enqueues it. Every method returns void;
 * results reach the caller only through the ResultCallback.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.DoctorInformationStatusResponse;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserVerifyCode;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.net.HeaderStringRequest;

import java.util.HashMap;

/**
 * 认证状态
 */
public class DoctorStatusApi extends ApiRequest {

    /**
     * volatile, so a thread that sees a non-null instance under getInstance's double-checked
     * locking also sees it fully built.
     */
    private static volatile DoctorStatusApi instance = null;

    /**
     * These codes are plain public ints, not constants, so any caller can change them on the
     * shared instance.
     */
    public int statusWaiting = 702;

    public int statusPassed = 703;

    public int statusRejected = 704;

    public int statusReviewing = 705;

    private DoctorStatusApi() {

    }

    public static DoctorStatusApi getInstance() {

        if (instance == null) {

            synchronized (DoctorStatusApi.class) {

                if (instance == null) {
                    instance = new DoctorStatusApi();
                }
            }
        }

        return instance;
    }

    /**
     * 获取认证状态
     *
     * @param tag 通信请求的TAG
     * @param callback 成功或失败之后的回调
     */
    public void fetchStatus(String tag, ResultCallback<DoctorStatus> callback) {

        // Sends null instead of a parameter map, while fetchInformationStatus sends an empty one.
        HeaderStringRequest request = buildGetRequest(REGISTER_STATUS_URL, null, new DoctorStatusCallback(this, callback));
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }

    /**
     * 发送验证码
     *
     * @param tag 通信请求的TAG
     * @param phone 手机号
     * @param type 类型
     * @param callback 成功或失败之后的回调
     */
    public void requestVerifyCode(String tag, String phone, String type, ResultCallback<DoctorRegister_UserVerifyCode> callback) {

        // A null phone or type is stored as a null map value; nothing is checked here.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);

        HeaderStringRequest request = buildGetRequest(CAPTCHA_URL, params,
                new VerifyCodeCallback(this, callback));

        if (tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);

        addToQueue(request);
    }

    /**
     * @param tag      通信请求的TAG
     * @param phone 手机号
     * @param type 类型
     * @param callback 成功或失败之后的回调
     */
    public void checkVerifyCode(String tag, String phone, String type, ResultCallback<Boolean> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);

        // Same URL and parameters as requestVerifyCode; only the callback differs, and it delivers
        // a Boolean to the caller.
        HeaderStringRequest request = buildGetRequest(CAPTCHA_URL, params,
                new VerifyCodeCheckCallback(this, callback));

        if (tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);

        addToQueue(request);
    }

    /**
     * 获取认证信息
     *
     * @param tag 通信请求的TAG
     * @param callback 成功或失败之后的回调
     */
    public void fetchInformationStatus(String tag, ResultCallback<DoctorInformationStatusResponse> callback) {

        HashMap<String, String> params = new HashMap<>();

        HeaderStringRequest request = buildGetRequest(DOCTOR_CERTIFY_INFO_URL, params,
                new InformationStatusCallback(this, callback));

        if (tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);

        addToQueue(request);

    }
}
