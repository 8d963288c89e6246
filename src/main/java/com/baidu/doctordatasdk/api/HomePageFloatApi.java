/*
 * Fetches the home page popup configuration: the caller's params go unchanged into a GET request
 * whose reply HomePageFloatCallback turns into a HomePageFloatModel. Unlike the other API classes
 * here, it has no shared instance; callers construct their own.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.HomePageFloatModel;
import com.baidu.doctordatasdk.net.HeaderStringRequest;

import java.util.HashMap;

/**
 * 首页弹窗
 */
public class HomePageFloatApi extends ApiRequest{

    /**
     * 获取首页弹窗
     *
     * @param tag      通信请求的TAG
     * @param callback 成功或失败之后的回调
     */
    public void fetchHomePageFloat(String tag, HashMap<String, String> params, ResultCallback<HomePageFloatModel> callback) {

        HeaderStringRequest request = buildGetRequest(COMMON_TOASTCONFIG_URL, params,
                new HomePageFloatCallback(this, callback));

        if (tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);

        addToQueue(request);
    }
}
