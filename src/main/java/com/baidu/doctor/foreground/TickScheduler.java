package com.baidu.doctor.foreground;

import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TickScheduler {

    private static final TickScheduler instance = new TickScheduler();

    /**
     * Handler() binds to the Looper of the thread that first loads this class, which must have
     * one, typically the main thread.
     */
    Handler handler = new Handler();

    // a list of registered tick listeners
    List<TickListener> listeners = new ArrayList<TickListener>();

    // mapping from tick listener to listener timer
    LinkedHashMap<Object, ListenerTimer> lastTicks = new LinkedHashMap<Object, ListenerTimer>();

    Runnable tickRunnable = new TickRunnable(this);

    boolean running;

    // provide a singleton access
    public static TickScheduler getInstance() {
        return instance;
    }

    private TickScheduler() {
        // singleton
    }

    /**
     * add a tick listener to be called by this scheduler by some interval
     */
    public void addListener(TickListener listener, long intervalMs) {
        // Adding the same listener again lists it twice but keeps one timer, reset to the new
        // interval.
        listeners.add(listener);
        lastTicks.put(listener, new ListenerTimer(intervalMs));
    }

    /**
     * Start polling
     */
    public void start() {
        running = true;
        // The first tick runs 60000 ms after start, whatever the listeners' intervals.
        handler.postDelayed(tickRunnable, 60000);
    }

    /**
     * Stop polling
     */
    public void stop() {
        // Clearing running stops a tick already in progress from posting the next one.
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * A listener interested in polling ticks.
     */
    public interface TickListener {
        public void onTick();
    }

    /**
     * Links a listener to its tick interval and the time of its last tick.
     */
    public class ListenerTimer {

        long lastTick;

        long intervalMs;

        public ListenerTimer(long intervalMs) {
            this.intervalMs = intervalMs;
        }

    }
}
