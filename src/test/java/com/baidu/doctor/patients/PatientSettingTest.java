package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientDetailActivity;
import com.baidu.doctor.activity.PatientGroupActivity;
import com.baidu.doctor.activity.PatientSettingActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.TextTextArrow;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A patient's settings from the detail screen: the patient's groups chosen (with a group created
 * there), and the patient deleted after confirming.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PatientSettingTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    private static PatientSettingActivity openSettings(PatientDetailActivity detail) {
        Screens.tap(detail, R.id.txt_right);
        return Screens.follow(PatientSettingActivity.class);
    }

    private static PatientDetailActivity openZhangWei() {
        return PatientScreens.openDetail(PatientScreens.openAllPatients(PatientScreens.openGroups()), "张伟");
    }

    private static String membersOf(String groupName) {
        for (JsonElement e : Backend.server().state().groups) {
            JsonObject group = e.getAsJsonObject();
            if (groupName.equals(group.get("groupName").getAsString())) {
                return group.get("patientIds").getAsString();
            }
        }
        return null;
    }

    @Test
    public void patientIsMovedIntoANewGroupCreatedOnTheGroupsScreen() {
        PatientSettingActivity settings = openSettings(openZhangWei());
        // Before any change, the settings show the patient's current group.
        assertTrue(Screens.texts(settings).toString(), Screens.texts(settings).contains("高血压随访"));

        Screens.tap(settings, R.id.patient_group_text);
        // The group screen is launched by hand from the recorded request, so that its result can
        // be returned to the settings with the same request.
        Intent request = Screens.nextStarted();
        PatientGroupActivity groups = Screens.launch(PatientGroupActivity.class, request);
        // Adding a group opens an edit dialog; confirming it creates the group.
        Screens.tap(groups, R.id.add_group_btn);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_dialog_edit)).setText("降压药随访");
        PatientScreens.tapDialog(R.id.edit_ok_btn);
        ListView list = (ListView) groups.findViewById(R.id.add_group_list);
        // The list grows from the seeded group to two rows once the new group is created.
        Screens.waitUntil("the new group listed", () -> list.getAdapter().getCount() == 2);

        // the patient leaves the old group and joins the new one
        for (int i = 0; i < 2; i++) {
            PatientScreens.row(list, i).findViewById(R.id.group_container).performClick();
        }
        Screens.tap(groups, R.id.txt_right);
        // Saving is asynchronous; the group screen finishing marks it as done.
        Screens.waitUntil("the groups saved", groups::isFinishing);
        Screens.returnResult(groups, settings, request);

        // The new group holds only 201, and the old group keeps 203 after 201 leaves it.
        assertEquals("201", membersOf("降压药随访"));
        assertEquals("203", membersOf("高血压随访"));
        // The settings row now shows the new group's name.
        assertEquals("降压药随访", ((TextTextArrow) settings.findViewById(R.id.patient_group_text)).getMiddleText());
    }

    @Test
    public void aGroupWhoseMemberIdOnlyContainsThePatientsIsNotShown() {
        // "2010" contains "201" as text but not as a whole id, so this group must not count as one
        // of patient 201's groups.
        JsonObject other = new JsonObject();
        other.addProperty("groupId", 802);
        other.addProperty("groupName", "糖尿病随访");
        other.addProperty("addTime", 1698500000);
        other.addProperty("patientIds", "2010");
        Backend.server().state().groups.add(other);

        PatientSettingActivity settings = openSettings(openZhangWei());
        // Only the seeded group is shown, although the extra group's ids contain the patient's id
        // as a substring.
        assertEquals("高血压随访", ((TextTextArrow) settings.findViewById(R.id.patient_group_text)).getMiddleText());
    }

    @Test
    public void patientIsDeletedAfterConfirming() {
        PatientSettingActivity settings = openSettings(openZhangWei());

        Screens.tap(settings, R.id.delete_patient_btn);
        PatientScreens.tapDialog(R.id.confirm_ok_btn);
        Screens.waitUntil("the patient deleted", settings::isFinishing);

        // The backend marks the first seeded patient (201) as "unbound" rather than removing it.
        assertTrue(Backend.server().state().patients.get(0).getAsJsonObject().has("unbound"));
        // The settings screen finishes with result code 208 after the deletion.
        assertEquals(208, shadowOf(settings).getResultCode());
    }
}
