/* Stand-in for the hot-fix library's PatchManager: keeps the patch files, replaces no code (not the real library). */
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alipay.euler.andfix.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The store of .apatch files in the app's files folder "apatch". init drops the patches of
 * another app version; loadPatch and addPatch take the patches in. The stand-in cannot replace
 * methods at run time, so "loading" a patch only lists it as loaded.
 */
public class PatchManager {

    private static final String TAG = "PatchManager";

    private final Context context;
    private final File patchDir;
    private final List<String> loaded = new ArrayList<String>();

    public PatchManager(Context context) {
        this.context = context;
        this.patchDir = new File(context.getFilesDir(), "apatch");
    }

    public void init(String appVersion) {
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            Log.e(TAG, "cannot make " + patchDir);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
        String version = prefs.getString("version", null);
        if (version != null && !version.equals(appVersion)) {
            File[] patches = patchDir.listFiles();
            if (patches != null) {
                for (File patch : patches) {
                    FileUtil.deleteFile(patch);
                }
            }
        }
        prefs.edit().putString("version", appVersion).commit();
    }

    public void loadPatch() {
        File[] patches = patchDir.listFiles();
        if (patches != null) {
            for (File patch : patches) {
                if (patch.getName().endsWith(".apatch")) {
                    load(patch);
                }
            }
        }
    }

    /** Copies the patch into the store, if not there yet, and loads it. */
    public void addPatch(String path) throws IOException {
        File source = new File(path);
        File dest = new File(patchDir, source.getName());
        if (!source.exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        if (!dest.exists()) {
            FileUtil.copyFile(source, dest);
        }
        load(dest);
    }

    private void load(File patch) {
        if (!loaded.contains(patch.getName())) {
            loaded.add(patch.getName());
            Log.d(TAG, "patch loaded (no methods replaced by the stand-in): " + patch.getName());
        }
    }
}
