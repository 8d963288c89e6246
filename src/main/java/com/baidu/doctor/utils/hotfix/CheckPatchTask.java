/*
 * A Runnable that runs HotfixManager.loadPendingPatch, so the startup patch scan happens off the
 * caller's thread.
 */
package com.baidu.doctor.utils.hotfix;

class CheckPatchTask implements Runnable {
    final HotfixManager manager;

    CheckPatchTask(HotfixManager hotfixManager) {
        manager = hotfixManager;
    }

    @Override
    public void run() {
        manager.loadPendingPatch();
    }
}
