/*
 * Turns the stored patch's file hash into its keyed form and posts it to the manager's handler,
 * which makes the server query.
 */
package com.baidu.doctor.utils.hotfix;

import android.os.Message;

import com.baidu.doctordatasdk.SdkConfig;

class PatchMd5Handler implements Md5Callback {
    final HotfixManager manager;

    PatchMd5Handler(HotfixManager hotfixManager) {
        manager = hotfixManager;
    }

    @Override
    public void onMd5Computed(String md5Code) {
        // This uses the same formula as PatchMd5Listener, so a patch installed by that flow yields
        // its own patchKey.
        String patchMd5 = Md5Util.computeStringMd5(md5Code + SdkConfig.getInstance().getChannel());
        Message msg = manager.handler.obtainMessage();
        msg.obj = patchMd5;
        manager.handler.sendMessage(msg);
    }
}
