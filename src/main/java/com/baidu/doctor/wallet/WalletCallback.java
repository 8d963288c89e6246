/*
 * Answers the wallet SDK's questions about login state by reading the SAPI account session, and
 * starts the app's login or web screens on the SDK's behalf. Per-template tokens come from
 * fetchStoken, which both getLoginData and getLoginStoken use. Error 5003, and a login change with
 * no parameters, each log out of both SAPI and the wallet's own account manager.
 */
package com.baidu.doctor.wallet;

import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.activity.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.paysdk.ui.WebViewActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WalletCallback implements IWalletListener{
	
	/** App 的Context对象 **/
	Context context;
	
	/**
	 * Activities are started from this context with NEW_TASK, so it can be the application context
	 * rather than an activity.
	 */
	public WalletCallback(Context appContext){
		this.context = appContext;
	}

	@Override
	public boolean isLogin() {
		return SapiAccountManager.getInstance().isLogin();
	}

	@Override
	public boolean realizeStartPage() {
		return true;
	}

	@Override
	public void login(ILoginBackListener backListener) {
		// The listener is handed over through a static field on LoginActivity before the screen
		// starts, so LoginActivity can report back; a later login call replaces it.
		LoginActivity.backListener = backListener;
		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public String getLoginToken() {
		// Stays empty when not logged in or when no session exists.
		String bduss = "";
		if (isLogin()){
			SapiAccount accout = SapiAccountManager.getInstance().getSession();
			if(accout != null){
				bduss = accout.bduss;
			}
		}
		return bduss;
	}

	@Override
	public int getLoginType() {
		// Always 0, matching the pass_account_type value sent in getLoginData.
		return 0;
	}

	@Override
	public void startPage(String url) {
	    LogUtil.d("Demo. startPage. url = " + url);
	    Intent intent = new Intent(context, WebViewActivity.class);
	    intent.putExtra("jump_url", url);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	}

	@Override
	public void handlerWalletError(int result) {
		LogUtil.logd("handlerWalletError=" + result);
		LogUtil.traces();
		// Only result code 5003 logs out of both account systems; every other code is only logged.
		if (result == 5003){
			SapiAccountManager.getInstance().logout();
			AccountManager.getInstance(context).logout();
		}
	}

	@Override
	public Map<String, String> getLoginData(String passStoken) {
		// Returns null when not logged in. Otherwise the map holds session fields plus the token
		// for the requested template, which is null if fetching it failed.
		if (SapiAccountManager.getInstance().isLogin()) {
			SapiAccount session = SapiAccountManager.getInstance().getSession();
			Map<String, String> params = new HashMap<String, String>();
			params.put("pass_bduss", session.bduss);
			params.put("pass_account_type", "0");
			params.put("pass_display_name", session.displayname);
			params.put("pass_uid", session.uid);
			String stoken = fetchStoken(passStoken);
			params.put("pass_stoken", stoken);
			return params;
		}
		return null;
	}
	
	/**
	 * Requests the token for one template name and reads it from the map that getTplStoken
	 * returns, keyed by that name. A missing service, a missing entry or any exception yields
	 * null.
	 */
	private String fetchStoken(String passStoken){
		String bduss = SapiAccountManager.getInstance().getSession("bduss");
		String stoken = null;
		SapiAccountService service = SapiAccountManager.getInstance().getAccountService();
		if (service != null) {
			List<String> tpl = new LinkedList<String>();
			tpl.add(passStoken);

			TplStokenCallback callback = new TplStokenCallback(this);
			try {
				Map<String, String> stokenMap = service.getTplStoken(callback, bduss, tpl);
				if (stokenMap != null){
					stoken = stokenMap.get(passStoken);
				}
			} catch (Exception e) {
				LogUtil.d("Login", "STOKEN exception" + e);
			}
		}
		return stoken;
	}

	@Override
	public void onLoginChanaged(Context context, Map params) {
	    // Logout happens only for a non-null context with a null parameter map; any non-null map
	    // is ignored.
	    if (context != null) {
	        if (params == null) {
	            SapiAccountManager.getInstance().logout();
	            AccountManager.getInstance(context).logout();
	        }
	    }
	}

	@Override
	public String getLoginStoken(String tokenKey) {
		return fetchStoken(tokenKey);
	}
}
