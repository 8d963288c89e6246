package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientCellActivity;
import com.baidu.doctor.activity.PatientGroupManagerActivity;
import com.baidu.doctor.activity.PatientGroupMemberActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Patient groups from the conversation list's title button: a new group with two patients is
 * saved and listed with its count; a name is required and at most 20 characters long; a group is
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PatientGroupsTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    /**
     * Scans the backend's stored groups for an exact name match and returns the first one, or null
     * when none matches; the deletion test relies on that null.
     */
    private static JsonObject serverGroup(String name) {
        for (JsonElement e : Backend.server().state().groups) {
            if (name.equals(e.getAsJsonObject().get("groupName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void newGroupWithTwoPatientsIsSavedAndListedWithItsCount() {
        PatientGroupManagerActivity groups = PatientScreens.openGroups();
        // The seeded group of two patients and the count of all three patients appear with their
        // counts in full-width brackets; on failure the message lists every text shown.
        assertTrue(Screens.texts(groups).toString(), Screens.texts(groups).contains("高血压随访（2）"));
        assertTrue(Screens.texts(groups).contains("全部患者（3）"));

        Screens.tap(groups, R.id.btn_right);
        // The title button only records a start request; the member screen is launched from that
        // intent so that its result can later reach the groups screen with the same request.
        Intent memberRequest = Screens.nextStarted();
        PatientGroupMemberActivity member = Screens.launch(PatientGroupMemberActivity.class, memberRequest);
        ((EditText) member.findViewById(R.id.etGroupName)).setText("糖尿病随访");
        Screens.tap(member, R.id.btnAddPatient);
        Intent pickRequest = Screens.nextStarted();
        PatientCellActivity picker = Screens.launch(PatientCellActivity.class, pickRequest);
        ListView candidates = PatientScreens.patientList(picker);
        // All three seeded patients are candidates; the two taps below select the first two rows.
        assertEquals(3, PatientScreens.rows(candidates));
        PatientScreens.row(candidates, 0).performClick();
        PatientScreens.row(candidates, 1).performClick();
        Screens.tap(picker, R.id.txt_right);
        Screens.returnResult(picker, member, pickRequest);

        Screens.tap(member, R.id.txt_right);
        // Saving is asynchronous; the member screen finishing marks the save as done, and only
        // then is its result returned.
        Screens.waitUntil("the group saved", member::isFinishing);
        Screens.returnResult(member, groups, memberRequest);

        // patientIds is one comma-separated string, so two members split into two parts.
        assertEquals(2, serverGroup("糖尿病随访").get("patientIds").getAsString().split(",").length);
        assertTrue(Screens.texts(groups).toString(), Screens.texts(groups).contains("糖尿病随访（2）"));
    }

    @Test
    public void groupNameMustBeGivenAndAtMost20Characters() {
        PatientGroupManagerActivity groups = PatientScreens.openGroups();
        Screens.tap(groups, R.id.btn_right);
        PatientGroupMemberActivity member = Screens.launch(PatientGroupMemberActivity.class, Screens.nextStarted());

        // With an empty name the save is refused with a toast.
        Screens.tap(member, R.id.txt_right);
        assertEquals("分组名称不能为空", Screens.lastToast());
        ((EditText) member.findViewById(R.id.etGroupName)).setText("一二三四五六七八九十一二三四五六七八九十一");
        Screens.tap(member, R.id.txt_right);
        assertEquals("分组名称超出1个字", Screens.lastToast());

        // Neither attempt closes the screen, and the backend still holds only the seeded group.
        assertFalse(member.isFinishing());
        assertEquals(1, Backend.server().state().groups.size());
    }

    @Test
    public void longPressedGroupIsDeletedAfterConfirming() {
        PatientGroupManagerActivity groups = PatientScreens.openGroups();

        // Position 0 is the seeded group; the long press opens a confirmation dialog.
        PatientScreens.longPressRow((ListView) groups.findViewById(R.id.patientGroupListView), 0);
        PatientScreens.tapDialog(R.id.confirm_ok_btn);
        // Deletion is asynchronous, so the test waits until the group's text leaves the list.
        Screens.waitUntil("the list without the group", () -> !Screens.texts(groups).contains("高血压随访（2）"));

        assertNull(serverGroup("高血压随访"));
        assertFalse(Screens.texts(groups).contains("高血压随访（2）"));
    }
}
