/*
 * Exercises the patient evaluation screens against the seeded server state: the list, the reply
 * screen reached from a row's reply button, and the detail screen reached from the row itself.
 * Each test resets the server, may edit the seeded evaluation, signs in, and opens the list
 * through evaluations(). That helper waits for the seeded comment text before returning.
 * Assertions then check both the visible views and the server's stored evaluation, so a reply must
 * travel from the screen to the server and back.
 */
package com.baidu.doctor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.EvaluationActivity;
import com.baidu.doctor.activity.EvaluationDetailActivity;
import com.baidu.doctor.activity.EvaluationDetailReplyActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.adapter.EvaluationListAdapter;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The patients' evaluations: the list from the backend stand-in, an evaluation's detail, and the doctor's reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class EvaluationTest {

    @Before
    public void seed() {
        // Each test starts from the same single seeded evaluation, which the index 0 lookups below
        // rely on.
        Backend.server().reset();
    }

    /** The evaluation list, opened as the My page opens it, once its server page is in. */
    private static EvaluationActivity evaluations(TabMainActivity main) {
        // Launched directly with an intent from the main screen; waiting for the seeded comment
        // ensures the server's first page has been drawn.
        EvaluationActivity list = Screens.launch(EvaluationActivity.class, new Intent(main, EvaluationActivity.class));
        Screens.waitUntil("the evaluations", () -> Screens.texts(list).contains("王医生很耐心"));
        return list;
    }

    @Test
    public void listShowsTheEvaluationsFromTheServer() {
        EvaluationActivity list = evaluations(Screens.signIn());
        assertTrue(Screens.texts(list).contains("刘洋"));
        assertTrue(Screens.texts(list).contains("高血压"));
        // Exactly one row, matching the one evaluation in the seed.
        assertEquals(1, Screens.listRows(list, R.id.evaList));
    }

    @Test
    public void replyIsSentAndShownOnTheEvaluation() {
        EvaluationActivity list = evaluations(Screens.signIn());
        // The list has a single row, so findViewById reaches its reply button without picking a
        // row first.
        list.findViewById(R.id.btnReply).performClick();
        EvaluationDetailReplyActivity detail = Screens.follow(EvaluationDetailReplyActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.evaluationInputBar).getVisibility());

        ((EditText) detail.findViewById(R.id.editReplyContent)).setText("谢谢您的评价，祝早日康复");
        detail.findViewById(R.id.btnReplySubmit).performClick();
        // Polled for, since the submitted reply goes through the server before the screen updates.
        Screens.waitUntil("the reply shown", () -> detail.findViewById(R.id.layoutFirstReply).getVisibility() == View.VISIBLE);
        assertEquals("谢谢您的评价，祝早日康复",
                ((TextView) detail.findViewById(R.id.textFirstReplyContent)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.textFirstReplyLabel)).getText().toString().startsWith("你的回复"));
        assertEquals(View.GONE, detail.findViewById(R.id.btnReply).getVisibility());

        // The server keeps replies in the evaluation's evaluationExtra array; the doctor's reply
        // is the first entry and carries roleType 1.
        JsonObject reply = Backend.server().state().evaluations.get(0).getAsJsonObject()
                .getAsJsonArray("evaluationExtra").get(0).getAsJsonObject();
        assertEquals(1, reply.get("roleType").getAsInt());
        assertEquals("谢谢您的评价，祝早日康复", reply.get("content").getAsString());
    }

    @Test
    public void detailShowsTheAppointmentItsPicturesAndThePatientsFollowUp() {
        JsonObject item = Backend.server().state().evaluations.get(0).getAsJsonObject();
        // Gson's JsonParser parses leniently, so unquoted names and single-quoted strings are
        // accepted. The added entry has roleType 2, unlike the doctor's reply, and is the
        // follow-up that the list and detail must show.
        item.getAsJsonArray("evaluationExtra").add(new JsonParser().parse("{rawId: 801, evaluationId: 501,"
                + " roleType: 2, content: '吃药后好多了', addTime: 1699970000, modTime: 1699970000}"));
        // Both picture URLs point at the test server's url(), so the image requests go there.
        item.getAsJsonObject("appointment").add("pics", new JsonParser().parse("[{smallImg: '"
                + Backend.server().url() + "/img/s1', bigImg: '" + Backend.server().url() + "/img/b1'}]"));
        EvaluationActivity list = evaluations(Screens.signIn());
        // The list marks the follow-up on the row; waiting for that mark ensures the edited seed
        // is drawn before the row is opened.
        Screens.waitUntil("the follow-up in the list",
                () -> list.findViewById(R.id.layoutReplyStatusLeft).getVisibility() == View.VISIBLE);
        // Rows are found by their EvaluationListAdapter view-holder tag, and the first match is
        // the only row.
        Main.find(list, View.class, v -> v.getTag() instanceof EvaluationListAdapter.ItemViewHolder).get(0).performClick();
        EvaluationDetailActivity detail = Screens.follow(EvaluationDetailActivity.class);

        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("刘洋", "高血压复诊", "王医生很耐心", "吃药后好多了")));
        // The label names the follow-up and its time in yyyy-MM-dd HH:mm form, checked by shape
        // rather than by exact value.
        assertTrue(((TextView) detail.findViewById(R.id.textFirstReplyLabel)).getText().toString()
                .matches("患者有追评 \\(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\)"));
        // the doctor may still answer the follow-up
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnReply).getVisibility());
        // the appointment's pictures unfold
        detail.findViewById(R.id.btnAppointmentToggle).performClick();
        // Tapping the toggle unfolds the picture list, and its first image view shows for the one
        // added picture.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.viewAptPicList).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageAptPic1).getVisibility());
    }
}
