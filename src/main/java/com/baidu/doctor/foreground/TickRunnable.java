/*
 * Runs on the scheduler's Handler, calling each listener whose interval has elapsed, then
 * reposting itself every 60000 ms while running is true.
 */
package com.baidu.doctor.foreground;

import java.util.Iterator;

class TickRunnable implements Runnable {

    final TickScheduler owner;

    TickRunnable(TickScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Iterator<TickScheduler.TickListener> listenerIter = owner.listeners.iterator();
        while (listenerIter.hasNext()) {
            TickScheduler.TickListener listener = listenerIter.next();
            TickScheduler.ListenerTimer timer = owner.lastTicks.get(listener);
            long nextTimeMillis = System.currentTimeMillis();
            // lastTick starts at 0, so a new listener fires on the first run. After that it fires
            // only once intervalMs has passed since its last call.
            if (nextTimeMillis - timer.lastTick >= timer.intervalMs) {
                timer.lastTick = nextTimeMillis;
                listener.onTick();
            }
        }
        if (owner.running) {
            owner.handler.postDelayed(owner.tickRunnable, 60000);
        }
    }
}
