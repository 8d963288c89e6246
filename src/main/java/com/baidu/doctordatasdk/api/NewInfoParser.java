/*
 * Builds a fresh NewInfoReminder from the appointment, notice, evaluation and consult counts in
 * the data part of a reply; parseRaw always returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.NewInfoReminder;

import org.json.JSONException;
import org.json.JSONObject;

class NewInfoParser implements ApiRequest.ResponseParser
{
	final NewInfoCallback parent;
	
	NewInfoParser(NewInfoCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public Object parseRaw(String raw)
	{
		return emptyNewInfoReminder(raw);
	}

	@Override
	public Object parseData(String json) throws JSONException
	{
		return parseNewInfoReminder(json);
	}
	
	public NewInfoReminder parseNewInfoReminder(String json) throws JSONException
	{
		NewInfoReminder newInfo = new NewInfoReminder();
		
		JSONObject json3 = new JSONObject(json);

		// Each count is set only when its key is present and not JSON null: {"notice":3} sets
		// notice to 3 and leaves the other three as a new NewInfoReminder has them. A value that
		// is not a number throws JSONException.
		if(json3.isNull("appointment") == false)
		{
			int appointment = json3.getInt("appointment");
			newInfo.setAppointment(appointment);
		}

		if(json3.isNull("notice") == false)
		{
			int notice = json3.getInt("notice");
			newInfo.setNotice(notice);
		}

		if(json3.isNull("evaluation") == false)
		{
			int evaluation = json3.getInt("evaluation");
			newInfo.setEvaluation(evaluation);
		}

		if(json3.isNull("consult") == false)
		{
			int consult = json3.getInt("consult");
			newInfo.setConsult(consult);
		}
		
		return newInfo;
	}

	public NewInfoReminder emptyNewInfoReminder(String json)
	{
		return null;
	}
}
