/*
 * Builds and queues Volley requests for one endpoint. A Builder collects the URL, params and
 * method and hands itself to the RequestSender it creates. The sender reads those fields at send
 * time, so later Builder changes still affect it. Each send picks a request builder from
 * RequestManager by builder.method and wraps the caller's callback in a matching response handler.
 * It then tags the request when a tag is given, turns caching off and queues it through
 * VolleyUtil.
 */
package com.baidu.doctordatasdk.request;

import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;
import com.baidu.doctordatasdk.net.VolleyUtil;

import java.util.HashMap;

public class RequestSender {
	
	public static class Builder {
		
		protected RequestSender sender;
		protected String url;
		protected HashMap<String, String> params;
		protected int method;
		
		public Builder() {
			params = new HashMap<String, String>();
		}
		
		public Builder setMethod(int method) {
			this.method = method;
			return this;
		}
		
		/**
		 * Replaces the whole map, so params added earlier are dropped, and later addParam calls
		 * write into the map passed here.
		 */
		public Builder setParams(HashMap<String, String> params) {
			this.params = params;
			return this;
		}
		
		public Builder addParam(String key, String value) {
			this.params.put(key, value);
			return this;
		}
		
		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}
		
		/**
		 * Returns the same sender on repeated calls, so every sender from one Builder shares that
		 * Builder's state.
		 */
		public RequestSender build() {
			if (this.sender == null) {
				this.sender = new RequestSender(this);
			}
			return this.sender;
		}
	}
	
	private Builder builder;
	
	public RequestSender(Builder builder) {
		this.builder = builder;
	}
	
	public void postString(final String tag, final ResultCallback<String> callback) {
		// The method is stored on the shared Builder, so it stays in force for any later direct
		// sendRequest or sendStringRequest call.
		builder.method = 2;
		sendStringRequest(tag, callback);
	}
	
	public void post(final String tag, final Class responseType, final ResultCallback<Object> callback) {
		// Uses method 1, so the response goes to an ObjectResponseHandler.
		builder.method = 1;
		sendRequest(tag, responseType, callback);
	}

	public void get(final String tag, final Class responseType, final ResultCallback<Object> callback) {
		// Uses method 2, so the response goes to a TypedResponseHandler; both handlers parse the
		// data into responseType.
		builder.method = 2;
		sendRequest(tag, responseType, callback);
	}

	public void sendRequest(final String tag, final Class responseType, final ResultCallback callback) {
		// Without a callback, nothing is sent at all.
		if (callback == null) {
			return;
		}
		HashMap<String, String> params = builder.params;
		// Method 1 goes through buildGetRequest, any other value through buildPostRequest.
		if (builder.method == 1) {
            RequestManager.cookieHeaders();
            HeaderStringRequest request = RequestManager.buildGetRequest(builder.url, params, new ObjectResponseHandler(this, callback, responseType));
			if (tag != null) {
				request.setTag(tag);
			}
			// Caching is off, so the response is neither stored in nor served from Volley's cache.
			request.setShouldCache(false);
			VolleyUtil.getInstance().add2(request);
		} else {
			PostStringRequest request = RequestManager.cookieHeaders().buildPostRequest(builder.url, params, new TypedResponseHandler(this, callback, responseType));
			if (tag != null) {
				request.setTag(tag);
			}
			request.setShouldCache(false);
			VolleyUtil.getInstance().add2(request);
		}
	}

	/**
	 * Same dispatch as sendRequest, but the data stays a String: StringResponseHandler handles
	 * method 1 and StringResponseHandlerAlt handles any other value.
	 */
	public void sendStringRequest(final String tag, final ResultCallback<String> callback) {
		if (callback == null) {
			return;
		}
		HashMap<String, String> params = builder.params;
		if (builder.method == 1) {
            RequestManager.cookieHeaders();
            HeaderStringRequest request = RequestManager.buildGetRequest(builder.url, params, new StringResponseHandler(this, callback));
			if (tag != null) {
				request.setTag(tag);
			}
			request.setShouldCache(false);
			VolleyUtil.getInstance().add2(request);
		} else {
			PostStringRequest request = RequestManager.cookieHeaders().buildPostRequest(builder.url, params, new StringResponseHandlerAlt(this, callback));
			if (tag != null) {
				request.setTag(tag);
			}
			request.setShouldCache(false);
			VolleyUtil.getInstance().add2(request);
		}
	}
}
