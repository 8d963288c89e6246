/*
 * Changes two certificate items of the personal-info screen against the fake server. Each edit is
 * started from the info screen and captured as the next started intent. It is completed with a
 * picked photo and a back press, then handed back to the info screen, whose save button must
 * finish it. The server's stored doctor is checked afterwards. An uploaded picture is matched by
 * the image id cut from its URL, which must be a key of the server's image store.
 */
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
        Screens.tap(MyScreens.myTab(), R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        Screens.tap(info, R.id.my_doctor_title_item);
        Intent editing = Screens.nextStarted();
        MyBasePicUpdateActivity title = Screens.launch(MyBasePicUpdateActivity.class, editing);

        // another title than the one held asks for its certificate picture
        title.findViewById(R.id.title_radio_3).performClick();
        Intent picking = Screens.nextStarted();
        SelectPicPopupActivity picker = MyScreens.pickPhoto(picking);
        // The picked photo goes back to the title screen, and waiting for the progress lets its
        // upload settle before backing out.
        Screens.returnResult(picker, title, picking);
        Screens.waitForProgress();

        title.onBackPressed();
        Screens.returnResult(title, info, editing);
        Screens.tap(info, R.id.txt_right);
        Screens.waitUntil("the saved profile", info::isFinishing);
        State server = Backend.server().state();
        // These read the server's own copy, so they pass only if the save sent both the new title
        // and its picture URL.
        assertEquals("副主任医师", server.doctor.get("title").getAsString());
        assertTrue(server.images.containsKey(imageId(server.doctor.get("titlePic").getAsString())));
    }

    @Test
    public void licencePhotosAreUploadedWithASampleToSee() {
        Screens.tap(MyScreens.myTab(), R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        Screens.tap(info, R.id.my_work_cert_item);
        Intent editing = Screens.nextStarted();
        MyEditWorkLicenseActivity licence = Screens.launch(MyEditWorkLicenseActivity.class, editing);

        // Only the start of the sample screen is checked; it is never launched.
        licence.getRightTextButton().performClick();
        assertEquals(ShowSampleActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // the second photo only after the first
        licence.findViewById(R.id.my_license_pic2).performClick();
        // Tapping the second slot first is refused with the licence error toast.
        assertEquals(licence.getString(R.string.my_work_license_error), Screens.lastToast());
        licence.findViewById(R.id.my_license_pic1).performClick();
        Intent picking = Screens.nextStarted();
        Screens.returnResult(MyScreens.pickPhoto(picking), licence, picking);
        Screens.waitForProgress();

        licence.onBackPressed();
        // The result is read before it is handed back, so its pic_normal URL can be matched both
        // to an uploaded image and to what the save stores.
        Intent result = shadowOf(licence).getResultIntent();
        assertTrue(Backend.server().state().images.containsKey(imageId(result.getStringExtra("pic_normal"))));
        Screens.returnResult(licence, info, editing);
        Screens.tap(info, R.id.txt_right);
        Screens.waitUntil("the saved profile", info::isFinishing);
        assertEquals(result.getStringExtra("pic_normal"),
                Backend.server().state().doctor.get("occupationPic").getAsString());
    }

    /** The id under which the server keeps an image it serves at url. */
    private static String imageId(String url) {
        // Cuts the URL just after the first occurrence of State.IMAGE_PATH, so a URL made of host,
        // IMAGE_PATH and 42 yields 42.
        return url.substring(url.indexOf(State.IMAGE_PATH) + State.IMAGE_PATH.length());
    }
}
