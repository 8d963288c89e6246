package com.baidu.doctordatasdk.log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds listeners and notifies them in order until one of them handles the event.
 */
public class ChangeListenerList {
    public static interface Listener {
        // returns true when the event was handled
        public boolean onEvent(Object domain, Object data);
    }
    protected List<Listener> listeners = new ArrayList<Listener>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(Object domain, Object data) {
        Iterator<Listener> iterator = listeners.iterator();
        // Listeners run in registration order, and notification stops at the first one that
        // returns true. Adding or removing a listener during notification makes the ArrayList
        // iterator throw ConcurrentModificationException.
        while (iterator.hasNext() && !iterator.next().onEvent(domain, data)) {}
    }
}
