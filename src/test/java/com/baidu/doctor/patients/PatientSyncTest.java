/*
 * Checks the local database of patients and groups after sign-in and after a push message. signIn
 * waits only until some patients are stored, so each test waits on its own for the data it checks.
 * The push test adds a patient and a group member on the backend, makes the main screen the
 * foreground task, delivers the message, and then waits for the local copies to catch up. finish
 * resets the backend after each test.
 */
package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.baidu.doctor.activity.TabMainActivity;

import com.baidu.doctor.push.PushMessageReceiver;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The patients and groups kept in the local database: synced after sign-in, and again when a push
 * message announces new patients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PatientSyncTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    @Test
    public void signInStoresThePatientsAndGroupsLocally() {
        PatientScreens.signIn();
        // Groups can land after patients; PatientScreens.signIn waits only for the patients.
        Screens.waitUntil("the groups stored", () -> PatientGroupManager.getInstance().loadAll().size() == 1);

        // All three seeded patients are stored; 李娜 is 202, gender 2, and still unread (0).
        assertEquals(3, PatientCellDbHelper.getInstance().loadAll().size());
        PatientCell liNa = PatientCellDbHelper.getInstance().findByPatientId(202L);
        assertEquals("李娜", liNa.getName());
        assertEquals(Integer.valueOf(2), liNa.getGender());
        assertEquals(Integer.valueOf(0), liNa.getRelationHasRead());
        PatientGroup group = PatientGroupManager.getInstance().loadAll().get(0);
        assertEquals("高血压随访", group.getGroupName());
        // Group members stay one comma-separated string, in the same order as on the backend.
        assertEquals("201,203", group.getPatientIds());
    }

    @Test
    public void pushOfNewPatientsRefreshesTheLocalDatabase() {
        PatientScreens.signIn();
        // A deep copy of the first seeded patient, given new ids, so the seed record is left
        // unchanged.
        JsonObject added = Backend.server().state().patients.get(0).getAsJsonObject().deepCopy();
        added.addProperty("patientId", 204);
        added.addProperty("relationId", 5204);
        added.addProperty("name", "陈静");
        Backend.server().state().patients.add(added);
        // The group gains 204 on the backend, which lets the test see the groups refreshed as well
        // as the patients.
        Backend.server().state().groups.get(0).getAsJsonObject().addProperty("patientIds", "201,203,204");

        // the app is in front while the push arrives
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), TabMainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // The message's custom content announces one new patient; the third argument is null.
        new PushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(),
                "{\"title\":\"新患者\",\"description\":\"有1位新患者\",\"custom_content\":{\"patientIncrease\":1}}", null);
        // Both stores update asynchronously, so the test waits for the new patient and for the
        // group's new member list.
        Screens.waitUntil("the new patient stored", () -> PatientCellDbHelper.getInstance().findByPatientId(204L) != null);
        Screens.waitUntil("the group updated",
                () -> "201,203,204".equals(PatientGroupManager.getInstance().loadAll().get(0).getPatientIds()));

        List<PatientCell> patients = PatientCellDbHelper.getInstance().loadAll();
        // The three seeded patients plus the one added on the backend.
        assertEquals(4, patients.size());
        assertEquals("陈静", PatientCellDbHelper.getInstance().findByPatientId(204L).getName());
    }
}
