/* Stand-in for the sign-in SDK's SapiUtils (not the real library). */
package com.baidu.sapi2.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/** Helpers around the session. */
public class SapiUtils {

    /**
     * Shares the session with web pages. The stand-in has no passport web pages, so it only
     * checks that the BDUSS is the session's and says so in the log.
     */
    public static void webLogin(Context context, String bduss) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        boolean valid = session != null && session.bduss != null && session.bduss.equals(bduss);
        Log.d("SapiUtils", "webLogin: " + (valid ? "session BDUSS" : "not the session's BDUSS"));
    }
}
