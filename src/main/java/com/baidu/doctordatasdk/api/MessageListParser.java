/*
 * Turns the data part of a notice list reply into a MessageResponse with the shared Gson instance;
 * parseRaw always returns null. Malformed JSON makes Gson throw JsonSyntaxException.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.MessageResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class MessageListParser implements ApiRequest.ResponseParser
{
	final MessageListCallback parent;
	
	MessageListParser(MessageListCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public Object parseRaw(String raw)
	{
		return emptyMessageResponse(raw);
	}

	@Override
	public Object parseData(String json)
	{
		return parseMessageResponse(json);
	}
	
	public MessageResponse parseMessageResponse(String json)
	{
        MessageResponse result = GsonHolder.getGson().fromJson(json, MessageResponse.class);
        return result;
	}

	public MessageResponse emptyMessageResponse(String json)
	{
		return null;
	}

}
