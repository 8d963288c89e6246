/*
 * Keeps the signed-in account's uid, user name, login token and login type in the private "login"
 * preferences file. Saving writes all four and stores the type as a string. Clearing blanks only
 * the token and sets the type to "-1", leaving uid and user name in place.
 */
package com.baidu.doctor.wallet;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.wallet.core.utils.LogUtil;

public class LoginStore {
	private static String LOGIN_INFO_STORE = "login";
    private static String PASS_BDUSS = "pass_bduss";
    private static String PASS_UID = "pass_uid";
    private static String PASS_USER_NAME = "pass_user_name";
    private static String LOGIN_TYPE = "loginType";

    /**
     * ctx must be non-null, because unlike clearLoginInfo this method does not check it; commit
     * writes synchronously before returning.
     */
    public static void saveLoginInfo(Context ctx, String uid, String username,
            String bduss, int type) {
        SharedPreferences sp = ctx.getSharedPreferences(
                LOGIN_INFO_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PASS_UID, uid);
        spe.putString(PASS_USER_NAME, username);
        spe.putString(PASS_BDUSS, bduss);
        spe.putString(LOGIN_TYPE, String.valueOf(type));
        spe.commit();
    }

    public static void clearLoginInfo(Context ctx) {
        LogUtil.logd("logout111");
        if (ctx != null) {
            LogUtil.logd("logout222");
            SharedPreferences sp = ctx.getSharedPreferences(
                    LOGIN_INFO_STORE, Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString(PASS_BDUSS, "");
            // The type is stored as text here, matching how saveLoginInfo stores it through
            // String.valueOf.
            spe.putString(LOGIN_TYPE, "-1");
            spe.commit();
        }

    }
}
