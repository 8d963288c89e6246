/*
 * Creates one shared PushStarter on first use. The push service is started with the push key from
 * the server configuration and the application context. The SDK then reports the bind result
 * through the push receiver's onBind.
 */
package com.baidu.doctor.push;

import com.baidu.android.pushservice.PushManager;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.config.ServerConfigLoader;
import com.baidu.doctordatasdk.log.Logger;

public class PushStarter {
    private static PushStarter instance = null;

    private PushStarter() {

    }

    /**
     * The instance is checked once without a lock and again inside it. Calls racing on first use
     * therefore create only one instance.
     */
    public static PushStarter getInstance() {
        if (instance == null) {
            synchronized (PushStarter.class) {
                if (instance == null) {
                    instance = new PushStarter();
                }
            }
        }
        return instance;
    }

    public void startPush() {
        PushManager.startWork(DoctorApplication.getInstance().getApplicationContext(),
                0, ServerConfigLoader.getInstance().getConfig().getPushKey());
        Logger.debug("PushMessageReceiver", "push key" + " ====" + ServerConfigLoader.getInstance().getConfig().getPushKey());
    }
}
