/*
 * Opens the good-at label screen from the expert row of the personal info screen and waits for the
 * server's labels, with the doctor's current choices marked. It then adds a custom label through
 * the dialog, hands the choice back to the info screen with the back press and saves the profile.
 * Server state is reset after the test.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorPersonalInfoActivity;
import com.baidu.doctor.activity.SkillAddActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.DynamicLayout;
import com.baidu.doctor.views.TextTextArrow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Good-at labels: the server's list with the doctor's choice, a custom label added and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class SkillAddTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void customLabelIsListedAndSaved() {
        // MyScreens.myTab signs in first, then the personal info row is tapped on the "my" tab.
        Screens.tap(MyScreens.myTab(), R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        TextTextArrow expert = (TextTextArrow) info.findViewById(R.id.my_expert_item);
        Screens.tap(expert);
        Intent choosing = Screens.nextStarted();
        SkillAddActivity skills = Screens.launch(SkillAddActivity.class, choosing);
        DynamicLayout labels = (DynamicLayout) skills.findViewById(R.id.goodAtDynamicLayout);
        // The labels load asynchronously; 8 children is the number the server's list fills the
        // layout with, and indices 0 and 1 are the doctor's existing choices.
        Screens.waitUntil("the labels", () -> labels.getChildCount() == 8);
        assertEquals("[0, 1]", labels.getStringListChoosed().toString());

        Screens.tap(skills, R.id.addCustomGoodAtButton);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.customGoodAtEt)).setText("高原性心脏病");
        add.findViewById(R.id.btnOK).performClick();
        // The back press closes the label screen with its result, and returnResult delivers it to
        // the info screen for the request made by the tap.
        skills.onBackPressed();
        Screens.returnResult(skills, info, choosing);
        // The row joins the chosen labels with commas: the two chosen before, then the custom one
        // added last.
        assertEquals("高血压,冠心病,高原性心脏病", expert.getMiddleText());

        Screens.tap(info, R.id.txt_right);
        Screens.waitUntil("the saved profile", info::isFinishing);
        // The server keeps the custom label on its own under goodAtDiseaseAlone, apart from the
        // listed choices.
        assertEquals("高原性心脏病", Backend.server().state().doctor.get("goodAtDiseaseAlone").getAsString());
    }
}
