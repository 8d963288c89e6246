/*
 * Wraps the wallet SDK calls the app makes: starting the SDK with a WalletCallback, saving or
 * clearing the login token, and opening wallet screens. Each SDK call is guarded, so a thrown
 * exception is reported through CrashReporter with the native library list attached instead of
 * reaching the caller. One shared instance serves the app.
 */
package com.baidu.doctor.wallet;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.config.BuildTypeReader;
import com.baidu.doctor.utils.AssetUtils;
import com.baidu.doctor.utils.CrashReporter;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;

public class WalletManager {

	private static WalletManager instance = null;
	
	private WalletManager(){
	}
	
	/**
	 * Creates the instance on first use, checking again inside the class lock so two threads
	 * racing here do not both create one.
	 */
	public static WalletManager getInstance(){
		if(instance == null){
			synchronized(WalletManager.class){
				if(instance == null){
					instance = new WalletManager();
				}
			}
		}
		return instance;
	}
	
	private void logError(Throwable t, String info){
		// The report text is the native library list followed by the label, for example the list's
		// text plus " init()".
		String strPath = AssetUtils.listNativeLibraries(DoctorApplication.getInstance()).toString();
		CrashReporter.reportThrowable(t, strPath + info);
	}
	
	public void initWallet2(){
		DoctorApplication appContext = DoctorApplication.getInstance();
		WalletCallback callback = new WalletCallback(appContext);
		try {
			BaiduWallet.getInstance().initWallet(callback, appContext);
		} catch (Exception e) {
			logError(e, " init()");
		}
		// Runs even when initWallet threw, turning on SDK debug mode for build types "test" or
		// "debug"; any other type, or a null reader, leaves it off.
		BuildTypeReader reader = appContext.getSdkManager();
		if(reader != null){
			String buildType = reader.getBuildType();
			if("test".equals(buildType) || "debug".equals(buildType)){
				BaiduWallet.getInstance().setDebugOn(appContext, true);
			}
		}
	}
	
	public void saveLogin(int type, String token){
		SapiAccount account = SapiAccountManager.getInstance().getSession();
		// The local LoginStore copy is written only when a session exists, but the token is always
		// passed on to the wallet's AccountManager.
		if (account != null){
			LoginStore.saveLoginInfo(DoctorApplication.getInstance(), account.uid, account.username, token, type);
		}
		try {
			AccountManager.getInstance(DoctorApplication.getInstance()).saveBdussOrToken(type, token);
		} catch (Exception e) {
			logError(e, " saveBdussToWallet()");
		}
	}
	
	public void logout2(){
		/* 调用钱包清理工具清理钱包缓存数据 **/
		LoginStore.clearLoginInfo(DoctorApplication.getInstance());
		try {
			AccountManager.getInstance(DoctorApplication.getInstance()).logout();
		} catch (Exception e) {
			logError(e, " walletLogout()");
		}
	}
	
	public void startWallet2(){
		try {
			BaiduWallet.getInstance().startWallet(DoctorApplication.getInstance());
		} catch (Exception e) {
			logError(e, " startWallet()");
		}
	}
	
	public void checkTransRecords2(){
		try {
			BaiduWallet.getInstance().checkTransRecords(DoctorApplication.getInstance());
		} catch (Exception e) {
			logError(e, " checkTransRecords()");
		}
	}
}
