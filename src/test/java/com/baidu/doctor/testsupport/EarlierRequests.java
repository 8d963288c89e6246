package com.baidu.doctor.testsupport;

import android.os.AsyncTask;

import com.baidu.doctor.utils.HttpHelper;
import com.baidu.doctordatasdk.error.VolleyUtilInitException;
import com.baidu.doctordatasdk.net.VolleyUtil;
import com.common.util.TaskExecutor;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric keeps the app's singletons, with their request queues and threads, for the whole
 * JVM, so what a test's screens asked the backend for could be answered while the next test sets
 * up, with no application left to take the answer. Before each test sets up, this lets the app's
 * background tasks of the tests before it run out (they may still ask the backend), then cancels
 * every request that the app's HTTP clients still hold: the data SDK's Volley queue and
 * HttpHelper's client. A cancelled request delivers no answer. Named in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class EarlierRequests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        runOut(AsyncTask.SERIAL_EXECUTOR);
        runOut(TaskExecutor::execute);
        try {
            VolleyUtil.getInstance().getRequestQueue().cancelAll(request -> true);
        } catch (VolleyUtilInitException e) {
            // no test has started the app yet
        }
        AsyncHttpClient client = ReflectionHelpers.getStaticField(HttpHelper.class, "httpClient");
        client.cancelAllRequests(true);
    }

    /** Waits until the tasks given to the executor so far have run (it runs them in order). */
    private static void runOut(Executor executor) {
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(done::countDown);
        try {
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("a background task of an earlier test is still running");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
