/*
 * Robolectric tests of a patient's detail screen. openZhangWei goes from the groups screen to all
 * patients and then to the patient's detail, and waits for the first page of records. Records are
 * listed newest first: the backend's treatments entry at index 5 is shown in row 0. That is why
 * the picture and note tests change or read that entry. Other tests tap buttons and check the
 * intent started. PatientScreens.finish runs after every test.
 */
package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseLongEditActivity;
import com.baidu.doctor.activity.BasePictureViewActivity;
import com.baidu.doctor.activity.ChatActivity;
import com.baidu.doctor.activity.ConsultSettingActivity;
import com.baidu.doctor.activity.PatientDetailActivity;
import com.baidu.doctor.activity.PatientSettingActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A patient's detail: the header and the treatment records five a page, a record's picture opened
 * in the picture viewer; "send message" opens the
 * chat when consulting is open and offers the consult settings when it is not; the settings
 * button; the doctor's note on a record, cut to 200 characters as the editor rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PatientDetailTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    private static PatientDetailActivity openZhangWei() {
        PatientDetailActivity detail = PatientScreens.openDetail(
                PatientScreens.openAllPatients(PatientScreens.openGroups()), "张伟");
        // The records load after the screen opens, so this waits for at least one row.
        Screens.waitUntil("the first page of records", () -> Screens.listRows(detail, R.id.patient_detail_list) > 0);
        return detail;
    }

    private static ListView records(PatientDetailActivity detail) {
        return ((PullToRefreshListView) detail.findViewById(R.id.patient_detail_list)).getRefreshableView();
    }

    @Test
    public void detailShowsThePatientAndItsRecordsPageByPage() {
        PatientDetailActivity detail = openZhangWei();
        assertTrue(Screens.texts(detail).contains("张伟"));
        assertTrue(Screens.texts(detail).contains("45岁"));
        // The first page holds five records. Pulling up loads the next page, which brings the
        // total to six.
        assertEquals(5, Screens.listRows(detail, R.id.patient_detail_list));

        Screens.pullUp((PullToRefreshListView) detail.findViewById(R.id.patient_detail_list));
        Screens.waitUntil("the second page", () -> Screens.listRows(detail, R.id.patient_detail_list) == 6);

        // the oldest visit comes last
        TextView oldest = (TextView) PatientScreens.row(records(detail), 5)
                .findViewById(R.id.patient_detail_treat_diseaseDesc);
        assertEquals("头晕一周", oldest.getText().toString());
    }

    @Test
    public void recordPictureOpensThePictureViewerAtThatPicture() {
        JsonArray pictures = new JsonArray();
        for (String name : new String[] {"x1.jpg", "x2.jpg"}) {
            JsonObject picture = new JsonObject();
            // Both pictures point at the test server's "/img/" path. They are attached before the
            // screen opens, so the newest record in row 0 shows them.
            picture.addProperty("bigImg", Backend.server().url() + "/img/" + name);
            picture.addProperty("smallImg", Backend.server().url() + "/img/" + name);
            pictures.add(picture);
        }
        Backend.server().state().treatments.get(5).getAsJsonObject().add("picList", pictures);
        PatientDetailActivity detail = openZhangWei();

        // Tapping the second picture must open the viewer on index 1 of the record's two pictures.
        PatientScreens.row(records(detail), 0).findViewById(R.id.pic_list_two).performClick();
        BasePictureViewActivity viewer = Screens.follow(BasePictureViewActivity.class);

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void sendMessageOpensTheChatWhenConsultingIsOpen() {
        PatientDetailActivity detail = openZhangWei();

        // In the starting backend data consulting is open, so the tap starts the chat directly.
        Screens.tap(detail, R.id.patient_detail_sent_operation);

        Intent chat = Screens.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("301", chat.getStringExtra("CONVERSATION_ID"));
        assertEquals("201", chat.getStringExtra("PATIENT_ID"));
    }

    @Test
    public void sendMessageOffersTheConsultSettingsWhenConsultingIsClosed() {
        // Setting "isOpenService" to 1 before the screen opens makes the tap show a dialog instead
        // of the chat.
        Backend.server().state().consultSetting.getAsJsonObject("consult").addProperty("isOpenService", 1);
        PatientDetailActivity detail = openZhangWei();

        Screens.tap(detail, R.id.patient_detail_sent_operation);
        // Confirming the dialog starts the consult settings screen.
        PatientScreens.tapDialog(R.id.confirm_ok_btn);

        assertEquals(ConsultSettingActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensThePatientsSettings() {
        PatientDetailActivity detail = openZhangWei();

        Screens.tap(detail, R.id.txt_right);

        Intent settings = Screens.nextStarted();
        assertEquals(PatientSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The patient's id is passed as a long extra.
        assertEquals(201L, settings.getLongExtra("patient_list_id", 0));
    }

    @Test
    public void noteLongerThan200CharactersIsCutAndSavedOnTheRecord() {
        PatientDetailActivity detail = openZhangWei();
        // This view on the newest record opens the long-text note editor.
        PatientScreens.row(records(detail), 0).findViewById(R.id.patient_detail_item_r4).performClick();
        Screens.idle();
        Intent request = Screens.nextStarted();
        BaseLongEditActivity editor = Screens.launch(BaseLongEditActivity.class, request);

        Screens.tap(editor, R.id.edit_text);
        StringBuilder note = new StringBuilder();
        // The phrase has 12 characters and is appended 25 times, giving 300 characters.
        for (int i = 0; i < 25; i++) {
            note.append("血压控制良好，继续观察。");
        }
        ((EditText) editor.findViewById(R.id.edit_text)).setText(note);
        // The field keeps only 200 of the 300 characters, and the counter then shows "0字".
        assertEquals(200, ((EditText) editor.findViewById(R.id.edit_text)).getText().length());
        assertEquals("0字", ((TextView) editor.findViewById(R.id.text_view)).getText().toString());
        Screens.tap(editor, R.id.txt_right);
        Screens.waitUntil("the note saved", editor::isFinishing);
        Screens.returnResult(editor, detail, request);

        // The note is saved on the newest record (index 5, id 906) as the first 200 characters.
        JsonObject newest = Backend.server().state().treatments.get(5).getAsJsonObject();
        assertEquals(906, newest.get("id").getAsInt());
        assertEquals(note.substring(0, 200), newest.get("doctorNote").getAsString());
        TextView shown = (TextView) PatientScreens.row(records(detail), 0).findViewById(R.id.doctor_note);
        // After the editor's result is returned, row 0 must show the shortened note.
        assertEquals(note.substring(0, 200), shown.getText().toString());
    }
}
