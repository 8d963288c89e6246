package com.baidu.doctor.foreground;

/**
 * Listener receives the polling tick. At the tick, the listener notifies all existing
 * ForegroundListeners with the "null" state.
 * 
 */
class PollingTickListener implements TickScheduler.TickListener {

    final ForegroundMonitor monitor;

    PollingTickListener(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Each tick dispatches the string "null" to every registered ForegroundListener.
     */
    @Override
    public void onTick() {
        ForegroundNotifier.getInstance().notifyNullState();
    }

}
