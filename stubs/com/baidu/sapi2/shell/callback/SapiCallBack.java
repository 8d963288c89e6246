/* Stand-in for the sign-in SDK's SapiCallBack (not the real library). */
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

/** Result of a SapiAccountService call. */
public interface SapiCallBack<T extends SapiResponse> {

    void onSuccess(T response);

    void onNetworkFailed();

    void onSystemError(int errorCode);
}
