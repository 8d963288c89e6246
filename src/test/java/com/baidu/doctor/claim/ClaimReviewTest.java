/*
 * Checks the review screen after a claim, starting from user data placed directly in the backend
 * instead of a real submission. review rewrites the audit status and message on the server, then
 * taps refresh, so the screen shows the page for that status. Pages are fragments, and replaced
 * pages stay hidden, so shown picks the visible one before any tap. One test goes from a passed
 * review to saving a work period for tomorrow. The other goes from a refused review back to the
 * confirmation screen and resubmits.
 */
package com.baidu.doctor.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorComfirmActivity;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctor.activity.WorkTimeActivity;
import com.baidu.doctor.dialog.SharePopupWindow;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The review screen after a claim was submitted: inviting colleagues, the state the server gives on
 * refresh (passed or refused with its reason), and what follows from each: the weekly work time,
 * or the data opened again to be modified and submitted anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ClaimReviewTest {

    @After
    public void resetBackend() {
        // Reset after each test, since both tests change the user's submitted data, audit or work
        // time on the server.
        Backend.server().reset();
    }

    /** Signs in, as if data had been submitted (audit pending), and opens the review screen as the submit does. */
    private static ClaimDoctorVerifyActivity submitted() {
        Screens.signIn();
        JsonObject user = ClaimScreens.user();
        // The submitted data is what the confirmation screen later shows; picture fields hold
        // pipe-joined values and doctorId is empty for a new doctor.
        user.add("submitted", new JsonParser().parse("{\"id\": \"20001\", \"doctorId\": \"\", \"source\": \"1\","
                + " \"doctorName\": \"王新\", \"hospitalName\": \"市第二人民医院\", \"department\": \"神经内科\","
                + " \"phoneNum\": \"010-66668888\", \"headImage\": \"h|h|h\", \"idImage\": \"i|i|i\","
                + " \"certifImage\": \"c|c|c\", \"titleImage\": \"\"}"));
        user.add("audit", new JsonParser().parse("{\"status\": 2, \"msg\": \"\"}"));
        // The from extra set to submit opens the screen as it is opened right after a submission.
        ClaimDoctorVerifyActivity verify = Screens.launch(ClaimDoctorVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClaimDoctorVerifyActivity.class).putExtra("from", "submit"));
        Screens.waitUntil("the submitted page", () -> ClaimScreens.shows(verify, "查看已经提交的资料"));
        return verify;
    }

    /** The server's review is asked for with the refresh button. */
    private static void review(ClaimDoctorVerifyActivity verify, int status, String msg) {
        // Only the server state changes here; the screen learns of it through the refresh tap, and
        // tests poll the page it switches to.
        ClaimScreens.user().getAsJsonObject("audit").addProperty("status", status);
        ClaimScreens.user().getAsJsonObject("audit").addProperty("msg", msg);
        Screens.tap(verify.getRefreshButton());
    }

    /** The view of the page shown (pages replaced earlier stay, hidden). */
    private static View shown(ClaimDoctorVerifyActivity verify, int id) {
        for (Fragment page : verify.getSupportFragmentManager().getFragments()) {
            // Hidden pages and pages without views are skipped, so the id is looked up only in a
            // visible page that contains it.
            if (!page.isHidden() && page.getView() != null && page.getView().findViewById(id) != null) {
                return page.getView().findViewById(id);
            }
        }
        // Null when no visible page has the id; tapping or casting it would then fail the test.
        return null;
    }

    @Test
    public void passedReviewGoesOnToTheWeeklyWorkTime() {
        ClaimDoctorVerifyActivity verify = submitted();
        // The invite button shows a share popup; it is dismissed so it does not cover the refresh
        // that follows.
        Screens.tap(shown(verify, R.id.yly_btn));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SharePopupWindow && share.isShowing());
        share.dismiss();

        // A refresh with status 2 keeps the submitted page, and the check needs no wait because
        // the page was already there.
        review(verify, 2, "");
        assertTrue(ClaimScreens.shows(verify, "查看已经提交的资料"));

        // Status 0 switches to the passed page, whose tip text is awaited before count_start is
        // tapped to open the work time screen.
        review(verify, 0, "");
        Screens.waitUntil("the passed page with the server's tip", () -> ClaimScreens.shows(verify, "恭喜您通过认证，开通预约后患者即可向您预约"));
        Screens.tap(shown(verify, R.id.count_start));

        WorkTimeActivity workTime = Screens.follow(WorkTimeActivity.class);
        GridView grid = (GridView) workTime.findViewById(R.id.weeks_grid);
        Screens.waitUntil("the week's grid", () -> grid.getAdapter() != null);
        // row 1 is the morning, column 2 tomorrow
        grid.getAdapter().getView(10, null, grid).performClick();
        Screens.tap(workTime, R.id.btn_gonext);
        // The screen finishes after the save succeeds, so waiting for isFinishing also waits for
        // the server request.
        Screens.waitUntil("the work time saved", workTime::isFinishing);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The expected period is year-month-day with no zero padding, since the ints are appended
        // as they are, followed by -1-1 for the cell tapped.
        assertEquals("[\"" + tomorrow.getYear() + "-" + tomorrow.getMonthValue() + "-" + tomorrow.getDayOfMonth() + "-1-1\"]",
                Backend.server().state().workTime.getAsJsonArray("periods").toString());
    }

    @Test
    public void refusedReviewShowsTheReasonAndTheDataIsSubmittedAgain() {
        ClaimDoctorVerifyActivity verify = submitted();
        // Status 1 with a message switches to the refused page, which shows the message as the
        // reason.
        review(verify, 1, "执业证书照片不清晰");
        Screens.waitUntil("the refused page", () -> ClaimScreens.shows(verify, "修改资料"));
        assertTrue(((TextView) shown(verify, R.id.fail_reason)).getText().toString().contains("执业证书照片不清晰"));

        // count_start on the refused page opens the confirmation screen filled from the submitted
        // data, so the name and phone are already there.
        Screens.tap(shown(verify, R.id.count_start));
        ClaimDoctorComfirmActivity confirm = Screens.follow(ClaimDoctorComfirmActivity.class);
        assertTrue(ClaimScreens.shows(confirm, "王新"));
        assertTrue(ClaimScreens.shows(confirm, "010-66668888"));
        // Confirming without new pictures starts the verify screen again and sets the audit back
        // to pending.
        Screens.tap(confirm, R.id.comfirm_button);

        Screens.follow(ClaimDoctorVerifyActivity.class);
        assertEquals(2, ClaimScreens.user().getAsJsonObject("audit").get("status").getAsInt());
        // idImage still holds i|i|i, so the resubmission keeps the pictures of the earlier
        // submission.
        assertEquals("i|i|i", ClaimScreens.user().getAsJsonObject("submitted").get("idImage").getAsString());
    }
}
