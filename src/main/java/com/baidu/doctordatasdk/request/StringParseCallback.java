/*
 * Parser that StringResponseHandler passes to parseResponse: parseData returns the data text
 * unchanged and parseRaw returns null, so successful data reaches the handler as the original
 * string.
 */
package com.baidu.doctordatasdk.request;

import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * Type: StringParseCallback.
 * Description: parse callback with String.
 *
 */
class StringParseCallback implements ApiRequest.ResponseParser {
	
	final StringResponseHandler handler;
	
	StringParseCallback(StringResponseHandler paramResponseHandler) {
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
