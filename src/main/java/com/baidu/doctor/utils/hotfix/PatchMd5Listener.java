/*
 * Finishes checking a downloaded patch on the hashing thread: it installs the file when the keyed
 * hash matches the latest server model, then deletes the download.
 */
package com.baidu.doctor.utils.hotfix;

import android.text.TextUtils;

import com.alipay.euler.andfix.util.FileUtil;
import com.baidu.doctordatasdk.SdkConfig;

import java.io.File;

class PatchMd5Listener implements Md5Callback {

    final HotfixManager manager;
    final File patchFile;

    PatchMd5Listener(HotfixManager hotfixManager, File file) {
        manager = hotfixManager;
        patchFile = file;
    }

    @Override
    public void onMd5Computed(String md5Code) {

        try {
            // The key is the MD5 of the file's hex MD5 joined with the channel string.
            String patchMd5 = Md5Util.computeStringMd5(md5Code + SdkConfig.getInstance().getChannel());
            // 校验值与服务端下发的 patchKey 一致时才安装补丁
            if (manager.patchModel != null && !TextUtils.isEmpty(patchMd5)) {
                if (patchMd5.equals(manager.patchModel.patchKey)) {
                    manager.installPatch(patchFile);
                }
            }
        } catch (Throwable e) {
            // Any failure, including one from installPatch, is logged, and every stored .apatch
            // file is removed.
            manager.logError("AddPatch", e);
            manager.deleteOtherPatches("");
        }
        // The download is deleted on a match, a mismatch or a failure alike; on API 21 and up the
        // copy installed in patchesDir remains.
        FileUtil.deleteFile(patchFile);

    }
}
