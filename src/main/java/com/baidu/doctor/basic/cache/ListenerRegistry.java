/*
 * Holds one static reload callback; setting a non-null callback replaces the previous one and
 * calls its reload straight away.
 */
package com.baidu.doctor.basic.cache;

/**
 * 监听器注册表
 */
public class ListenerRegistry {

    private static Callback2 listener;

    public static void setListener(Callback2 l) {
        listener = l;
        if (listener != null) {
            listener.reload();
        }
    }

    /**
     * 回调接口类
     */
    public interface Callback2 {
        public void reload();
    }

}
