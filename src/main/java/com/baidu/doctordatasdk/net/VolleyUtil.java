/*
 * Lazily created process-wide holder of one Volley RequestQueue and an ImageLoader backed by
 * BitmapCacheImpl. init must supply a Context before getInstance, which otherwise throws
 * VolleyUtilInitException. setConfig separately stores the base URL, app key and security mode in
 * public static fields.
 */
package com.baidu.doctordatasdk.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.doctordatasdk.error.VolleyUtilInitException;

public class VolleyUtil {

    private  RequestQueue requestQueue;
    private  ImageLoader imageLoader;
    private  static volatile VolleyUtil instance;
    private static Context appContext;

    public  static String baseUrl;

    public  static String appKey;

    public  static SecurityMode securityMode = null;

    private VolleyUtil() {
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(
                requestQueue,
                new BitmapCacheImpl(VolleyUtil.this));
    }

    /**
     * Only stores the Context; the queue is built later from its getApplicationContext().
     */
    public static  void init(Context context) {
        appContext = context;
    }

    /**
     * @param securityMode2 SSL or TLS
     */
    public static  void setConfig(String serverHost, String APPKEY, SecurityMode securityMode2){
        securityMode= securityMode2;
        baseUrl = serverHost;
        appKey = APPKEY;
    }

    /***
     * 取消指定TAG的请求
     */
    public void cancel(Object tag){
        getRequestQueue().cancelAll(tag);
    }

    public static VolleyUtil getInstance() {

        if(appContext == null){
            throw new VolleyUtilInitException();
        }
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (VolleyUtil.class) {
                if (instance == null) {
                    instance = new VolleyUtil();
                }
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void add2(Request<T> req) {
        getRequestQueue().add(req);
    }

    public enum SecurityMode {
        SSL, TLS
    }
}
