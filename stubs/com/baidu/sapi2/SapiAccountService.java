/* Stand-in for the sign-in SDK's SapiAccountService: device login, relogin, STOKENs (not the real library). */
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Session services of the account manager. Callbacks run on the calling thread. */
public class SapiAccountService {

    /** The credentials are not those of the signed-in account. */
    public static final int ERROR_CREDENTIALS = -301;

    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Signs in again the account last used on this device. Returns false, calling nothing, when
     * there is none.
     */
    public boolean deviceLogin(SapiCallBack<SapiResponse> callback) {
        String accountName = manager.getDeviceAccount();
        if (accountName == null || manager.login(accountName) == null) {
            return false;
        }
        callback.onSuccess(new SapiResponse());
        return true;
    }

    /** Gives the signed-in account a new BDUSS, if the credentials are its own. */
    public void relogin(SapiCallBack<SapiResponse> callback, SapiAccount.ReloginCredentials credentials) {
        SapiAccount session = manager.getSession();
        if (session == null || credentials == null || credentials.uid == null
                || !credentials.uid.equals(session.uid)) {
            callback.onSystemError(ERROR_CREDENTIALS);
            return;
        }
        manager.login(session.username);
        callback.onSuccess(new SapiResponse());
    }

    /**
     * The STOKEN of each product line for the given BDUSS, derived from it, so it changes with
     * each sign-in. Null, after onFailure, when the BDUSS is not the session's.
     */
    public Map<String, String> getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tpls) {
        callback.onStart();
        GetTplStokenResult result = new GetTplStokenResult();
        SapiAccount session = manager.getSession();
        if (session == null || bduss == null || !bduss.equals(session.bduss)) {
            callback.onFailure(result);
            callback.onFinish();
            return null;
        }
        Map<String, String> stokens = new HashMap<String, String>();
        for (String tpl : tpls) {
            stokens.put(tpl, String.format("%032x", new BigInteger(1, SapiAccountManager.md5(bduss + ":" + tpl))));
        }
        result.tplStokenMap = stokens;
        callback.onSuccess(result);
        callback.onFinish();
        return stokens;
    }
}
