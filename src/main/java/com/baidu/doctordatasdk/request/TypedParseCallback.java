/*
 * Parser that TypedResponseHandler passes to parseResponse: it turns the data text into the
 * handler's responseType using GsonHolder's JSON parser, and it returns null for the raw form.
 */
package com.baidu.doctordatasdk.request;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.GsonHolder;

class TypedParseCallback implements ApiRequest.ResponseParser<Object> {
	
	final TypedResponseHandler handler;
	
	TypedParseCallback(TypedResponseHandler typedResponseHandler) {
		this.handler = typedResponseHandler;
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
