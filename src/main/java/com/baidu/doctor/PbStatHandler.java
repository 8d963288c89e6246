/*
 * Statistics transport for the stat library. send copies the parameters, posts them through
 * RequestSender and relays the outcome through StatResponseCallback. getAppId supplies the
 * logged-in account's uid as the report id.
 */
package com.baidu.doctor;

import android.text.TextUtils;

import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.foundation.pbstat.core.ResultCallback;
import com.baidu.foundation.pbstat.core.Transport;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

class PbStatHandler implements Transport {

	final DoctorApplication app;

	PbStatHandler(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void send(String url, HashMap<String, String> params, ResultCallback callback) {
		// A null params map results in an empty copy, so the request is still sent.
		HashMap<String, String> copy = new HashMap<>();
		if (params != null) {
			Iterator<Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				String k = entry.getKey();
				String v = entry.getValue();
				copy.put(k, v);
			}
		}
		RequestSender request = new RequestSender.Builder().setParams(copy).setUrl(url).build();
		// The request is tagged with the fixed string "DoctorApplication", not with logTag.
		request.postString("DoctorApplication", new StatResponseCallback(this, callback));
	}

	/**
	 * 日志上报cuid设置为sapi获取的id
	 */
	@Override
	public String getAppId() {
		SapiAccount account = SapiAccountManager.getInstance().getSession();
		// Returns an empty string when there is no session or the uid is empty, so the id is never
		// null.
		if (account == null || TextUtils.isEmpty(account.uid)) {
			return "";
		} else {
			return account.uid;
		}
	}
}
