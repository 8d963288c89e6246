/*
 * Decodes the data part of a reply into a CommonReturnResult with the shared Gson instance;
 * parseRaw always returns null, so results come only from parseData.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.log.GsonHolder;

class InfoParser implements ApiRequest.ResponseParser
{
    final InfoCallback parent;

    InfoParser(InfoCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String raw)
    {
        return emptyParse(raw);
    }

    @Override
    public Object parseData(String json)
    {
        return parseResult(json);
    }

    public CommonReturnResult parseResult(String json)
    {
        // Invalid JSON makes Gson throw JsonSyntaxException out of parseData.
        CommonReturnResult result = GsonHolder.getGson().fromJson(json, CommonReturnResult.class);
        return result;
    }

    public CommonReturnResult emptyParse(String json)
    {
        return null;
    }
}
