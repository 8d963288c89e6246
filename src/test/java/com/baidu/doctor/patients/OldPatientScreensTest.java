/*
 * Robolectric tests of the older patient screens, each launched from an intent the test builds or
 * from one a tap started. rowOf finds a row by the text of a child view and fails with an
 * AssertionError when none matches. openCentre opens the patient centre with activity_from 403 and
 * waits for its two items. The tests then create, show and send items and check the backend's
 * eduArticles and articleSends. PatientScreens.finish runs after every test.
 */
package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ChatActivity;
import com.baidu.doctor.activity.PatientCenterActivity;
import com.baidu.doctor.activity.PatientDataEditActivity;
import com.baidu.doctor.activity.PatientDataShowActivity;
import com.baidu.doctor.activity.PatientSelectListActivity;
import com.baidu.doctor.activity.TabPatientActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older patient screens, each started by its intent: the patient tab lists the patients and a
 * row opens the chat with the patient; the patient centre lists the doctor's own education items,
 * creates one from a title and text, shows one and sends it to a patient picked in the selection
 * list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class OldPatientScreensTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    /**
     * Rows live in the inner ListView that the pull-to-refresh wrapper holds.
     */
    private static ListView list(android.app.Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The row of the list whose text view (by id) shows the text. */
    private static int rowOf(ListView list, int textId, String text) {
        for (int i = 0; i < PatientScreens.rows(list); i++) {
            // The text must match exactly, and the first matching row wins.
            if (text.equals(((TextView) PatientScreens.row(list, i).findViewById(textId)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** The patient centre as the "my" page of its time opened it (403: send to patients). */
    private static PatientCenterActivity openCentre() {
        PatientScreens.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientCenterActivity.class);
        intent.putExtra("activity_from", 403);
        PatientCenterActivity centre = Screens.launch(PatientCenterActivity.class, intent);
        // The backend starts with two education items, so the list must reach exactly 2 rows.
        Screens.waitUntil("the items", () -> Screens.listRows(centre, R.id.patient_center_list) == 2);
        return centre;
    }

    @Test
    public void patientTabListsThePatientsAndARowOpensTheChat() {
        PatientScreens.signIn();
        TabPatientActivity tab = Screens.launch(TabPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabPatientActivity.class));
        // The backend starts with three patients.
        Screens.waitUntil("the patients", () -> Screens.listRows(tab, R.id.patient_list) == 3);

        ListView patients = list(tab, R.id.patient_list);
        int row = rowOf(patients, R.id.patient_name, "张伟");
        // Adapter positions count header views, so the row index is shifted by getHeaderViewsCount
        // to reach the PatientCell. With one header, row 0 is item 1.
        assertEquals(201L, (long) ((PatientCell) patients.getAdapter().getItem(row + patients.getHeaderViewsCount())).getPatientId());
        PatientScreens.row(patients, row).findViewById(R.id.patient_item_layout).performClick();

        // The chat intent must carry the conversation id, the title and the patient id, all as
        // strings.
        Intent chat = Screens.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("301", chat.getStringExtra("CONVERSATION_ID"));
        assertEquals("张伟", chat.getStringExtra("TITLE"));
        assertEquals("201", chat.getStringExtra("PATIENT_ID"));
    }

    @Test
    public void centreCreatesAnItemFromTitleAndTextAndListsIt() {
        PatientCenterActivity centre = openCentre();

        Screens.tap(centre, R.id.btn_right);
        Intent request = Screens.nextStarted();
        PatientDataEditActivity edit = Screens.launch(PatientDataEditActivity.class, request);
        ((EditText) edit.findViewById(R.id.data_title_edit)).setText("降压药的服用时间");
        ((EditText) edit.findViewById(R.id.data_content_edit)).setText("早晨起床后服用，不要随意停药。");
        Screens.tap(edit, R.id.data_create_btn);
        Screens.waitUntil("the item saved", edit::isFinishing);
        // The centre is given the editor's result as the answer to its request. It must then list
        // three items.
        Screens.returnResult(edit, centre, request);
        Screens.waitUntil("the new item listed", () -> Screens.listRows(centre, R.id.patient_center_list) == 3);

        // The new item comes after the two starting items in eduArticles, so it is at index 2, and
        // it is stored with type 0.
        JsonObject saved = Backend.server().state().eduArticles.get(2).getAsJsonObject();
        assertEquals("降压药的服用时间", saved.get("title").getAsString());
        assertEquals("早晨起床后服用，不要随意停药。", saved.get("content").getAsString());
        assertEquals(0, saved.get("type").getAsInt());
        // newest first
        assertEquals(0, rowOf(list(centre, R.id.patient_center_list), R.id.patient_data_title_text, "降压药的服用时间"));
    }

    @Test
    public void itemWithoutTitleOrTextIsNotSaved() {
        PatientCenterActivity centre = openCentre();
        Screens.tap(centre, R.id.btn_right);
        PatientDataEditActivity edit = Screens.launch(PatientDataEditActivity.class, Screens.nextStarted());

        ((EditText) edit.findViewById(R.id.data_content_edit)).setText("只有内容");
        Screens.tap(edit, R.id.data_create_btn);
        ((EditText) edit.findViewById(R.id.data_title_edit)).setText("只有标题");
        ((EditText) edit.findViewById(R.id.data_content_edit)).setText("   ");
        Screens.tap(edit, R.id.data_create_btn);
        // There is no event to wait for when nothing saves, so a fixed half second passes before
        // the checks.
        Screens.waitMillis(500);

        // Both attempts fail: the backend still holds its two items, and the editor stays open.
        assertEquals(2, Backend.server().state().eduArticles.size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void shownItemIsSentToAPatientPickedInTheList() {
        PatientCenterActivity centre = openCentre();
        ListView items = list(centre, R.id.patient_center_list);
        int row = rowOf(items, R.id.patient_data_title_text, "高血压患者的日常饮食");
        PatientScreens.row(items, row).findViewById(R.id.patient_data_show_linear).performClick();
        Screens.idle();

        PatientDataShowActivity show = Screens.follow(PatientDataShowActivity.class);
        assertEquals("高血压患者的日常饮食", ((TextView) show.findViewById(R.id.patient_notice_text)).getText().toString());
        // The shown screen receives the item as the serializable "activity_object" extra, and its
        // id must be 951.
        assertEquals(951, ((PatientCenterData) show.getIntent().getSerializableExtra("activity_object")).getId());

        Screens.tap(show, R.id.data_create_btn);
        PatientSelectListActivity select = Screens.follow(PatientSelectListActivity.class);
        Screens.waitUntil("the patients", () -> Screens.listRows(select, R.id.patient_list) == 3);
        ListView patients = list(select, R.id.patient_list);
        PatientScreens.row(patients, rowOf(patients, R.id.patient_name, "李娜"))
                .findViewById(R.id.patient_item_layout).performClick();
        // Picking a patient enables the bottom button.
        assertTrue(select.findViewById(R.id.patient_bottom_btn).isEnabled());
        Screens.tap(select, R.id.patient_bottom_btn);
        Screens.waitUntil("the item sent", select::isFinishing);

        JsonArray sends = Backend.server().state().articleSends;
        JsonObject sent = sends.get(0).getAsJsonObject();
        assertEquals("peducation", sent.get("kind").getAsString());
        assertEquals("951", sent.get("ids").getAsString());
        // The send has kind "peducation", the item's id, and a single patient id with no comma.
        assertEquals("202", sent.get("patientIds").getAsString());
    }
}
