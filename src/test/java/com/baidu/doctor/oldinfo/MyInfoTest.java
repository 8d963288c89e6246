/*
 * Opens the older personal info screen with the profile loaded from the server, as
 * OldInfoScreens.myInfo hands it over. The test checks the masked ID and the phone, picks a new
 * head picture and leaves the screen. It then checks that the profile handed back points at images
 * the server keeps, and resets the server afterwards.
 */
package com.baidu.doctor.oldinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyInfoActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctordatasdk.dao.MyInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older personal-info screen: the profile shown (ID masked) and a new head picture uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MyInfoTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void headPictureIsUploadedAndHandedBack() {
        // Signing in with TabMainActivity starts from the main screen.
        Screens.signIn(TabMainActivity.class);
        MyInfoActivity info = Screens.launch(MyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class)
                        .putExtra("myinfo", OldInfoScreens.myInfo()));
        // Only the first seven and last four characters of the ID stay visible; the middle is
        // shown as eight stars.
        assertEquals("1101011********1234", ((TextView) info.findViewById(R.id.my_id)).getText().toString());
        assertEquals("13800000000", ((TextView) info.findViewById(R.id.my_cell_phone)).getText().toString());

        Screens.tap(info, R.id.my_pic_item);
        // The tap starts the picture picker, which answerPicker answers; waitForProgress then
        // waits for the upload to end.
        Screens.answerPicker(info);
        Screens.waitForProgress();
        // Leaving the screen sets its result, which carries the profile under the "myinfo" extra.
        info.onBackPressed();

        MyInfoResponse result = (MyInfoResponse) shadowOf(info).getResultIntent().getSerializableExtra("myinfo");
        // The head picture may not be stored yet when the result is read, so the wait polls the
        // server; the thumbnail is checked only after that.
        Screens.waitUntil("the new head picture", () -> OldInfoScreens.stored(result.getHeadPic()));
        assertTrue(OldInfoScreens.stored(result.getHeadThumbnail()));
    }
}
