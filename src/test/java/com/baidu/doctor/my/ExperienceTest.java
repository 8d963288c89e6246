/*
 * Adds a practice-experience row and follows it back to the server. Tapping the add button grows
 * the list inside the experience layout to two rows. The new row's first child holds the start and
 * end date views (children 0 and 2), and its second child is the description field. Dates are set
 * through the date dialog each view opens. The back press then hands the list to the info screen,
 * whose row text and saved work array are checked.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorPersonalInfoActivity;
import com.baidu.doctor.activity.SetPracticeExperienceActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.TextTextArrow;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Practice experience: a row added with its dates and description, handed back and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ExperienceTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void addedExperienceIsReturnedAndSaved() {
        Screens.tap(MyScreens.myTab(), R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        Screens.tap(info, R.id.my_experience_item);
        Intent editing = Screens.nextStarted();
        SetPracticeExperienceActivity experience = Screens.launch(SetPracticeExperienceActivity.class, editing);

        Screens.tap(experience, R.id.add_work_btn);
        ViewGroup layout = (ViewGroup) experience.findViewById(R.id.layout_experience_list);
        ListView list = (ListView) layout.getChildAt(0);
        // Waits for a second child: the seeded row plus the added one.
        Screens.waitUntil("the new row", () -> list.getChildCount() == 2);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        ViewGroup times = (ViewGroup) row.getChildAt(0);
        // Months are zero-based, as DatePickerDialog takes them, so 8 and 5 appear as 09 and 06 in
        // the summary below.
        pickMonth(times.getChildAt(0), 2016, 8);
        pickMonth(times.getChildAt(2), 2018, 5);
        ((EditText) row.getChildAt(1)).setText("省人民医院 心内科");

        experience.onBackPressed();
        Screens.returnResult(experience, info, editing);
        // Rows are joined by a semicolon and a newline, and the last ends with a full stop; the
        // open-ended seeded row shows 至今 in place of an end date.
        assertEquals("2008-07-至今:市第一人民医院 心内科;\n2016.09-2018.06:省人民医院 心内科。",
                ((TextTextArrow) info.findViewById(R.id.my_experience_item)).getMiddleText());

        Screens.tap(info, R.id.txt_right);
        Screens.waitUntil("the saved profile", info::isFinishing);
        JsonArray work = Backend.server().state().doctor.getAsJsonArray("work");
        assertEquals(2, work.size());
        assertEquals("省人民医院 心内科", work.get(1).getAsJsonObject().get("desc").getAsString());
    }

    /** Taps the date view and sets the month in the date dialog it opens. */
    private static void pickMonth(View dateView, int year, int month) {
        dateView.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Day 1 is a placeholder, since the summary shows only year and month.
        dialog.updateDate(year, month, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }
}
