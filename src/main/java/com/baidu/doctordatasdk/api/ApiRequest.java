/*
 * Shared base for the SDK's HTTP calls. It holds endpoint URLs built from the VolleyUtil
 * singleton's base strings. It builds Volley GET and POST string requests that carry a BDUSS
 * cookie and a signed set of device and app parameters, queues them on one shared queue, and
 * unwraps the server's JSON envelope into an ApiResponse. Subclasses build a request, optionally
 * tag it, disable caching and call addToQueue. Their listener later passes the body to
 * parseResponse with a ResponseParser and treats status 200 as success. Tags let cancelRequests
 * drop pending calls.
 */
package com.baidu.doctordatasdk.api;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.SignUtil;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;
import com.baidu.doctordatasdk.net.ResultListener;
import com.baidu.doctordatasdk.net.VolleyUtil;
import com.baidu.doctordatasdk.log.DeviceInfo;
import com.baidu.doctordatasdk.log.LocationUtils;
import com.baidu.doctordatasdk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {

    private static final String TAG = ApiRequest.class.getSimpleName();

    /**
     * Every URL constant below is concatenated from this singleton's baseUrl or appKey once,
     * during class initialization, so later changes to those fields do not alter the constants.
     */
    private static final VolleyUtil volleyUtil = VolleyUtil.getInstance();

    protected static final String APPOINTMENT_CHECK_URL = volleyUtil.baseUrl + "/sam/appointment/check";//抢单校验
    protected static final String APPOINTMENT_LIST_URL = volleyUtil.baseUrl +
            "/sam/appointment/list";//抢单列表
    protected static final String DISCLAIMER_URL = volleyUtil.baseUrl +
            "/sam/declaration/disclaimer";//免责声明


    protected static final String HELP_URL = volleyUtil.baseUrl + "/sam/declaration/help";//帮助 反馈
    protected static final String SAVE_IMAGE_URL = volleyUtil.baseUrl + "/sam/register/saveimage";//上传图片
    /**
     * Built on volleyUtil.appKey rather than baseUrl, as is YLY_ZX_ACTIVITY_URL further down.
     */
    protected static final String YLY_INDEX_URL = volleyUtil.appKey + "/wise/yly/index";//医线医首页


    protected static final String NOTICE_DEL_URL = volleyUtil.baseUrl + "/sam/notice/del";//删除消息
    protected static final String NOTICE_DETAIL_URL = volleyUtil.baseUrl + "/sam/notice/detail";//系统消息详情
    protected static final String REMIND_FETCH_URL = volleyUtil.baseUrl + "/sam/remind/fetch";//提醒数量
    public static final String NOTICE_GET_URL = volleyUtil.baseUrl + "/sam/notice/get";//消息列表
    protected static final String NOTICE_SETREAD_URL = volleyUtil.baseUrl + "/sam/notice/setread";//设置已读
    protected static final String EVALUATION_LIST_DOCTOR_URL = volleyUtil.baseUrl + "/sam/evaluation/listfordoctor";//评价列表
    protected static final String DOCTOR_PHONE_MODIFY_URL = volleyUtil.baseUrl + "/sam/doctor/phonemodify";//填写验证手机号
    protected static final String DOCTOR_BASEINFO_URL = volleyUtil.baseUrl + "/sam/doctor/baseinfo";//设置页面个人信息
    protected static final String GOODAT_INFO_URL = volleyUtil.baseUrl + "/sam/goodat/info";//擅长专业
    protected static final String GOODAT_CHANGE_URL = volleyUtil.baseUrl + "/sam/goodat/change";//更新擅长专业
    protected static final String REGISTER_ADDWORK_URL = volleyUtil.baseUrl + "/sam/register/addwork";//工作起始时间
    protected static final String REGISTER_CREATE_URL = volleyUtil.baseUrl + "/sam/register/create";//注册接口
    protected static final String EVALUATION_REPLY_URL = volleyUtil.baseUrl + "/sam/evaluation/replyfordoctor";//患者评价回复

    protected static final String APPOINTMENT_LISTTIME_URL = volleyUtil.baseUrl + "/sam/appointment/listtime";//历史预约还能抢单

    protected static final String DECLARATION_WELCOME_URL = volleyUtil.baseUrl + "/sam/declaration/welcome";//请求时间校准
    protected static final String USER_BIND_URL = volleyUtil.baseUrl + "/sam/user/bind";//绑定 userid 和channel id和 全局cid
    protected static final String USER_UNBIND_URL = volleyUtil.baseUrl + "/sam/user/unbind";//解除 userid 和channel id和 全局cid

    protected static final String SUGGESTION_GET_URL = volleyUtil.baseUrl + "/sam/suggestion/get";//申请开通在线中
    protected static final String CAPTCHA_URL = volleyUtil.baseUrl + "/sam/common/captcha";//获取验证码（文字）

    protected static final String APPOINTTIME_TIMELIST_URL = volleyUtil.baseUrl + "/sam/appointtime/timelist";//时间段列表
    protected static final String APPOINTTIME_SAVETIME_URL = volleyUtil.baseUrl + "/sam/appointtime/savetime";//保存时间段/日期
    protected static final String APPOINTTIME_INFO_URL = volleyUtil.baseUrl + "/sam/appointtime/info";//预约规则信息接口
    protected static final String APPOINTTIME_CHANGE_URL = volleyUtil.baseUrl + "/sam/appointtime/change";//更改预约规则

    protected static final String YLY_INVITEDLIST_URL = volleyUtil.baseUrl + "/sam/yly/invitedlist";//线上转介医生列表
    protected static final String DOCTOR_MODIFY_URL = volleyUtil.baseUrl + "/sam/doctor/doctormodify";//修改个人资料
    protected static final String HOTACTIVITY_LIST_URL = volleyUtil.baseUrl + "/sam/hotactivity/list";//热门活动列表
    //    ------------教育页面-------接口开始
    protected static final String PEDUCATION_MODIFY_URL = volleyUtil.baseUrl + "/sam/peducation/modify";
    public static final String PEDUCATION_LIST_URL = volleyUtil.baseUrl + "/sam/peducation/list";

    protected static final String DPATIENT_LIST_URL = volleyUtil.baseUrl + "/sam/dpatient/list";
    //取消关系
    protected static final String DPATIENT_UNBIND_URL = volleyUtil.baseUrl + "/sam/dpatient/unbind";
    //标记病人/房间
    protected static final String DPATIENT_MARK_URL = volleyUtil.baseUrl + "/sam/dpatient/mark";


    protected static final String TREATMENTHISTORY_LIST_URL = volleyUtil.baseUrl + "/sam/treatmenthistory/list";
    //短信接口
    protected static final String SM_SEND_URL = volleyUtil.baseUrl + "/sam/sm/send";
    protected static final String TREATMENTHISTORY_ADDNOTE_URL = volleyUtil.baseUrl + "/sam/treatmenthistory/addnote";//随诊本、备注

    protected static final String TREATMENTHISTORY_SENDNOTICE_URL = volleyUtil.baseUrl + "/sam/treatmenthistory/sendnotice";


    //发送健康教育
    protected static final String PEDUCATION_SEND_URL = volleyUtil.baseUrl + "/sam/peducation/send";
    //判断随诊预约是否停诊
    protected static final String APPOINTTIME_CHECKAPT_URL = volleyUtil.baseUrl + "/sam/appointtime/checkapt";
    //医生端健康教育详情
    public static final String PEDUCATION_DETAIL_URL = volleyUtil.baseUrl + "/sam/peducation/detail";
    //查询 im 登录状态 和 时间误差、
    protected static final String IM_LOGIN_URL = volleyUtil.baseUrl + "/sam/im/login";
    //查询就诊关系
    protected static final String DPATIENT_CHECK_URL = volleyUtil.baseUrl + "/sam/dpatient/check";
    //分组，病房部分：
    //查询分组列表
    protected static final String GROUP_GROUPS_URL = volleyUtil.baseUrl + "/sam/group/groups";
    //保存分组
    protected static final String GROUP_SAVE_URL = volleyUtil.baseUrl + "/sam/group/save";
    //删除分组
    protected static final String GROUP_DELETE_URL = volleyUtil.baseUrl + "/sam/group/delete";
    //分组移动或添加
    protected static final String GROUP_MANAGE_URL = volleyUtil.baseUrl + "/sam/group/manage";
    //查询对方医生多条围观信息
    protected static final String DPATIENT_MULTDETAIL_URL = volleyUtil.baseUrl + "/sam/dpatient/multdetail";
    //医线通外部响应头信息
    protected static final String COMMON_OUTERCONFIG_URL = volleyUtil.baseUrl + "/sam/common/outerconfig";
    //医线通内部响应头信息
    protected static final String COMMON_INNERCONFIG_URL = volleyUtil.baseUrl + "/sam/common/innerconfig";
    //获取 IM 开关配置
    protected static final String IM_SWITCH_URL = volleyUtil.baseUrl + "/sam/im/switch";
    //删除教育
    protected static final String PEDUCATION_DELETE_URL = volleyUtil.baseUrl + "/sam/peducation/delete";

    public static final String REGISTER_STATUS_URL = volleyUtil.baseUrl + "/sam/register/status";
    public static final String REGISTER_CERTIFICATESUBMIT_URL = volleyUtil.baseUrl + "/sam/register/certificatesubmit";
    //认领医生流程：提示、用户id、医生列表与详情、认领检查、已提交资料、审核状态、出诊时间
    protected static final String REGISTER_HINT_URL = volleyUtil.baseUrl + "/sam/register/hint";
    protected static final String REGISTER_USERID_URL = volleyUtil.baseUrl + "/sam/register/userid";
    protected static final String REGISTER_DOCTORLIST_URL = volleyUtil.baseUrl + "/sam/register/doctorlist";
    protected static final String REGISTER_DOCTORDETAIL_URL = volleyUtil.baseUrl + "/sam/register/doctordetail";
    protected static final String REGISTER_USERCLAIM_URL = volleyUtil.baseUrl + "/sam/register/userclaim";
    protected static final String REGISTER_CLAIMINFO_URL = volleyUtil.baseUrl + "/sam/register/claiminfo";
    protected static final String REGISTER_USERSTATE_URL = volleyUtil.baseUrl + "/sam/register/userstate";
    protected static final String REGISTER_AUDITSTATE_URL = volleyUtil.baseUrl + "/sam/register/auditstate";
    protected static final String REGISTER_WORKTIME_URL = volleyUtil.baseUrl + "/sam/register/worktime";
    protected static final String APPOINTTIME_UPPER_URL = volleyUtil.baseUrl + "/sam/appointtime/upper";//查询医生的上限和是否开通权限
    protected static final String APPOINTTIME_UPPERSET_URL = volleyUtil.baseUrl + "/sam/appointtime/upperset";//设置上限

    /**
     * 开通接诊
     */
    public static final String DOCTOR_TREATMENTCERTIFY_URL = volleyUtil.baseUrl + "/sam/doctor/treatmentcertify";
    //再次开通接诊
    protected static final String DOCTOR_OPENTREATMENTAGAIN_URL = volleyUtil.baseUrl + "/sam/doctor/opentreatmentagain";
    //用药用量接口
    public static final String MEDICINE_USAGE_URL = volleyUtil.baseUrl + "/sam/medicine/usage";
    public static final String CONSULT_RECORDS_URL = volleyUtil.baseUrl + "/sam/consult/records";
    //咨询详情
    public static final String CONSULT_DETAIL_URL = volleyUtil.baseUrl + "/sam/consult/Detail";
    //保存或修改用药用量
    public static final String CONSULT_SAVE_URL = volleyUtil.baseUrl + "/sam/consult/save";
    //公共提示配置
    public static final String COMMON_TOASTCONFIG_URL = volleyUtil.baseUrl + "/sam/common/toastconfig";
    //咨询列表
    public static final String CONSULT_LIST_URL = volleyUtil.baseUrl + "/sam/consult/list";
    //医生回复咨询
    public static final String CONSULT_DOCTORREPLY_URL = volleyUtil.baseUrl + "/sam/consult/doctorreply";
    //咨询删除
    public static final String CONSULT_DEL_URL = volleyUtil.baseUrl + "/sam/consult/del";
    protected static final String WALLET_INDEX_URL = volleyUtil.baseUrl + "/sam/wallet/index";//钱包首页
    protected static final String WALLET_WITHDRAWAL_URL = volleyUtil.baseUrl + "/sam/wallet/withdrawal";//提现
    protected static final String WALLET_ACTIVITY_URL = volleyUtil.baseUrl + "/sam/wallet/activity";//活动
    public static final String WALLET_ACCOUNTSTATEMENT_URL = volleyUtil.baseUrl + "/sam/wallet/accountstatement";//账目明细
    //公共举报接口
    public static final String COMMON_REPORT_URL = volleyUtil.baseUrl + "/sam/common/report";
    public static final String PATCH_ANDROID_URL = volleyUtil.baseUrl + "/sam/patch/android";

    //咨询
    public static final String YLY_ZX_ACTIVITY_URL = volleyUtil.appKey + "/activity/yly/index?zt=yly_zx";

    /**
     * Holds the same string as REGISTER_CERTIFICATESUBMIT_URL.
     */
    public static final String REGISTER_CERTIFICATESUBMIT_ALT_URL = volleyUtil.baseUrl + "/sam/register/certificatesubmit";
    //查询医生信息Url doctorcertifyinfo
    public static final String DOCTOR_CERTIFY_INFO_URL = volleyUtil.baseUrl + "/sam/doctor/doctorcertifyinfo";
    //查询接诊信息
    public static final String DOCTOR_TREATMENTCERTIFY_INFO_URL = volleyUtil.baseUrl + "/sam/doctor/treatmentcertifyinfo";
    //医生举报接口 st/report
    public static final String ST_REPORT_URL = volleyUtil.baseUrl + "/sam/st/report";
    /**
     * Holds the same string as ST_REPORT_URL.
     */
    public static final String ST_REPORT_ALT_URL = volleyUtil.baseUrl + "/sam/st/report";

    //教育文章详情接口eduarticle/detail
    public static final String EDUARTICLE_DETAIL_URL = volleyUtil.baseUrl + "/sam/eduarticle/detail";
    //权威文章详情
    public static final String AUTHARTICLE_DETAIL_URL = volleyUtil.baseUrl + "/sam/autharticle/detail";
    //教育文章修改
    public static final String EDUARTICLE_MODIFY_URL = volleyUtil.baseUrl + "/sam/eduarticle/modify";
    //权威文章修改
    public static final String AUTHARTICLE_MODIFY_URL = volleyUtil.baseUrl + "/sam/autharticle/modify";
    //权威文章标签
    public static final String AUTHARTICLE_GETLABELS_URL = volleyUtil.baseUrl + "/sam/autharticle/getlabels";
    //复制教育到权威
    public static final String EDUARTICLE_TOAUTHARTICLE_URL = volleyUtil.baseUrl + "/sam/eduarticle/toautharticle";
    //复制权威到教育
    public static final String AUTHARTICLE_TOEDUARTICLE_URL = volleyUtil.baseUrl + "/sam/autharticle/toeduarticle";
    //发送教育文章
    public static final String EDUARTICLE_SEND_URL = volleyUtil.baseUrl + "/sam/eduarticle/send";
    //发送权威文章
    public static final String AUTHARTICLE_SEND_URL = volleyUtil.baseUrl + "/sam/autharticle/send";
    //删除教育文章
    public static final String EDUARTICLE_DELETE_URL = volleyUtil.baseUrl + "/sam/eduarticle/delete";

    //删除权威文章
    public static final String AUTHARTICLE_DELETE_URL = volleyUtil.baseUrl + "/sam/autharticle/delete";
    //教育文章列表
    public static final String EDUARTICLE_LIST_URL = volleyUtil.baseUrl + "/sam/eduarticle/list";
    //权威文章列表
    public static final String AUTHARTICLE_LIST_URL = volleyUtil.baseUrl + "/sam/autharticle/list";
    //查看教育文章最新链接
    public static final String EDUARTICLE_VIEWLINK_URL = volleyUtil.baseUrl + "/sam/eduarticle/viewlink";
    //查看权威文章最新链接
    public static final String AUTHARTICLE_VIEWLINK_URL = volleyUtil.baseUrl + "/sam/autharticle/viewlink";
    //公共上传图片接口common/saveimage
    public static final String COMMON_SAVEIMAGE_URL = volleyUtil.baseUrl + "/sam/common/saveimage";
    //词条状态baike/status
    public static final String BAIKE_STATUS_URL = volleyUtil.baseUrl + "/sam/baike/status";
    //百科词条提交baike/submit
    public static final String BAIKE_SUBMIT_URL = volleyUtil.baseUrl + "/sam/baike/submit";

    public static final String TABPAGE_HOTWORDS_URL = volleyUtil.baseUrl + "/sam/tabpage/hotwords";


    /**
     * 创建GET请求
     *
     * @param url 请求路径
     */
    public static HeaderStringRequest buildGetRequest(String url, HashMap<String, String> map, ResultListener<String> listener) {
        // Rewrites url into a query string made of the caller's map plus the common signed
        // parameters. The map may be null; when it is not, it is changed in place.
        url = buildGetUrl(url, map);
        Logger.debug(TAG, "buildGetStringRequest:" + url);
        // The one listener serves as both Volley's success and error listener, and each request
        // gets a freshly built cookie header map.
        return new HeaderStringRequest(Request.Method.GET, url, ApiRequest.cookieHeaders(), listener, listener);
    }

    /**
     * cookie设置
     */
    private static Map<String, String> cookieHeaders() {

        Map<String, String> headers = new HashMap<String, String>();
        // The SdkConfig appId is sent as the BDUSS cookie value. When it is null or empty, the
        // header is still sent, as BDUSS= with no value.
        String appId = SdkConfig.getInstance().getAppId();
        if (!TextUtils.isEmpty(appId)) {
            headers.put("Cookie", "BDUSS=" + appId);
        } else {
            headers.put("Cookie", "BDUSS=");
        }
        return headers;
    }

    public PostStringRequest buildPostRequest(String url, HashMap<String, String> map, ResultListener<String> listener) {

        // Logging runs before the common parameters are added, so it shows only the caller's
        // entries. It iterates the map directly, so the map must not be null on this path, even
        // though addCommonParams alone would accept null.
        logPostParams(url, map);

        // The returned map is the argument object itself with the common fields and the signature
        // k added, and it becomes the POST form body.
        map = addCommonParams(map, url);

        return new PostStringRequest(url, map, ApiRequest.cookieHeaders(), listener, listener);
    }

    private void logPostParams(String url, HashMap<String, String> map) {
        Logger.debug(TAG, "buildPostStringRequest:" + url);
        String tag = "DoctorRequest";
        Logger.debug(tag, url);

        // Each entry is appended as 【key==value】; for example, a map {a=1} logs 【a==1】.
        String parString = "";
        for (String key : map.keySet()) {
            parString += "【" + key + "==" + map.get(key) + "】";
        }
        Logger.debug(TAG, "buildPostStringRequest 参数====" + parString);
    }

    protected <T> void addToQueue(Request<T> req) {
        // All subclasses share the one VolleyUtil queue, which is what lets cancelRequests reach
        // requests queued by any of them.
        volleyUtil.add2(req);
    }

    public <T> ApiResponse<T> parseResponse(String body, ResponseParser<T> parser) {
        // Always takes the JSON-envelope path, so parseRaw is never reached from here.
        return parseResponseBody(false, body, parser);
    }

    public void cancelRequests(Object tag) {
        // Volley cancels every pending request whose tag equals this one, matching the tags the
        // subclass methods set. Cancelled requests deliver no callback.
        volleyUtil.getRequestQueue().cancelAll(tag);
    }

    protected <T> ApiResponse<T> parseResponseBody(boolean rawResponse, String body, ResponseParser<T> parser) {
        Logger.debug("DoctorResponse", body);
        ApiResponse<T> response = new ApiResponse<T>();
        // Raw mode skips JSON entirely: status 200, statusInfo OK, and the whole body handed to
        // parseRaw.
        if (rawResponse) {
            response.setStatus(200);
            response.setStatusInfo("OK");
            response.setData(parser.parseRaw(body));
            response.setTimestamp(System.currentTimeMillis());
        } else {
            JSONObject json;
            try {
                json = new JSONObject(body);
                if (json != null) {
                    // Status starts as the server value, or 0 when absent, and is rewritten below.
                    // This makes 200 the client's success code rather than the server's.
                    response.setStatus(json.optInt("status"));
                    String statusInfo = json.optString("statusInfo");
                    response.setStatusInfo(statusInfo);

                    // A non-empty data field decides the outcome even when the server status is
                    // non-zero. For {"status":3,"statusInfo":"x","data":{"t":5}}, parseData
                    // succeeds and status becomes 200. If parseData throws anything, status
                    // becomes 5005 and data stays null.
                    String strData = json.optString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        T data;
                        try {
                            data = parser.parseData(strData);
                            response.setData(data);
                            response.setStatus(200);
                        } catch (Exception e) {
                            response.setStatus(5005);
                        }
                    } else if (TextUtils.isEmpty(strData) && json.getInt("status") == 0) {
                        response.setStatus(200);
                    } else if (TextUtils.isEmpty(strData) && json.getInt("status") != 0 && json.getInt("status") != 0) {
                        response.setStatus(json.optInt("status"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not a JSON object lands here as 5004 with statusInfo still null,
                // so the final check below fills in the client-side message.
                response.setStatus(5004);
            }
            // Every non-200 result that has a statusInfo is logged through VolleyLog.wtf. The
            // server's login-prompt message additionally triggers onReady on the SdkConfig
            // callback.
            if (response != null && response.getStatusInfo() != null && response.getStatus() != 200) {
                VolleyLog.wtf("Server Error : %s : %s", response.getStatus(), response.getStatusInfo());
                if (response.getStatusInfo().equals("请登录后再操作！")) {
                    SdkConfig.getInstance().getCallback().onReady();
                }
            }
        }
        // In raw mode statusInfo is always OK, so this only catches the JSON-failure path. That
        // result is reported as 5004 with a client-side message and the current time.
        if (response == null || response.getStatusInfo() == null) {
            response.setStatus(5004);
            response.setStatusInfo("jsondata client parse error");
            response.setTimestamp(System.currentTimeMillis());
        }
        return response;
    }

    public static String buildGetUrl(String url, HashMap<String, String> params) {
        // The common fields and signature are added before encoding, so they are in every query
        // even when params is null.
        params = addCommonParams(params, url);
        StringBuilder sb = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            // Keys and values are URL-encoded as UTF-8, empty keys are skipped, and null or empty
            // values become empty strings; for example, {q=a b} yields q=a+b. HashMap iteration
            // order decides the order of the parameters.
            for (Iterator<Map.Entry<String, String>> it = entrys.iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                if (TextUtils.isEmpty(entry.getKey()))
                    continue;
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue(), "UTF-8"));
                if (it.hasNext()) {
                    sb.append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrapper only satisfies the checked
            // exception.
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
        String tag = "DoctorRequest";
        Logger.debug(tag, String.format("%s?%s", url, sb.toString()));
        return String.format("%s?%s", url, sb.toString());
    }

    public static HashMap<String, String> addCommonParams(HashMap<String, String> params, String url) {
        // A null map is replaced by a new one. A non-null map is modified in place and returned,
        // so callers see the added keys afterwards.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Both cuid and the CUID inside ext come from SdkConfig.getAccessToken().
        String cuid = SdkConfig.getInstance().getAccessToken();
        params.put("cuid", cuid);
        String manufacturer = Build.MANUFACTURER;
        params.put("manufacturer", manufacturer);
        String terminalType = Build.MODEL;
        params.put("terminal_type", terminalType);
        String osVersion = Build.VERSION.RELEASE;
        params.put("os_version", osVersion);
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        params.put("DI", deviceId);
        String version = DeviceInfo.getInstance().getAppVersionName();
        params.put("version", version);
        String term = "android";
        params.put("term", term);
        String from = "doctor";
        params.put("from", from);
        String role = "doctor";
        params.put("role", role);
        //服务器的时间
        String time = "";
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        long offset = SdkConfig.getInstance().getTimeOffset2();
        time = currentTimeMillis + offset + "";

        String shiftedString = shiftBytes("SWZk]?a:|N");
        long tmptime = Long.valueOf(time) / 100;

        // computed but not sent
        String t = String.valueOf(tmptime) + shiftedString;

        // Longitude and latitude are always sent as 0.0, whatever the GPS state. Only is_gps_open
        // reflects LocationUtils.
        String longitude = "0.0";
        params.put("longitude", longitude);
        String latitude = "0.0";
        params.put("latitude", latitude);
        String isGpsOpen = String.valueOf(LocationUtils.getGpsStatus());
        params.put("is_gps_open", isGpsOpen);
        String pre_act_id = "0";
        params.put("pre_act_id", pre_act_id);
        String act_id = "0";
        params.put("act_id", act_id);
        String channel_id = SdkConfig.getInstance().getPackageName();
        params.put("channel_id", channel_id);
        String original_channel_id = SdkConfig.getInstance().getHost();
        params.put("original_channel_id", original_channel_id);
        // ext is a brace-wrapped string, not JSON: a token abc on a device whose brand is X gives
        // {CUID:abc;phone:X}.
        String ext = String.format("{%s:%s;%s:%s}", "CUID", SdkConfig.getInstance().getAccessToken(), "phone", Build.BRAND);
        params.put("ext", ext);

        // The signature is computed over every entry present at this point, the caller's own
        // included. That is why k is put last; anything added to the map afterwards is not covered
        // by it.
        String k = SignUtil.sign(params);
        params.put("k", k);

        return params;
    }

    /**
     * Subtracts the string's character count from each of its UTF-8 bytes and decodes the result.
     * For "ab" (length 2), bytes 97 and 98 become 95 and 96, giving "_`". An encoding error leaves
     * the result empty.
     */
    private static String shiftBytes(String word) {
        String result = "";
        try {
            byte[] result2 = new byte[word.getBytes("utf-8").length];
            byte[] bytes = word.getBytes("utf-8");
            int i = 0;
            int j = 0;
            for (byte b : bytes) {
                result2[j++] = (byte) (b - word.length());
                i++;
            }
            result = new String(result2, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Outcome contract used by the handlers: onSuccess with the parsed data, or onError with a
     * status and its info. The status is 5000 for a Volley failure, 5004 for an unparseable body,
     * 5005 when data parsing throws, and otherwise the server's own status.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onError(int status, Object statusInfo);
    }

    /**
     * parseRaw is used only in raw mode. parseData receives the text of the envelope's data field,
     * and any exception it throws becomes status 5005.
     */
    public interface ResponseParser<T> {
        T parseRaw(String response);

        T parseData(String response) throws JSONException;
    }

    /**
     * timestamp is set only in raw mode or on a client-side parse failure, and it has no getter.
     */
    public static class ApiResponse<T> {
        private int status;
        private String statusInfo;
        private T data;
        private long timestamp;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

    }

    /**
     * Holds two strings fixed at construction, with no setters.
     */
    public static class ValuePair {
        private String first;
        private String second;

        public ValuePair(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }
}
