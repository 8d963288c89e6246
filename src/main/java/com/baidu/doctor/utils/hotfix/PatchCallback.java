/*
 * A generic callback for patch-info requests: a result on success, or an error code and message.
 */
package com.baidu.doctor.utils.hotfix;

public interface PatchCallback<T> {

    public void onSuccess(T url);

    public void onError(int index, String errorInfo);
}
