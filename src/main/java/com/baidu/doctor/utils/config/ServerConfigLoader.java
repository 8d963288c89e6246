/*
 * Builds one ServerConfig on first use and caches it. getConfigFileName picks an asset,
 * EncryptedAssetReader decrypts it, and getConfig copies the host, domain and key values from its
 * "server" and "keytype" JSON objects over built-in defaults. The singleton and the cached config
 * are plain fields with no locking.
 */
package com.baidu.doctor.utils.config;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.CipherUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigLoader {

	/**
	 * The private constructor also sets this field, and getInstance is its only caller here.
	 */
	private static ServerConfigLoader instance = null;
	private ServerConfig config = null;

	private ServerConfigLoader() {
		instance = this;
	}

	public static ServerConfigLoader getInstance() {
		if (instance == null) {
			instance = new ServerConfigLoader();
		}
		return instance;
	}

	public ServerConfig getConfig() {
		// Once built, the same object is returned on every later call, even if parsing failed and
		// only the defaults are set.
		if (config != null) {
			return config;
		}
		config = new ServerConfig();

		// If the reader returns an empty string, the JSONObject constructor throws, the error is
		// printed, and the defaults stay in place.
		String configJson = EncryptedAssetReader
				.readDecryptedAsset(getConfigFileName());
		Logger.debug("DoctorApplication", "ConfigUtil 使用的文件是   "
				+ getConfigFileName());
		try {
			JSONObject object = new JSONObject(configJson);
			JSONObject serverObj = object.optJSONObject("server");
			if (serverObj != null) {
				config.setSamHost(serverObj.optString("samhost"));
				config.setWiseHost(serverObj.optString("wisehost"));
				// optString returns "" for a missing key, so an object without "domain" replaces
				// the default with an empty string; the other keys read below work the same way.
				config.setDomain(serverObj.optString("domain").toUpperCase());
			}

			JSONObject keyTypeObj = object.optJSONObject("keytype");
			if (keyTypeObj != null) {
				config.setMtjKey(keyTypeObj.optString("mtjkey"));
				config.setPushKey(keyTypeObj.optString("pushkey"));
				config.setCrabKey(keyTypeObj.optString("crabkey"));
				config.setSecretKey(keyTypeObj.optString("secretkey"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}

	private String getConfigFileName() {
		ArrayList<String> fileList = new ArrayList<String>();
		try {
			String[] assetList = DoctorApplication.getInstance().getAssets()
					.list("");
			for (int i = 0; i < assetList.length; i++) {
				if (assetList[i].contains("config")) {
					fileList.add(assetList[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Choice order is config_offline, then config_online, then plain "config", which is
		// returned even if no such asset is listed.
		if (fileList.contains("config_offline")) {
			return "config_offline";
		} else if (fileList.contains("config_online")) {
			return "config_online";
		}
		return "config";
	}

	/**
	 * Holds the hosts, the upper-cased domain and four SDK keys. Defaults come from AppConstants
	 * and CipherUtils.decrypt when the object is created, and getConfig overwrites them field by
	 * field.
	 */
	public static class ServerConfig {
		private String samHost = AppConstants.shareTitle;// SamHost
		private String wiseHost = AppConstants.sessionToken;// WiseHost
		private String mtjKey = CipherUtils
				.decrypt("4df050147fa019f33c306750f7baa6d5");

		private String pushKey = CipherUtils.decrypt("c6f2ac6809571e898b8e5cef445ecbadf46729e86ea81f629e2515d088f88541");
		private String domain = AppConstants.defaultDomainKey;// 平台域名
		private String crabKey = CipherUtils.decrypt("4028a6cf513cd1d16fd4acdb49918b269e2515d088f88541");
		private String secretKey = CipherUtils.decrypt("8157b4d8f9c3cfd030acd59aa8e1763857ea6b14b5b9eadcfaf86aa8b4fce28ccd77b57e8f134ce0");

		public String getSecretKey() {
			return secretKey;
		}
		public void setSecretKey(String secretKey) {
			this.secretKey = secretKey;
		}
		public String getMtjKey() {
			return mtjKey;
		}

		public void setMtjKey(String mtjKey) {
			this.mtjKey = mtjKey;
		}

		public String getCrabKey() {
			return crabKey;
		}

		public void setCrabKey(String crabKey) {
			this.crabKey = crabKey;
		}

		public String getSamHost() {
			return samHost;
		}

		public void setSamHost(String samHost) {
			this.samHost = samHost;
		}

		public String getWiseHost() {
			return wiseHost;
		}

		public void setWiseHost(String wiseHost) {
			this.wiseHost = wiseHost;
		}

		public String getPushKey() {
			return pushKey;
		}

		public void setPushKey(String pushKey) {
			this.pushKey = pushKey;
		}

		public String getDomain() {
			return domain;
		}

		public void setDomain(String domain) {
			this.domain = domain;
		}

		@Override
		public String toString() {
			// Writes all seven fields, each in brackets on its own line.
			return " \n【samHost=="
					+ samHost
					+ "】\n"
					+ "【wiseHost=="
					+ wiseHost
					+ "】\n"
					+ "【mtjKey=="
					+ mtjKey
					+ "】\n"
					+ "【pushKey=="
					+ pushKey
					+ "】\n"
					+ "【domain=="
					+ domain
					+ "】\n"
					+ "【crabKey=="
					+ crabKey
					+ "】\n"
					+"【secretkey=="
					+ secretKey
					+ "】";
		}
	}

}
