/*
 * Keeps a process-wide list of Listener callbacks and calls onEvent on each, in the order added.
 * Nulls are ignored, a listener added twice is called twice, and remove takes out one occurrence.
 */
package com.baidu.doctor.utils;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager {

    private static final String TAG = ListenerManager.class.getSimpleName();

    private static ListenerManager instance = null;
    private List<Listener> listeners = new ArrayList<>();

    public static ListenerManager getInstance() {
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (null != listeners) {
            // A listener that adds or removes listeners inside onEvent makes this iterator throw
            // ConcurrentModificationException.
            for (Listener listener : listeners) {
                listener.onEvent();
            }
        }
    }

    public interface Listener {
        public void onEvent();
    }
}
