/*
 * Fills the Message held by MessageDetailCallback from the data part of a notice detail reply, so
 * the caller of readMessage gets back the same object it passed in, now updated.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.dao.Message;

import org.json.JSONException;
import org.json.JSONObject;

class MessageParser implements ApiRequest.ResponseParser
{
	final MessageDetailCallback parent;
	
	MessageParser(MessageDetailCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public Object parseRaw(String raw)
	{
		return emptyMessage(raw);
	}

	@Override
	public Object parseData(String json) throws JSONException
	{
		return parseMessage(json);
	}
	
	public Message parseMessage(String json) throws JSONException
	{
		JSONObject json3 = new JSONObject(json);
		int rawId = json3.optInt("rawId", -1);

		// A missing rawId defaults to -1, so both {} and {"rawId":0} return null before any field
		// of the message changes.
		if(rawId <= 0)
		{
			return null;
		}
		
		parent.message.setRawId(rawId);
		
		// Each later field is copied only when present and non-null, so absent keys keep the
		// message's earlier values; a present value of the wrong type throws JSONException.
		if(json3.isNull("title") == false)
		{
			String title = json3.getString("title");
			parent.message.setTitle(title);
		}
		
		if(json3.isNull("content") == false)
		{
			String content = json3.getString("content");
			parent.message.setContent(content);
		}
		
		if(json3.isNull("addTime") == false)
		{
			long addTime = json3.getLong("addTime");
			parent.message.setAddTime(addTime);
		}
		
		if(json3.isNull("type") == false)
		{
			int type = json3.getInt("type");
			parent.message.setType(type);
		}
		
		if(json3.isNull("status") == false)
		{
			int status = json3.getInt("status");
			parent.message.setStatus(status);
		}

		return parent.message;
	}

	public Message emptyMessage(String json)
	{
		return null;
	}
}
