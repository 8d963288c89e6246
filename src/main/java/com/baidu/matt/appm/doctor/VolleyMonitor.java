/*
 * Hooks ExecutorDelivery's declared methods by parameter signature. Methods taking (Request,
 * VolleyError) get a VolleyErrorHook, and those taking (Request, Response, Runnable) get a
 * VolleyResponseHook, both calling back into this monitor for request keys and reports. The Unhook
 * handles go into one list, which stop() undoes and then clears.
 */
package com.baidu.matt.appm.doctor;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.matt.APPMonitor.HttpMonitorBase;
import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.request.info.RequestInfoHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Volley 监控/上报有问题的接口
 */
public class VolleyMonitor extends HttpMonitorBase {
	/**
	 * Holds each Unhook from start(); an empty list means no hooks are installed.
	 */
	private final List<XC_MethodHook.Unhook> unhooks = new ArrayList<XC_MethodHook.Unhook>(30);

	@Override
	public void start() {
		// Repeated start() calls do nothing until stop() has emptied the list, so methods are
		// never hooked twice.
		if (unhooks.size() == 0) {
			for (Method hook : ExecutorDelivery.class.getDeclaredMethods()) {
				Class<?>[] param = hook.getParameterTypes();

				if (param.length == 2 && param[0].equals(Request.class) && param[1].equals(VolleyError.class)) {
					unhooks.add(hookErrorMethod(hook));

				} else if (param.length == 3 && param[0].equals(Request.class) && param[1].equals(Response.class) && param[2].equals(Runnable.class)) {
					unhooks.add(hookResponseMethod(hook));
				}
			}
		}
	}

	private XC_MethodHook.Unhook hookErrorMethod(Method method) {
		return DexposedBridge.hookMethod(method, new VolleyErrorHook(this));
	}

	private XC_MethodHook.Unhook hookResponseMethod(Method method) {
		return DexposedBridge.hookMethod(method, new VolleyResponseHook(this));
	}

	/**
	 * Supplies the request info string attached to every report from both hooks.
	 */
	String getRequestKey(Request<?> request) {
		return RequestInfoHelper.getRequestInfo(request);
	}

	@Override
	public void stop() {
		if (unhooks.size() > 0) {
			for (XC_MethodHook.Unhook unhook : unhooks) {
				unhook.unhook();
			}
			unhooks.clear();
		}
	}
}
