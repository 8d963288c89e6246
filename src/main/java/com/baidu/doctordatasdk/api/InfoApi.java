/*
 * Shared client for generic lookups: the caller supplies the full URL and parameters, and
 * ObjectResponseHandler decodes the reply for a ResultCallback typed to JSONObject. Each request
 * is tagged only when the tag is non-null, and caching is turned off.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.net.HeaderStringRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class InfoApi extends ApiRequest
{
    private static volatile InfoApi instance = null;

    private InfoApi(){}

    public static InfoApi getInstance()
    {
        if(instance == null)
        {
            synchronized(InfoApi.class)
            {
                if(instance == null)
                {
                    instance = new InfoApi();
                }
            }
        }

        return instance;
    }

    public void fetchInfo(String tag, String url, HashMap<String, String> params, ResultCallback<JSONObject> callback)
    {
        HeaderStringRequest request = buildGetRequest(url, params, new ObjectResponseHandler(this, callback));
        if(tag != null)
            request.setTag(tag);
        request.setShouldCache(false);
        this.addToQueue(request);
    }
}
