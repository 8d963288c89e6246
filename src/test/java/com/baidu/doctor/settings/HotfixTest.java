package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;

import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.hotfix.HotfixManager;
import com.baidu.doctor.utils.hotfix.Md5Util;
import com.baidu.doctordatasdk.SdkConfig;
import com.google.gson.JsonArray;

import backend.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The hot fix at the app's start: the patch query, the download of the patch on offer, its check
 * and install, and the next start asking with the installed patch's key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class HotfixTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    private static boolean asked(String name) {
        JsonArray queries = Backend.server().state().patchQueries;
        for (int i = 0; i < queries.size(); i++) {
            if (name.equals(queries.get(i).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The manager's store of installed patches (the app's files folder when it was made). */
    private static File patchesDir() {
        try {
            Field field = HotfixManager.class.getDeclaredField("patchesDir");
            field.setAccessible(true);
            return (File) field.get(HotfixManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void patchOnOfferIsDownloadedCheckedAndInstalled() throws IOException {
        byte[] patch = "patch for 3.0.0".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("fix", ".apatch");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(patch);
        }
        // the server gives the key the app checks the file against: the MD5 of the file's MD5
        // and the channel
        String key = Md5Util.computeStringMd5(Md5Util.computeFileMd5(file) + SdkConfig.getInstance().getChannel());
        // the app's own start asks too (and a short test before this one may still be asking);
        // those queries are in, answered "no patch", before the server offers one, so that only
        // the check below downloads it
        Screens.waitUntil("the start's own patch query", () -> asked(""));
        int[] seen = {-1};
        Screens.waitUntil("no more patch queries", () -> {
            int count = Backend.server().state().patchQueries.size();
            boolean settled = count == seen[0];
            seen[0] = count;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return settled;
        });
        State state = Backend.server().state();
        state.images.put("fix.apatch", new State.Image("application/octet-stream", patch));
        state.patch.addProperty("patchKey", key);
        state.patch.addProperty("patchUrl", Backend.server().url() + State.IMAGE_PATH + "fix.apatch");
        state.patchQueries = new JsonArray();
        // the manager is made once per process, with the files folder of the app of that time;
        // Robolectric gives each test a new one, so the download folder is made again here
        new File(patchesDir().getParentFile(), "apatch_output").mkdirs();

        HotfixManager.getInstance().init();
        Screens.waitUntil("the query without a patch", () -> asked(""));
        File installed = new File(patchesDir(), key + ".apatch");
        try {
            Screens.waitUntil("the patch installed", installed::exists);
        } catch (AssertionError e) {
            File out = new File(patchesDir().getParentFile(), "apatch_output");
            throw new AssertionError(e.getMessage() + "; DIAG queries=" + Backend.server().state().patchQueries
                    + " out=" + java.util.Arrays.toString(out.list()) + " patches=" + java.util.Arrays.toString(patchesDir().list())
                    + " dir=" + patchesDir(), e);
        }
        assertEquals("patch for 3.0.0", new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));

        // the next start finds the installed patch and asks with its key, so the same patch is not
        // offered again
        HotfixManager.getInstance().init();
        Screens.waitUntil("the query with the installed patch", () -> asked(key));
    }
}
