package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientCellActivity;
import com.baidu.doctor.activity.PatientDetailActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The all-patients list: a patient opens in the detail screen (a new one is marked seen), a
 * patient is deleted after confirming, and a new-info broadcast of new patients reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PatientListTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    /**
     * Counts data rows only, leaving out the header and footer views of the pull-to-refresh list.
     */
    private static int rows(PatientCellActivity cells) {
        return PatientScreens.rows(PatientScreens.patientList(cells));
    }

    /**
     * Throws instead of returning null, so a missing patient fails the test with its id.
     */
    private static JsonObject serverPatient(long patientId) {
        for (JsonElement e : Backend.server().state().patients) {
            if (e.getAsJsonObject().get("patientId").getAsLong() == patientId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no patient " + patientId);
    }

    @Test
    public void tappedNewPatientIsMarkedSeenAndOpensItsDetail() {
        PatientCellActivity cells = PatientScreens.openAllPatients(PatientScreens.openGroups());
        assertEquals(3, rows(cells));

        PatientDetailActivity detail = PatientScreens.openDetail(cells, "李娜");

        // Tapping the unread patient 202 makes the backend mark its relation as read (1).
        assertEquals(1, serverPatient(202).get("relationHasRead").getAsInt());
        Bundle extras = detail.getIntent().getExtras();
        // The detail screen receives the id as a long, while gender and age arrive as strings.
        assertEquals(202L, extras.getLong("patient_list_id"));
        assertEquals("2", extras.getString("patient_list_cell_gender"));
        assertEquals("38", extras.getString("patient_list_cell_age"));
    }

    @Test
    public void longPressedPatientIsDeletedAfterConfirming() {
        PatientCellActivity cells = PatientScreens.openAllPatients(PatientScreens.openGroups());

        // positionOf counts rows without headers, and longPressRow adds the header count back.
        PatientScreens.longPressRow(PatientScreens.patientList(cells), PatientScreens.positionOf(cells, "刘洋"));
        PatientScreens.tapDialog(R.id.confirm_ok_btn);
        // Removal is asynchronous; three seeded rows drop to two.
        Screens.waitUntil("the patient removed from the list", () -> rows(cells) == 2);

        // The backend keeps the record with an "unbound" marker, while the local row is removed.
        assertTrue(serverPatient(203).has("unbound"));
        assertNull(PatientCellDbHelper.getInstance().findByPatientId(203L));
        // the patient also leaves the group it was in
        assertEquals("201", Backend.server().state().groups.get(0).getAsJsonObject().get("patientIds").getAsString());
    }

    @Test
    public void newPatientsBroadcastReloadsTheListFromTheServer() {
        PatientCellActivity cells = PatientScreens.openAllPatients(PatientScreens.openGroups());
        // A deep copy of patient 201 given new ids and a new name, so the seed record itself is
        // left unchanged.
        JsonObject added = serverPatient(201).deepCopy();
        added.addProperty("patientId", 204);
        added.addProperty("relationId", 5204);
        added.addProperty("name", "陈静");
        Backend.server().state().patients.add(added);

        // as the push receiver announces new patients
        NewInfoReminder reminder = new NewInfoReminder();
        reminder.setPatientIncrease(1);
        // The broadcast carries a reminder of one new patient and a last-patient time, as the push
        // receiver would send.
        Intent newInfo = new Intent("com.baidu.doctor.newInfo");
        newInfo.putExtra("allNewInfo", reminder);
        newInfo.putExtra("lastPatientTime", 1700000000000L);
        cells.sendBroadcast(newInfo);
        // The reload goes to the server, so the row added there makes four.
        Screens.waitUntil("the new patient listed", () -> rows(cells) == 4);

        // positionOf throws when the name is missing, so this call asserts that the patient is
        // listed.
        PatientScreens.positionOf(cells, "陈静");
        // The reload also stores the new patient in the local database.
        assertEquals("陈静", PatientCellDbHelper.getInstance().findByPatientId(204L).getName());
    }
}
