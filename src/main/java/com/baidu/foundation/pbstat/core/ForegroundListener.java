/*
 * Turns app-state changes into PbStat calls, acting only when the state really flips; moving to
 * the background also flushes buffered logs.
 */
package com.baidu.foundation.pbstat.core;

final class ForegroundListener extends AppStateCallbacks {
    @Override
    public void onAppStateChanged(boolean foreground) {
        if (PbStat.inForeground != foreground) {
            PbStat.inForeground = foreground;
            if (foreground) {
                PbStat.onAppForeground();
            } else {
                PbStat.onAppBackground();
                PbStat.flush();
            }
        }
    }
}
