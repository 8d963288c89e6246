/* Stand-in for the method-hook library's XC_MethodHook: the callback that DexposedBridge records for
   a hooked method (not the real library). */
package com.baidu.matt.dexposed;

import java.lang.reflect.Member;

/**
 * Callback run around a hooked method.
 */
public abstract class XC_MethodHook {

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** The call being hooked: the method and its arguments. */
    public static class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
    }

    /** Handle returned by DexposedBridge.hookMethod; unhook removes the callback again. */
    public class Unhook {
        private final Member hookMethod;

        Unhook(Member hookMethod) {
            this.hookMethod = hookMethod;
        }

        public void unhook() {
            DexposedBridge.unhookMethod(hookMethod, XC_MethodHook.this);
        }
    }
}
