/* Stand-in for the sign-in SDK's SapiAccount: the signed-in account (not the real library). */
package com.baidu.sapi2;

/**
 * One signed-in account: uid, BDUSS token, display name and user name, as the callers read them.
 */
public class SapiAccount {

    public String uid;
    public String bduss;
    public String displayname;
    public String username;

    /** What relogin needs to sign this account in again. */
    public ReloginCredentials getReloginCredentials() {
        ReloginCredentials credentials = new ReloginCredentials();
        credentials.uid = uid;
        credentials.account = username;
        return credentials;
    }

    /** The account a relogin is for. */
    public static class ReloginCredentials {
        public String uid;
        public String account;
    }
}
