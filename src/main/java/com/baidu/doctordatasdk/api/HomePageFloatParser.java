/*
 * Turns the data part of a home page popup reply into a HomePageFloatModel with the shared Gson
 * instance; parseRaw always yields null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.HomePageFloatModel;
import com.baidu.doctordatasdk.log.GsonHolder;

class HomePageFloatParser implements ApiRequest.ResponseParser {
    final HomePageFloatCallback parent;

    HomePageFloatParser(HomePageFloatCallback parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String raw) {
        return emptyParse(raw);
    }

    @Override
    public Object parseData(String json) {
        return parseResult(json);
    }

    public HomePageFloatModel parseResult(String json) {
        // Malformed JSON makes Gson throw JsonSyntaxException out of parseData.
        HomePageFloatModel result = GsonHolder.getGson().fromJson(json, HomePageFloatModel.class);
        return result;
    }

    public HomePageFloatModel emptyParse(String json) {
        return null;
    }
}
