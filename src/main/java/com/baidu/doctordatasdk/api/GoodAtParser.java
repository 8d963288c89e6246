/*
 * Maps a good-at reply onto GoodAtResponse using the shared Gson instance, for GoodAtListener;
 * parseRaw always returns null.
 */
package com.baidu.doctordatasdk.api;

import android.text.TextUtils;

import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class GoodAtParser implements ApiRequest.ResponseParser {
    final GoodAtListener parent;

    GoodAtParser(GoodAtListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parseGoodAt(response);
    }

    public GoodAtResponse parseGoodAt(String response) {
        // A null or empty body gives null data without calling Gson.
        if (TextUtils.isEmpty(response))
            return null;
        return GsonHolder.getGson().fromJson(response, GoodAtResponse.class);
    }

    public GoodAtResponse emptyResult(String response) {
        return null;
    }

}
