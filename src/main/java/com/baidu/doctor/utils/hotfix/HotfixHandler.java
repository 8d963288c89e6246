/*
 * Runs patch-info requests on this handler's thread: each message that carries a String key calls
 * fetchPatchInfo with it.
 */
package com.baidu.doctor.utils.hotfix;

import android.os.Handler;
import android.os.Message;

class HotfixHandler extends Handler {

    final HotfixManager manager;

    HotfixHandler(HotfixManager hotfixManager) {
        super();
        manager = hotfixManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message with a null obj, such as one from a failed hash, is dropped.
        if (msg != null && msg.obj != null) {
            if (manager.fetcher != null) manager.fetcher.fetchPatchInfo((String) msg.obj);
        }
    }
}
