/*
 * Robolectric tests cover crash handling. One launches the crash list screen with the extras it
 * reads and checks its title, its rows and the logcat copy placed on the clipboard. The other
 * reports a caught exception, picks out the upload service that the report queued, and runs that
 * service until the crash SDK logs the exception.
 */
package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.crash.CrashUploadService;
import com.baidu.doctor.crash.CrashTaskActivity;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The crash list a crash tool opens, and a caught exception queued for upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class CrashTest {

    @Test
    public void crashListShowsTheLogsAndCopiesTheLogcat() {
        // Each string in the crash-log array becomes one row, in order. The logcat extra is what
        // gets copied, and the application name goes into the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashTaskActivity.class)
                .putExtra("extra_crash_logs", new String[] {"java.lang.NullPointerException\n\tat com.baidu.doctor.A.b(A.java:1)",
                        "java.lang.IllegalStateException: closed"})
                .putExtra("extra_crash_4_logcat", "E/AndroidRuntime: FATAL EXCEPTION: main")
                .putStringArrayListExtra("extra_highlight_keys", new ArrayList<>(Arrays.asList("com.baidu.doctor")))
                .putExtra("extra_application_name", "医生版");
        CrashTaskActivity crashes = Screens.launch(CrashTaskActivity.class, intent);
        // The title is built from the application-name extra.
        assertEquals("Crashes in 医生版", crashes.getTitle().toString());
        ListView list = (ListView) crashes.findViewById(R.id.crashes);
        assertEquals(2, list.getAdapter().getCount());
        // Passing no view to reuse makes the adapter build row 0 fresh, and that row is the first
        // log in the array.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertTrue(first.getText().toString().startsWith("java.lang.NullPointerException"));

        // This view copies the logcat extra, not a crash log, to the clipboard.
        crashes.findViewById(R.id.list_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) crashes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("E/AndroidRuntime: FATAL EXCEPTION: main", clipboard.getText().toString());
    }

    @Test
    public void reportedExceptionIsQueuedAndUploaded() {
        CrashReporter.reportThrowable(new IllegalStateException("closed"), "while saving the note");
        // The app may start other services first, so started services are taken one by one until
        // the upload service's intent comes up.
        Intent queued;
        do {
            queued = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!CrashUploadService.class.getName().equals(queued.getComponent().getClassName()));

        // Robolectric does not run a started service by itself, so the queued intent is given to a
        // service built here, with start flags 0 and start id 1.
        Robolectric.buildService(CrashUploadService.class, queued).create().startCommand(0, 1);
        // The upload counts as done when the crash SDK's log tag holds an entry carrying the
        // reported exception.
        Screens.waitUntil("the upload", () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrabSDK")) {
                // the note goes before the message where the platform lets it be set
                if (item.throwable instanceof IllegalStateException && item.throwable.getMessage().endsWith("closed")) {
                    return true;
                }
            }
            return false;
        });
    }
}
