/*
 * Reads the "result" flag from the data part of a mark-read reply; parseRaw always yields null.
 */
package com.baidu.doctordatasdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class MessageFlagParser implements ApiRequest.ResponseParser
{
	final MessageFlagCallback parent;
	
	MessageFlagParser(MessageFlagCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public Object parseRaw(String raw)
	{
		return emptyBoolean(raw);
	}

	@Override
	public Object parseData(String json) throws JSONException
	{
		return parseBoolean(json);
	}
	
	public Boolean parseBoolean(String json) throws JSONException
	{
		JSONObject json3 = new JSONObject(json);
		
		boolean result = false;
		
		// A missing or JSON-null "result" leaves false; otherwise optBoolean accepts true or the
		// string "true" in any letter case and maps anything else to false. Invalid JSON throws
		// JSONException.
		if(json3.isNull("result") == false)
		{
			result = json3.optBoolean("result");
		}

		return result;
	}

	public Boolean emptyBoolean(String json)
	{
		return null;
	}
}
