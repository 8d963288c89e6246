package com.baidu.doctor.utils.hotfix;

/**
 * On a successful patch-info response, records the model on the manager and starts the download;
 * errors are ignored.
 */
class PatchInfoListener implements PatchCallback {
    final HotfixManager manager;

    PatchInfoListener(HotfixManager hotfixManager) {
        manager = hotfixManager;
    }

    @Override
    public void onSuccess(Object s) {
        if (s instanceof ApatchModel) {
            // The model is stored before downloading because PatchMd5Listener later checks the
            // file against this patchKey.
            manager.patchModel = (ApatchModel) s;
            manager.downloadPatch(manager.patchModel);
        }
    }

    @Override
    public void onError(int index, String errorInfo) {

    }
}
