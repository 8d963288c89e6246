/*
 * Parser that StringResponseHandlerAlt passes to parseResponse: parseData hands back the data text
 * unchanged and parseRaw returns null, the same behaviour as StringParseCallback.
 */
package com.baidu.doctordatasdk.request;

import com.baidu.doctordatasdk.api.ApiRequest;

class StringParseCallbackAlt implements ApiRequest.ResponseParser {
	
	final StringResponseHandlerAlt handler;
	
	StringParseCallbackAlt(StringResponseHandlerAlt paramResponseHandler) {
		this.handler = paramResponseHandler;
	}

	@Override
	public Object parseData(String response) {
		return identity(response);
	}

	@Override
	public Object parseRaw(String response) {
		return nullResult(response);
	}
	
	public String identity(String paramString) {
		return paramString;
	}
	
	public String nullResult(String response) {
		return null;
	}

}
