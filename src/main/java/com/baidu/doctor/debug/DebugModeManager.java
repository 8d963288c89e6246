/*
 * Switches the app in and out of a debug mode kept in AppPreferences as a JSON string under
 * "debug_host" plus a debug switch flag. saveDebugHost stores the values and turns the switch on.
 * isDebugMode reads the switch only for release builds. exitDebugMode clears both values, unbinds
 * push and restarts the app. The singleton keeps no state of its own.
 */
package com.baidu.doctor.debug;

import android.app.Activity;
import android.os.Environment;
import android.os.Process;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.config.BuildTypeReader;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctordatasdk.log.GsonHolder;

public class DebugModeManager {
	
	private static DebugModeManager instance = null;
	
	public static interface DebugModeCallback {
		/**
		 * 成功回调
		 */
		public void onSuccess();
		
		/**
		 * 失败回调
		 */
		public void onFailure();
	}

	private DebugModeManager() {
		
	}
	
	/**
	 * 取实例 单例
	 */
	public static final DebugModeManager getInstance() {
		// Built lazily on first call; the synchronized recheck keeps two racing threads from each
		// creating an instance.
		if (instance == null) {
			synchronized (DebugModeManager.class) {
				if (instance == null) {
					instance = new DebugModeManager();
				}
			}
		}
		return instance;
	}
	
	public void saveDebugHost(String cuid, String passport, String extra, DebugModeCallback callback) {
        // Requires mounted external storage; otherwise nothing is written and onFailure is called.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (callback != null) callback.onFailure();
            return;
        }
        try {
            DebugHostConfig config = new DebugHostConfig();
            config.info = new DebugHostConfig.HostInfo();
            config.info.account = cuid;
            config.info.passport = passport;
            config.info.extra = extra;
            // A failure in serializing or storing falls into the catch, which resets the host
            // string and the switch so the switch is not left on.
            String debugInfo = GsonHolder.getGson().toJson(config, DebugHostConfig.class);
            debugInfo = debugInfo.trim();
            AppPreferences.getInstance().putString("debug_host", debugInfo);
            AppPreferences.getInstance().setDebugSwitch(true);

            if (callback != null)
                callback.onSuccess();
        } catch (Exception e) {
        	AppPreferences.getInstance().putString("debug_host", "");
        	AppPreferences.getInstance().setDebugSwitch(false);

            if (callback != null)
                callback.onFailure();
        }
    }
	
	/**
	 * 取最后一次初始化的passport
	 */
	public String getLastPassport() {
		// Returns "" when no passport has been stored.
		return AppPreferences.getInstance().getString2("last_init_passport", "");
	}
	
	// 判断是否为开发者模式：非release包，或release包已打开调试开关
	public boolean isDebugMode(){
		BuildTypeReader sdkManager = DoctorApplication.getInstance().getSdkManager();
		// With no BuildTypeReader available, debug mode is reported off.
		if (sdkManager != null) {
            if ("release".equals(sdkManager.getBuildType())) {
            	return AppPreferences.getInstance().isDebugSwitch();
            }else {
				return true;
			}
        }
		return false;
	}
	
	public void exitDebugMode(Activity fromActivity) {
        // Clears both preferences before the restart and kill, so the next launch starts outside
        // debug mode.
        AppPreferences.getInstance().putString("debug_host", "");
        AppPreferences.getInstance().setDebugSwitch(false);
        // 解绑push后重启并结束进程
		PushBindManager.getInstance().bindPushDevice(false, DoctorApplication.getInstance().getUserToken(), DoctorApplication.getInstance().getCuid(), DoctorApplication.getInstance().getResources().getText(R.string.server_bind_id_fail).toString());
        PassportManager.getInstance().restartToSplash(fromActivity, "clost dev mode");
        // Killing the current process follows the push unbind and restart requests, ending
        // everything still running in it.
        Process.killProcess(Process.myPid());

    }
}
