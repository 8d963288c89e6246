package com.baidu.doctor.util;

import com.baidu.doctor.DoctorApplication;
import com.baidu.mobstat.StatService;

/**
 * Times how long the user stays on the claim flow's screens: the clock runs from resume (or start)
 * to pause (or stop), and each stretch is reported to the statistics in seconds. A pause with no
 * running clock is ignored, so the hooks may call it more than once.
 */
public class LifecycleStatManager {

    private static LifecycleStatManager instance;

    /** When the running stretch began, 0 while the clock is stopped. */
    private long resumedAt = 0;

    private LifecycleStatManager() {
    }

    public static synchronized LifecycleStatManager getInstance() {
        if (instance == null) {
            instance = new LifecycleStatManager();
        }
        return instance;
    }

    public synchronized void resume() {
        if (resumedAt == 0) {
            resumedAt = System.currentTimeMillis();
        }
    }

    public synchronized void pause() {
        if (resumedAt != 0) {
            long seconds = (System.currentTimeMillis() - resumedAt) / 1000;
            resumedAt = 0;
            StatService.onEvent(DoctorApplication.getInstance(), "claim_stay_time", String.valueOf(seconds));
        }
    }

    public void start() {
        resume();
    }

    public void stop() {
        pause();
    }
}
