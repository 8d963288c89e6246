/*
 * Walks the newer claim screens for the name 李明, which has two records on the seeded server. The
 * test narrows the list by district, picks the remaining record, uploads pictures through
 * ClaimScreens and confirms with a phone number. It then reads the submitted claim and the claimed
 * record straight from the backend state. Each screen is reached with Screens.follow after the tap
 * that starts it, so the steps must run in this order. List contents arrive asynchronously and are
 * polled through the rows helper.
 */
package com.baidu.doctor.claim;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorComfirmActivity;
import com.baidu.doctor.activity.ClaimDoctorListActivity;
import com.baidu.doctor.activity.ClaimDoctorPersonInfoActivity;
import com.baidu.doctor.activity.ClaimDoctorUploadResActivity;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The claim flow of the newer screens for a name the server has records of: the list narrowed by
 * district, a record picked, pictures and confirmation; the server keeps the claim in review and
 * the record as claimed by the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ClaimExistingDoctorTest {

    @After
    public void resetBackend() {
        // The reset runs after the test, leaving the seeded state for whatever runs next, since
        // the claim changes both the user and the doctor records.
        Backend.server().reset();
    }

    @Test
    public void recordPickedFromTheFilteredListIsClaimed() {
        Screens.signIn();
        ClaimDoctorPersonInfoActivity person = Screens.launch(ClaimDoctorPersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClaimDoctorPersonInfoActivity.class));
        ((EditText) person.findViewById(R.id.editext_name)).setText("李明");
        Screens.tap(person, R.id.btn_gonext);

        ClaimDoctorListActivity list = Screens.follow(ClaimDoctorListActivity.class);
        ListView doctors = (ListView) list.findViewById(R.id.docListView);
        // Both seeded records for the name must load before the district filter is applied,
        // otherwise the later count of 1 could come from a partial load.
        Screens.waitUntil("both records of the name", () -> rows(doctors) == 2);
        Screens.tap(list, R.id.doclist_rel_diqu);
        // Position 1 of the area list and then position 0 of its sub-list select the district; the
        // item id passed equals the position.
        click(list, R.id.areaListView, 1);
        click(list, R.id.areaSubListView, 0);
        Screens.waitUntil("the record in the district picked", () -> rows(doctors) == 1);
        doctors.performItemClick(null, 0, 0);

        // uploadPictures returns the confirmation screen it reaches, and confirmWithPhone submits
        // from there, which starts the verify screen.
        ClaimDoctorComfirmActivity confirm = ClaimScreens.uploadPictures(Screens.follow(ClaimDoctorUploadResActivity.class));
        ClaimScreens.confirmWithPhone(confirm, "13912345678");
        Screens.follow(ClaimDoctorVerifyActivity.class);

        JsonObject submitted = ClaimScreens.user().getAsJsonObject("submitted");
        // Source 0 and a doctorId of 30002 mark a claim of an existing record; the hospital and
        // specialties come from that record, not from any input.
        assertEquals("0", submitted.get("source").getAsString());
        assertEquals("30002", submitted.get("doctorId").getAsString());
        assertEquals("海淀医院", submitted.get("hospitalName").getAsString());
        assertEquals("疝气,胆结石", submitted.get("goodAt").getAsString());
        // Only the record with doctorId 30002 is checked for claimedBy, so the other record with
        // the same name is left unchecked.
        for (JsonElement doctor : Backend.server().state().register.getAsJsonArray("doctors")) {
            if (doctor.getAsJsonObject().get("doctorId").getAsString().equals("30002")) {
                assertEquals("20001", doctor.getAsJsonObject().get("claimedBy").getAsString());
            }
        }
    }

    private static int rows(ListView list) {
        // -1 separates the case where no adapter is set yet from a loaded but empty list, so a
        // wait for 0 or 2 rows cannot pass before loading.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static void click(Activity screen, int listId, int position) {
        ((ListView) screen.findViewById(listId)).performItemClick(null, position, position);
        // Idles after the click so the filter's follow-up work has run before the next click or
        // wait.
        Screens.idle();
    }
}
