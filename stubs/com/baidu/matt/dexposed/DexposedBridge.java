/* Stand-in for the method-hook library's DexposedBridge: records the hooks asked for per method and
   removes them on unhook; the JVM cannot patch methods, so hooked methods run unchanged
   (not the real library). */
package com.baidu.matt.dexposed;

import java.lang.reflect.Member;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;

/**
 * Registry of method hooks.
 */
public final class DexposedBridge {

    private static final Map<Member, List<XC_MethodHook>> HOOKS = new HashMap<>();

    private DexposedBridge() {
    }

    public static synchronized XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
        List<XC_MethodHook> callbacks = HOOKS.get(hookMethod);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            HOOKS.put(hookMethod, callbacks);
        }
        callbacks.add(callback);
        return callback.new Unhook(hookMethod);
    }

    public static synchronized void unhookMethod(Member hookMethod, XC_MethodHook callback) {
        List<XC_MethodHook> callbacks = HOOKS.get(hookMethod);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }
}
