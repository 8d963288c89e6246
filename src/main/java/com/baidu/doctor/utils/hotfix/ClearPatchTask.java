/*
 * A Runnable that deletes every stored .apatch file, and its same-named copy in optDir, on a
 * background thread.
 */
package com.baidu.doctor.utils.hotfix;

class ClearPatchTask implements Runnable {

    final HotfixManager manager;

    ClearPatchTask(HotfixManager hotfixManager) {
        manager = hotfixManager;
    }

    @Override
    public void run() {
        manager.deleteOtherPatches("");
    }
}
