/* Stand-in for the share SDK's BaiduException (not the real library). */
package com.baidu.cloudsdk;

/** A share that failed. */
public class BaiduException extends Exception {

    public BaiduException(String message) {
        super(message);
    }
}
