/*
 * Covers the newer claim screens for 王新, a name without records, from the name form to the review
 * detail. Along the way it checks that the agreement link starts a web screen, fills the work form
 * including a phone split into area code and number, and uploads and confirms through
 * ClaimScreens. It then asserts what the server stored and that the verify and detail screens read
 * it back. Each step uses Screens.follow on the activity the previous tap started.
 */
package com.baidu.doctor.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorComfirmActivity;
import com.baidu.doctor.activity.ClaimDoctorPersonInfoActivity;
import com.baidu.doctor.activity.ClaimDoctorUploadResActivity;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctor.activity.ClaimDoctorVerifyDetailActivity;
import com.baidu.doctor.activity.ClaimDoctorWorkInfoActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.baidu.doctor.views.WorkPhoneView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The claim flow of the newer screens for a doctor with no record to claim: name, work
 * information, pictures, confirmation with the phone check; the data is kept by the server, in
 * review, and read back on the review screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ClaimNewDoctorTest {

    @After
    public void resetBackend() {
        // Reset after the test, since the submission leaves submitted and audit data on the
        // signed-in user.
        Backend.server().reset();
    }

    @Test
    public void newDoctorIsSubmittedForReviewAndReadBack() {
        Screens.signIn();
        ClaimDoctorPersonInfoActivity person = Screens.launch(ClaimDoctorPersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClaimDoctorPersonInfoActivity.class));
        // the agreement link shows its name and opens the agreement
        Screens.tap(Screens.find(person.getWindow().getDecorView(), "用户协议"));
        // The agreement text is tapped as a view found by its text, and the activity it starts
        // carries webview_from set to user_protocal.
        assertEquals("user_protocal", Screens.nextStarted().getStringExtra("webview_from"));
        ((EditText) person.findViewById(R.id.editext_name)).setText("王新");
        Screens.tap(person, R.id.btn_gonext);

        ClaimDoctorWorkInfoActivity work = Screens.follow(ClaimDoctorWorkInfoActivity.class);
        ((SuggestionAutoComplete) work.findViewById(R.id.editext_hosname)).setText("市第二人民医院");
        ((SuggestionAutoComplete) work.findViewById(R.id.editext_departname)).setText("神经内科");
        // WorkPhoneView holds two fields; the area code 010 and the number 66668888 are joined as
        // 010-66668888 in the submitted phoneNum.
        WorkPhoneView phone = (WorkPhoneView) work.findViewById(R.id.editext_work);
        phone.getAreaEditText().setText("010");
        phone.getPhoneEditText().setText("66668888");
        Screens.tap(work, R.id.btn_gonext);

        // uploadPictures returns the confirmation screen, and confirming with the phone starts the
        // verify screen followed next.
        ClaimDoctorComfirmActivity confirm = ClaimScreens.uploadPictures(Screens.follow(ClaimDoctorUploadResActivity.class));
        ClaimScreens.confirmWithPhone(confirm, "13912345678");

        ClaimDoctorVerifyActivity verify = Screens.follow(ClaimDoctorVerifyActivity.class);
        JsonObject submitted = ClaimScreens.user().getAsJsonObject("submitted");
        assertEquals("王新", submitted.get("doctorName").getAsString());
        assertEquals("市第二人民医院", submitted.get("hospitalName").getAsString());
        assertEquals("010-66668888", submitted.get("phoneNum").getAsString());
        // Audit status 2 is the pending state right after submission, and the verify screen shows
        // its submitted page for it.
        assertEquals(2, ClaimScreens.user().getAsJsonObject("audit").get("status").getAsInt());
        Screens.waitUntil("the submitted page", () -> ClaimScreens.shows(verify, "查看已经提交的资料"));

        // count_start on the submitted page opens the detail screen, which loads the data from the
        // server, so its text is polled.
        Screens.tap(verify, R.id.count_start);
        ClaimDoctorVerifyDetailActivity detail = Screens.follow(ClaimDoctorVerifyDetailActivity.class);
        Screens.waitUntil("the data read back", () -> ClaimScreens.shows(detail, "王新"));
        assertTrue(ClaimScreens.shows(detail, "010-66668888"));
    }
}
