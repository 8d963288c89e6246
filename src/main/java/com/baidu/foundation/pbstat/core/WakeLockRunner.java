/*
 * Runs PbStat.flush while holding the LogService wake lock.
 */
package com.baidu.foundation.pbstat.core;

/**
 * 获取一个wakelock，并执行日志flush操作
 */
class WakeLockRunner implements Runnable {

    final LogService service;

    WakeLockRunner(LogService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.wakeLock.acquire();
            try {
                PbStat.flush();
            } finally {
                service.wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
