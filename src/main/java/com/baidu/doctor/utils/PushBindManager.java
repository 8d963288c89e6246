/*
 * Lazily created singleton that parses push message strings and starts two kinds of requests.
 * parseInfo splits a string on '|' into up to three parts. requestGoodAtData forwards a data
 * request whose result reaches a ResultListener through RequestCallback. bindPushDevice sends a
 * bind or unbind request whose result BindCallback only logs.
 */
package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.BindRequest;
import com.baidu.doctordatasdk.api.DoctorDataManager;

import java.util.List;

public class PushBindManager {
    private static PushBindManager instance = null;

    public static PushBindManager getInstance() {
        if (instance == null) {
            instance = new PushBindManager();
        }

        return instance;
    }

    /**
     * Splits only on the first two bars. For "a|b|c|d" the parts are "a", "b" and "c|d". For "a"
     * with no bar, all three parts stay null. For "a|b" only first is set, because the remainder
     * has no bar.
     */
    public PushInfo parseInfo(String str) {
        PushInfo info = new PushInfo();
        //解析字符
        //第一层解析
        int place = str.indexOf('|');
        if (place < 0) {
            return info;
        }
        String firstStr = str.substring(0, place);
        info.setFirst(firstStr);
        // This is true whenever a bar was found, and str becomes the text after the first bar,
        // possibly "".
        if ((place + 1) <= str.length()) {
            str = str.substring(place + 1, str.length());
        }

        //第二层解析
        place = str.indexOf('|');
        if (place < 0) {
            return info;
        }
        String secStr = str.substring(0, place);
        info.setSecond(secStr);
        String thirdStr = str.substring(place + 1);
        info.setThird(thirdStr);

        return info;
    }

    /**
     * The int named avatar is passed unchanged as the second argument of
     * DoctorDataManager.request.
     */
    public void requestGoodAtData(int avatar, List<ApiRequest.ValuePair> params, final ResultListener listener) {
        DoctorDataManager.getInstance().request(null, avatar, params, new RequestCallback(this, listener));
    }

    public void bindPushDevice(Boolean isBind, String tag, String user, String registrationId) {
        BindRequest.getInstance().bindUser(null, isBind, tag, user, new BindCallback(this, registrationId));
    }

    /**
     * A non-static inner class, so constructing one needs a PushBindManager instance. Fields that
     * were never set stay null.
     */
    public class PushInfo {
        private String first;
        private String second;
        private String third;

        public void setFirst(String name) {
            first = name;
        }

        public void setSecond(String name) {
            second = name;
        }

        public String getSecond() {
            return second;
        }

        public void setThird(String name) {
            third = name;
        }

        public String getThird() {
            return third;
        }
    }

    public interface ResultListener {
        /**
         * needUpload carries the response data on success and -1 on any failure.
         */
        public void onResult(boolean stat, int needUpload);
    }
}
