/*
 * Drives the hot-patch lifecycle as a process-wide singleton: init loads existing patches through
 * the PatchManager library and then starts a background check. The check hashes the single stored
 * patch, if any, and the handler turns that key into a server query. A returned model is saved in
 * patchModel, downloaded into patchDir, made executable and hashed again. The flow installs the
 * file only when its channel-salted hash equals patchModel.patchKey: on API 21 and up it copies
 * the file into patchesDir, and below that it adds the file to the library. After that, every
 * other .apatch file is removed.
 */
package com.baidu.doctor.utils.hotfix;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.euler.andfix.util.FileUtil;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctordatasdk.log.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HotfixManager {

    /**
     * The staging folder for downloads, under the app files dir; it is empty text when that dir is
     * unavailable.
     */
    private String patchDir = "";
    private PatchManager patchManager;
    /**
     * The latest model from the server; PatchMd5Listener compares each downloaded file's key
     * against it.
     */
    ApatchModel patchModel;
    /**
     * Receives keys from background threads and runs the server query on the thread that created
     * this manager.
     */
    Handler handler;
    private Context context;
    PatchFetcher fetcher;
    /**
     * Set by isArtSupported and used only in log output.
     */
    private boolean isArt;
    /**
     * Holds the installed patch on API 21 and up; loadPendingPatch scans this folder.
     */
    private File patchesDir;
    /**
     * Holds same-named companions of patches; deleteOptPatch removes one whenever its patch is
     * deleted.
     */
    private File optDir;

    private static class InstanceHolder {
        private static final HotfixManager INSTANCE = new HotfixManager();
    }

    private HotfixManager() {

        // The no-argument Handler constructor binds to the current thread's Looper, so the first
        // getInstance call must come from a thread that has one.
        handler = new HotfixHandler(this);
        context = DoctorApplication.getInstance().getApplicationContext();
        fetcher = new PatchFetcher();
        // For example, a files dir of /data/x/files gives /data/x/files/apatch_output.
        patchDir = resolvePath("/apatch_output");
        patchesDir = new File(context.getFilesDir(), "apatch");
        optDir = new File(context.getFilesDir(), "apatch_opt");

        ensureDir(patchDir);
    }

    public static final HotfixManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        if (HotfixConfig.getInstance().isEnabled()) {
            if (isArtSupported()) {
                try {
                    patchManager = new PatchManager(context);
                    String appVersion = DeviceInfo.getInstance().getAppVersionName();
                    patchManager.init(appVersion);
                    patchManager.loadPatch();
                } catch (Throwable ex) {
                    // A failed load logs the error and wipes stored patches in the background, yet
                    // the check below still starts.
                    logError("LoadPatch", ex);
                    cleanupAsync();
                }
                startPatchCheck();
            }
        } else {
            cleanupAsync();
        }
    }

    private boolean isArtSupported() {
        String vmVersion = System.getProperty("java.vm.version");
        isArt = vmVersion != null && vmVersion.startsWith("2");
        int apilevel = Build.VERSION.SDK_INT;
        Log.d("AndFixManager", "apilevel : " + apilevel + " ,isArt: " + isArt);
        // Returns true on API 21 or higher, or on any Dalvik VM. For example, API 19 running ART
        // gives isArt true and 19 < 21, so it returns false and no patching starts.
        return apilevel >= 21 || !isArt;
    }

    private void startPatchCheck() {
        fetcher.setDownloadListener(new FileDownloadListener(this));
        fetcher.setPatchListener(new PatchInfoListener(this));
        new Thread(new CheckPatchTask(this)).start();
    }

    public void downloadPatch(ApatchModel model) {
        Log.d("TAG", "download ==>" + model);
        if (model != null) {
            String md5CodeSp = model.patchKey;
            String patchDownloadUrl = model.patchUrl;
            // For example, patchKey ab12 becomes <patchDir>/ab12.apatch.
            File targetFile = new File(patchDir + File.separator + md5CodeSp + ".apatch");
            if (fetcher != null) {
                fetcher.download(patchDownloadUrl, targetFile);
            }
        }
    }

    public void verifyPatch(File targetFile) {
        if (targetFile != null) {
            // Hashing runs on its own thread; PatchMd5Listener then decides whether to install and
            // deletes the download.
            Md5Util.computeFileMd5Async(targetFile, new PatchMd5Listener(this, targetFile));
        }
    }

    public void installPatch(File targetFile) throws IOException {
        // Files without the .apatch suffix are ignored entirely.
        if (targetFile.getName().endsWith(".apatch")) {
            if (Build.VERSION.SDK_INT >= 21) {
                File source = new File(targetFile.getPath());
                File dest = new File(patchesDir, source.getName());
                // This exception reaches PatchMd5Listener, whose catch logs it and clears all
                // stored patches.
                if (!source.exists()) {
                    throw new FileNotFoundException(targetFile.getPath());
                }
                // An existing file of the same name is kept and not overwritten.
                if (!dest.exists()) {
                    FileUtil.copyFile(source, dest);
                }
            } else {
                try {
                    patchManager.addPatch(targetFile.getPath());
                } catch (IOException e) {
                    // Library failures are printed and swallowed, so the cleanup below still runs.
                    e.printStackTrace();
                }
            }
            // Leaves only this patch in patchesDir.
            deleteOtherPatches(targetFile.getName());
        }
    }

    private void cleanupAsync() {
        new Thread(new ClearPatchTask(this)).start();
    }

    void deleteOtherPatches(String saveFileName) {
        if (patchesDir != null && patchesDir.isDirectory()) {
            File[] files = patchesDir.listFiles();
            for (File file : files) {
                String name = file.getName();
                // With an empty name to keep, every .apatch file is removed.
                if (name.endsWith(".apatch") && !name.equals(saveFileName)) {
                    FileUtil.deleteFile(file);
                    deleteOptPatch(file);
                }
            }
        }
    }

    private void deleteOptPatch(File patch) {
        if (optDir != null) {
            File opt = new File(optDir, patch.getName());
            if (opt.exists()) {
                FileUtil.deleteFile(opt);
            }
        }
    }

    public void loadPendingPatch() {
        if (patchesDir == null || !patchesDir.isDirectory()) {
            return;
        }

        File[] apatches = patchesDir.listFiles();
        if (apatches != null) {
            // A single file is taken as the installed patch and identified to the server by its
            // keyed hash. A lone file without the .apatch suffix sends no request at all.
            if (apatches.length == 1) {
                File latestPatch = apatches[0];
                if (latestPatch != null && latestPatch.getName().endsWith(".apatch")) {
                    Md5Util.computeFileMd5Async(latestPatch, new PatchMd5Handler(this));
                }
            } else {
                // Zero files, or more than one, count as no valid patch: all .apatch files are
                // removed and the server is queried with an empty name through the handler.
                deleteOtherPatches("");
                Message msg = handler.obtainMessage();
                msg.obj = "";
                handler.sendMessage(msg);
            }
        }
    }

    public void ensureDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public String resolvePath(String path) {
        String rootPath = "";
        File outputDir = DoctorApplication.getInstance().getFilesDir();
        // Returns empty text when the files dir is null or does not exist.
        if (outputDir != null && outputDir.exists()) {
            rootPath = outputDir.getPath() + path;
        }
        return rootPath;
    }

    final void logError(String step, Throwable ex) {
        if (ex != null) {
            Log.d("AndFixManager", "andfix " + step + ": ERROR:(" + ex.toString() + ") , PARAMS:(isArt=" + isArt + "&)");
        }
    }
}
