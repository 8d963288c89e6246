package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorPersonalInfoActivity;
import com.baidu.doctor.activity.MyBasePicUpdateActivity;
import com.baidu.doctor.activity.MyEditWorkLicenseActivity;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.activity.ShowSampleActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.State;

/** The title with its proof picture, and the licence photos, uploaded and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class CertificatePicturesTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void titleIsChosenWithAnUploadedPicture() {
        MyScreens.tap(MyScreens.myTab(), R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        MyScreens.tap(info, R.id.my_doctor_title_item);
        Intent editing = Screens.nextStarted();
        MyBasePicUpdateActivity title = Screens.launch(MyBasePicUpdateActivity.class, editing);

        // another title than the one held asks for its certificate picture
        title.findViewById(R.id.title_radio_3).performClick();
        Intent picking = Screens.nextStarted();
        SelectPicPopupActivity picker = MyScreens.pickPhoto(picking);
        MyScreens.returnResult(picker, title, picking);
        MyScreens.waitForProgress();

        title.onBackPressed();
        MyScreens.returnResult(title, info, editing);
        MyScreens.tap(info, R.id.txt_right);
        Screens.waitUntil("the saved profile", info::isFinishing);
        State server = MyScreens.server();
        assertEquals("副主任医师", server.doctor.get("title").getAsString());
        assertTrue(server.images.containsKey(imageId(server.doctor.get("titlePic").getAsString())));
    }

    @Test
    public void licencePhotosAreUploadedWithASampleToSee() {
        MyScreens.tap(MyScreens.myTab(), R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        MyScreens.tap(info, R.id.my_work_cert_item);
        Intent editing = Screens.nextStarted();
        MyEditWorkLicenseActivity licence = Screens.launch(MyEditWorkLicenseActivity.class, editing);

        licence.getRightTextButton().performClick();
        assertEquals(ShowSampleActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // the second photo only after the first
        licence.findViewById(R.id.my_license_pic2).performClick();
        assertEquals(licence.getString(R.string.my_work_license_error), MyScreens.toast());
        licence.findViewById(R.id.my_license_pic1).performClick();
        Intent picking = Screens.nextStarted();
        MyScreens.returnResult(MyScreens.pickPhoto(picking), licence, picking);
        MyScreens.waitForProgress();

        licence.onBackPressed();
        Intent result = shadowOf(licence).getResultIntent();
        assertTrue(MyScreens.server().images.containsKey(imageId(result.getStringExtra("pic_normal"))));
        MyScreens.returnResult(licence, info, editing);
        MyScreens.tap(info, R.id.txt_right);
        Screens.waitUntil("the saved profile", info::isFinishing);
        assertEquals(result.getStringExtra("pic_normal"), MyScreens.server().doctor.get("occupationPic").getAsString());
    }

    /** The id under which the server keeps an image it serves at url. */
    private static String imageId(String url) {
        return url.substring(url.indexOf(State.IMAGE_PATH) + State.IMAGE_PATH.length());
    }
}
