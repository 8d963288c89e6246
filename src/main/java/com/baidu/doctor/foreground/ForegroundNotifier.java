/*
 * Singleton list of ForegroundListeners. PollingTickListener fans each tick out to them with the
 * state string "null".
 */
package com.baidu.doctor.foreground;

import java.util.ArrayList;
import java.util.List;

public class ForegroundNotifier {

    private List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();

    /**
     * 此类为单例模式
     */
    public static final ForegroundNotifier getInstance() {
        return NotifierHolder.instance;
    }

    private static final class NotifierHolder {
        private static final ForegroundNotifier instance = new ForegroundNotifier();
    }

    private ForegroundNotifier() {

    }

    public void addListener(ForegroundListener listener) {
        if (listener != null) {
            // Null is ignored. The same listener may be added more than once and is then called
            // once per entry.
            listeners.add(listener);
        }
    }

    public void removeListener(ForegroundListener listener) {
        // Removes only the first matching entry.
        listeners.remove(listener);
    }

    public void notifyNullState() {
        dispatchState("null");
    }

    private void dispatchState(String state) {
        if (listeners != null) {
            for (ForegroundListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

}
