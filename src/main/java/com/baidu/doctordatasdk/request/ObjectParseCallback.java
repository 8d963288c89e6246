/*
 * Parser that ObjectResponseHandler passes to parseResponse: it turns the data text into an object
 * of the handler's responseType using the JSON parser from GsonHolder, and it returns null for the
 * raw form.
 */
package com.baidu.doctordatasdk.request;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.GsonHolder;

/**
 * Type: ObjectParseCallback.
 * Description: Parameterized parseCallback.
 *
 */
class ObjectParseCallback implements ApiRequest.ResponseParser<Object> {

	final ObjectResponseHandler handler;

	ObjectParseCallback(ObjectResponseHandler objectResponseHandler) {
		this.handler = objectResponseHandler;
	}

	@Override
	public Object parseData(String response) {
		return GsonHolder.getGson().fromJson(response, this.handler.responseType);
	}

	@Override
	public Object parseRaw(String response) {
		return null;
	}
}
