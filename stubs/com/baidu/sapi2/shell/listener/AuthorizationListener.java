/* Stand-in for the sign-in SDK's AuthorizationListener (not the real library). */
package com.baidu.sapi2.shell.listener;

/**
 * What the sign-in form reports: a login (the session is then in SapiAccountManager), a failure,
 * and the "forgot password" link.
 */
public abstract class AuthorizationListener {

    public abstract void onSuccess();

    public abstract void onFailed(int errorCode, String errorMsg);

    /** True when the app opens its own forgot-password screen; false lets the form show one. */
    public boolean onForgetPwd() {
        return false;
    }
}
