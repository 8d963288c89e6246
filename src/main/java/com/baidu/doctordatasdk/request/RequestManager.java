/*
 * Single ApiRequest subclass instance shared by all request code; cookieHeaders creates it lazily
 * with double-checked locking on a volatile field.
 */
package com.baidu.doctordatasdk.request;

import com.baidu.doctordatasdk.api.ApiRequest;

public class RequestManager extends ApiRequest {

    private static volatile RequestManager instance = null;
    
    private RequestManager() {
    }
    
    public static RequestManager cookieHeaders() {
    	if (instance == null) {
	    	synchronized(RequestManager.class) {
	    		if (instance == null) {
	    			instance = new RequestManager();
	    		}
	    	}
    	}
    	return instance;
    }
}
