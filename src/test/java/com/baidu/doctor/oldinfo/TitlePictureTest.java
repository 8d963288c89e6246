/*
 * Robolectric tests of the title screens, run against the test backend. chooseWithPicture walks
 * three screens in turn: it taps a row on the work-information screen, launches the title screen
 * from the intent that tap started, and launches the editor from the title screen's intent. It
 * then picks a radio, answers the picture picker and passes each screen's result back to the
 * screen that started it. The work-title and teaching-title tests share that helper and differ
 * only in the row, the radio and what they check. The plain picker is launched directly.
 */
package com.baidu.doctor.oldinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyBasePicActivity;
import com.baidu.doctor.activity.MyBasePicUpdateActivity;
import com.baidu.doctor.activity.MyJobInfoActivity;
import com.baidu.doctor.activity.UpdateWorkTitleActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The titles: the work title and the teaching title, each with its uploaded proof on the older
 * title screen, and the plain title picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class TitlePictureTest {

    @After
    public void resetBackend() {
        // This runs after every test, so titles and pictures stored by one test don't leak into
        // the next.
        Backend.server().reset();
    }

    /**
     * Opens the row of the work-information screen, its title screen and the title editor, picks
     * the radio with a picture, and hands the answers back; returns the title screen's answer.
     */
    private static Intent chooseWithPicture(MyJobInfoActivity workInfo, int row, String shown, int radio) {
        Screens.tap(workInfo, row);
        // The tap only records the intent the row asked to start, so the helper launches the title
        // screen itself from that intent.
        Intent showing = Screens.nextStarted();
        MyBasePicActivity title = Screens.launch(MyBasePicActivity.class, showing);
        // A null expected text skips the check of the title shown; the teaching-title test passes
        // null.
        if (shown != null) {
            assertEquals(shown, ((TextView) title.findViewById(R.id.my_title_text_name)).getText().toString());
        }
        Screens.tap(title, R.id.my_work_update_title_btn);
        Intent editing = Screens.nextStarted();
        MyBasePicUpdateActivity update = Screens.launch(MyBasePicUpdateActivity.class, editing);
        // The order is fixed. The radio is chosen and queued work is run, then the picker is
        // answered, and the upload's progress is waited out before going back.
        update.findViewById(radio).performClick();
        Screens.idle();
        Screens.answerPicker(update);
        Screens.waitForProgress();
        // Going back lets the editor set its result. returnResult then delivers that result to the
        // title screen as the answer to the editing intent.
        update.onBackPressed();
        Screens.returnResult(update, title, editing);

        title.onBackPressed();
        // The title screen's result must carry a "pic_normal" value that OldInfoScreens.stored
        // accepts, so the picture must have been uploaded before the title screen closed.
        Intent result = shadowOf(title).getResultIntent();
        assertTrue(OldInfoScreens.stored(result.getStringExtra("pic_normal")));
        // Handing the title screen's answer back to the work-information screen is what updates
        // its title row, which the tests read afterwards.
        Screens.returnResult(title, workInfo, showing);
        return result;
    }

    /**
     * This signs in first, then starts the screen with the OldInfoScreens profile as its "myinfo"
     * extra, so the rows open with that profile's values.
     */
    private static MyJobInfoActivity workInfo() {
        Screens.signIn();
        return Screens.launch(MyJobInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyJobInfoActivity.class)
                        .putExtra("myinfo", OldInfoScreens.myInfo()));
    }

    @Test
    public void workTitleIsChosenWithAnUploadedPicture() {
        MyJobInfoActivity workInfo = workInfo();
        // The screen shows one title before the edit and title_radio_3 must yield a different one.
        // Both the returned extra and the row's text must carry the new title.
        Intent result = chooseWithPicture(workInfo, R.id.my_work_title, "主治医师", R.id.title_radio_3);
        assertEquals("副主任医师", result.getStringExtra("title"));
        assertEquals("副主任医师", ((TextView) workInfo.findViewById(R.id.my_work_title_text)).getText().toString());
    }

    @Test
    public void teachingTitleIsChosenWithAnUploadedPicture() {
        MyJobInfoActivity workInfo = workInfo();
        // No title is checked before this edit, and only the row's text is asserted afterwards.
        chooseWithPicture(workInfo, R.id.my_teaching_title, null, R.id.title_radio_2);
        assertEquals("副教授", ((TextView) workInfo.findViewById(R.id.my_teaching_title_text)).getText().toString());
    }

    @Test
    public void plainTitleIsPicked() {
        Screens.signIn();
        UpdateWorkTitleActivity picker = Screens.launch(UpdateWorkTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateWorkTitleActivity.class)
                        .putExtra("string", "主治医师"));
        picker.findViewById(R.id.title_radio_4).performClick();
        // The right text button confirms the choice. The test expects result code 0x11 and the
        // chosen title under the "string" extra.
        picker.getRightTextButton().performClick();

        assertEquals(0x11, shadowOf(picker).getResultCode());
        assertEquals("主任医师", shadowOf(picker).getResultIntent().getStringExtra("string"));
    }
}
