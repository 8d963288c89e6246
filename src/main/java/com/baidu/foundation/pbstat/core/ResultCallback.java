/*
 * No-op base callback; subclasses override only the outcome they handle.
 */
package com.baidu.foundation.pbstat.core;

public class ResultCallback {

    public void onSuccess(int code, String content) {
    }

    public void onFailure(int code, String msg) {
    }

}
