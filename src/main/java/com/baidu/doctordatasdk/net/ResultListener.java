package com.baidu.doctordatasdk.net;

import com.android.volley.Response;

/**
 *  @param <T> 请求返回的结果数据类型
 */
public interface ResultListener<T> extends Response.ErrorListener, Response.Listener<T> {

}
