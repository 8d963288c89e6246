/*
 * Exercises the push receiver by broadcasting the push service's message action straight at the
 * app, then inspecting notifications, other broadcasts and the backend's push state. Whether a
 * notification is posted depends on the task list, which the tests set through the ActivityManager
 * shadow. The task list has either the launcher on top, the app's own screen on top, or nothing
 * set at all. After each broadcast, push runs the main looper so the receiver and anything it
 * posts have finished before the assertions.
 */
package com.baidu.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.doctor.activity.EvaluationActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The push receiver: binding the device on the server at the start, and pass-through messages
 * delivered by the push stand-in as the push service broadcasts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PushTest {

    /**
     * Robolectric's application, shared by every helper here for broadcasts, preferences and
     * system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seededServer() {
        Backend.server().reset();
    }

    /** Another app's screen is on top, as when the doctor has left the app. */
    private void appInBackground() {
        // A single running task whose top activity belongs to the launcher package, so the
        // receiver sees a foreign screen in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * The intent is limited to the app's package, and EXTRA_MESSAGE carries the raw JSON string
     * the push service would deliver.
     */
    private void push(String json) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, json));
        Screens.idle();
    }

    /**
     * Everything posted through the NotificationManager shadow since the test began.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void onBindBindsTheDeviceOnTheServerAndOnUnbindUnbindsIt() {
        // the loading screen starts the push service with the app's own key, which answers with
        // onBind
        Screens.signIn();
        // Binding happens asynchronously after sign-in, so the test polls until the server's push
        // object has gained a channelId.
        Screens.waitUntil("the device bound", () -> Backend.server().state().push.has("channelId"));
        // The channel id the app stored under channel_id in its push_service preferences must
        // equal the id the server received.
        String channelId = app.getSharedPreferences("push_service", Context.MODE_PRIVATE).getString("channel_id", null);
        assertEquals(channelId, Backend.server().state().push.get("channelId").getAsString());

        // Stopping push work triggers the unbind, which removes channelId from the server's push
        // object.
        PushManager.stopWork(app);
        Screens.waitUntil("the device unbound", () -> !Backend.server().state().push.has("channelId"));
    }

    @Test
    public void evaluationPushInTheBackgroundPostsANotificationThatOpensTheEvaluations() {
        // The launcher is put on top first, so the receiver treats the app as being in the
        // background.
        appInBackground();
        List<Intent> reminders = new ArrayList<>();
        // Collects every broadcast sent with the app's newInfo action, so the counter broadcast
        // can be checked next to the notification.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reminders.add(intent);
            }
        }, new IntentFilter("com.baidu.doctor.newInfo"));

        // custom_content carries type 3202, an id and an evaluation counter of 1.
        push("{\"title\":\"新评价\",\"description\":\"刘洋评价了您\",\"custom_content\":{\"type\":3202,\"id\":501,\"evaluation\":1}}");

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("新评价", notification.extras.getString(Notification.EXTRA_TITLE));
        // The content intent's saved intent names the screen a tap on the notification would open.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EvaluationActivity.class.getName(), opens.getComponent().getClassName());
        // the counters go to the screens too
        assertEquals(1, reminders.size());
        // The allNewInfo extra is a serialized NewInfoReminder whose evaluation count is taken
        // from the pushed counter.
        assertEquals(1, ((NewInfoReminder) reminders.get(0).getSerializableExtra("allNewInfo")).getEvaluation());
    }

    @Test
    public void pushThatFindsNoRunningTaskPostsANotification() {
        // No tasks are set on the shadow here, and an empty task list is still handled as the
        // background case.
        push("{\"title\":\"新评价\",\"description\":\"刘洋评价了您\",\"custom_content\":{\"type\":3202,\"id\":501}}");
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushWhileTheAppIsInFrontOrOfAnUnknownTypePostsNoNotification() {
        // The app's own EvaluationActivity is placed on top, so the same 3202 push that notifies
        // in the background posts nothing.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), EvaluationActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push("{\"title\":\"新评价\",\"description\":\"刘洋评价了您\",\"custom_content\":{\"type\":3202,\"id\":501}}");
        assertTrue(notifications().isEmpty());

        appInBackground();
        // With the app back in the background, type 3999 still posts nothing, so only known types
        // produce notifications.
        push("{\"title\":\"提醒\",\"description\":\"内容\",\"custom_content\":{\"type\":3999,\"id\":1}}");
        assertTrue(notifications().isEmpty());
    }
}
