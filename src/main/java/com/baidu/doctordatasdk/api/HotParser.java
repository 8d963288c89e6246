/*
 * Maps the data part of a hot activity reply onto HotResponse with the shared Gson instance;
 * parseRaw always returns null, so only parseData can produce a value.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.HotResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class HotParser implements ApiRequest.ResponseParser
{
	final HotCallback parent;
	
	HotParser(HotCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public Object parseRaw(String raw)
	{
		return emptyHotResponse(raw);
	}

	@Override
	public Object parseData(String json)
	{
		return parseHotResponse(json);
	}
	
	public HotResponse parseHotResponse(String json)
	{
		HotResponse result = GsonHolder.getGson().fromJson(json, HotResponse.class);
		return result;
	}

	public HotResponse emptyHotResponse(String json)
	{
		return null;
	}

}
