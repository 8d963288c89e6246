/*
 * Runs the older ClaimDoctor_* claim screens end to end against the reset backend. enterName signs
 * in and submits a name; the name decides whether the list of existing records or the new doctor
 * work form comes next. Both paths end in uploadAndConfirm, which picks three pictures, uploads
 * them and confirms with a phone up to the verify screen. The assertions read the submitted data
 * and audit state from ClaimScreens.user(). Because each step follows the activity the previous
 * tap started, the calls must keep this order.
 */
package com.baidu.doctor.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctor.activity.ClaimDoctor_ComfirmActivity;
import com.baidu.doctor.activity.ClaimDoctor_DoctorListActivity;
import com.baidu.doctor.activity.ClaimDoctor_DoctorListDetailActivity;
import com.baidu.doctor.activity.ClaimDoctor_FillinpersonalinformationActivity;
import com.baidu.doctor.activity.ClaimDoctor_FillinworkinformationActivity;
import com.baidu.doctor.activity.ClaimDoctor_UploadResActivity;
import com.baidu.doctor.activity.ClaimDoctor_VerifyDetailActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The first claim flow (ClaimDoctor_* screens): the name, the doctor list narrowed by department,
 * the record's detail confirmed, pictures and confirmation; the server keeps the claim in review
 * and the review screen opens. A name without records goes on to the work information of a new
 * doctor, which the data screen reads back once submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ClaimFirstFlowTest {

    @After
    public void resetBackend() {
        // The reset runs after each test so the claimed record and the submitted user data do not
        // leak into other tests.
        Backend.server().reset();
    }

    /** Signs in, opens the first claim flow's name form, types the name and goes on. */
    private static void enterName(String name) {
        Screens.signIn();
        ClaimDoctor_FillinpersonalinformationActivity person = Screens.launch(
                ClaimDoctor_FillinpersonalinformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClaimDoctor_FillinpersonalinformationActivity.class));
        ((EditText) person.findViewById(R.id.editext_name)).setText(name);
        Screens.tap(person, R.id.btn_gonext);
    }

    @Test
    public void recordConfirmedFromTheListIsClaimed() {
        enterName("李明");

        ClaimDoctor_DoctorListActivity list = Screens.follow(ClaimDoctor_DoctorListActivity.class);
        // The two records for 李明 must be loaded before filtering, so that the later count of 1
        // reflects the department filter.
        Screens.waitUntil("both records of the name", () -> rows(list, R.id.docListView) == 2);
        // Opens the department selector; position 1 of listView and position 0 of subListView then
        // choose the department.
        Screens.tap(list, R.id.doclist_rel_keshi);
        click(list, R.id.listView, 1);
        click(list, R.id.subListView, 0);
        Screens.waitUntil("the record in the department picked", () -> rows(list, R.id.docListView) == 1);
        // Clicking the only remaining row opens the record's detail, whose hospital text is
        // awaited before the record is confirmed.
        click(list, R.id.docListView, 0);

        ClaimDoctor_DoctorListDetailActivity detail = Screens.follow(ClaimDoctor_DoctorListDetailActivity.class);
        Screens.waitUntil("the record's detail", () -> ClaimScreens.shows(detail, "海淀医院"));
        Screens.tap(detail, R.id.doctor_comfirm_doc_btn);

        uploadAndConfirm();
        JsonObject submitted = ClaimScreens.user().getAsJsonObject("submitted");
        assertEquals("30002", submitted.get("doctorId").getAsString());
        assertEquals("普外科", submitted.get("department").getAsString());
        // The audit status becomes 2 once the claim has been submitted, the value the review tests
        // also use for a pending review.
        assertEquals(2, ClaimScreens.user().getAsJsonObject("audit").get("status").getAsInt());
    }

    @Test
    public void newDoctorWorkInformationIsSubmittedAndReadBack() {
        enterName("王新");

        ClaimDoctor_FillinworkinformationActivity work = Screens.follow(ClaimDoctor_FillinworkinformationActivity.class);
        ((SuggestionAutoComplete) work.findViewById(R.id.editext_hosname)).setText("市第二人民医院");
        ((SuggestionAutoComplete) work.findViewById(R.id.editext_departname)).setText("神经内科");
        ((SuggestionAutoComplete) work.findViewById(R.id.editext_work)).setText("010-66668888");
        Screens.tap(work, R.id.btn_gonext);

        uploadAndConfirm();
        assertEquals("市第二人民医院", ClaimScreens.user().getAsJsonObject("submitted").get("hospitalName").getAsString());

        ClaimDoctor_VerifyDetailActivity detail = Screens.launch(ClaimDoctor_VerifyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClaimDoctor_VerifyDetailActivity.class));
        Screens.waitUntil("the data read back", () -> ClaimScreens.shows(detail, "王新"));
        // The phone check shows the work information typed on the form was stored on the server
        // and read back as entered.
        assertTrue(ClaimScreens.shows(detail, "010-66668888"));
    }

    /** The upload step (the three pictures) and the confirmation with a phone, up to the review screen. */
    private static void uploadAndConfirm() {
        ClaimDoctor_UploadResActivity upload = Screens.follow(ClaimDoctor_UploadResActivity.class);
        // Each pick fills one of the three picture slots through ClaimScreens; all three are
        // filled before the upload.
        ClaimScreens.pick(upload, upload.findViewById(R.id.upload_id_blank));
        ClaimScreens.pick(upload, upload.findViewById(R.id.upload_id));
        ClaimScreens.pick(upload, upload.findViewById(R.id.upload_certif));
        // Clears activities queued by the picks, so the Screens.follow after the upload tap finds
        // the confirmation screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tap(upload, R.id.upload_button);
        ClaimScreens.confirmWithPhone(Screens.follow(ClaimDoctor_ComfirmActivity.class), "13912345678");
        Screens.follow(ClaimDoctorVerifyActivity.class);
    }

    private static int rows(android.app.Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        // Returns -1 when the list view or its adapter is not there yet, so a polled count cannot
        // match before loading.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static void click(android.app.Activity screen, int listId, int position) {
        ((ListView) screen.findViewById(listId)).performItemClick(null, position, position);
        // Idles so the click's effects, such as a filtered reload, have run before the next step.
        Screens.idle();
    }
}
