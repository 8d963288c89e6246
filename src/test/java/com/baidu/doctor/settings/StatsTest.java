/*
 * A Robolectric test covers statistics upload. It starts the log service that the app queued,
 * reports two events, and fires the service's alarm by hand. It then waits for the test backend to
 * hold one stat report that names both events, which the reported helper looks for.
 */
package com.baidu.doctor.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.foundation.pbstat.core.LogService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Statistics: events are written to the log files and sent in one batch when the log service's
 * alarm goes off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class StatsTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    /**
     * Reports of other kinds, and stat reports with a null value, are skipped. Each event must
     * appear in quotes inside the same batch, so two events sent in separate reports do not count,
     * and "04060" would not match "040601".
     */
    private static boolean reported(String... events) {
        for (JsonElement e : Backend.server().state().reports) {
            JsonObject report = e.getAsJsonObject();
            if (!"stat".equals(report.get("kind").getAsString()) || report.get("value").isJsonNull()) {
                continue;
            }
            String batch = report.get("value").getAsString();
            boolean all = true;
            for (String event : events) {
                all &= batch.contains("\"" + event + "\"");
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsAreSentInOneBatchWhenTheAlarmGoesOff() {
        Context app = RuntimeEnvironment.getApplication();
        // the service the statistics started with the app
        Intent started;
        // Services the app started are taken one by one until the log service's intent comes up.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!LogService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run a started service by itself, so it is built here with the
        // queued intent and given its start command.
        Robolectric.buildService(LogService.class, started).create().startCommand(0, 1);

        PbStatReporter.report("040601");
        PbStatReporter.report("040602");
        // The 500 ms wait gives the events time to be written before the alarm is fired.
        Screens.waitMillis(500);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only the alarm whose saved intent has the statistics service's action is fired; sending
        // it is what triggers the batch upload.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if ("com.baidu.pbstat.service".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                try {
                    alarm.operation.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
            }
        }
        Screens.waitUntil("the batch at the backend", () -> reported("040601", "040602"));
    }
}
