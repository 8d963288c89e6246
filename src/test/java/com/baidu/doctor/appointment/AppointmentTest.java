package com.baidu.doctor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.AppointmentActivity;
import com.baidu.doctor.activity.AppointmentDetailActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.dialog.DoctorTakeNoDialog;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctordatasdk.extramodel.CellData;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The appointment tab: the two lists from the backend stand-in, paged, a row's detail, accepting (which
 * moves the appointment to the waiting list) and refusing (which needs a reason).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AppointmentTest {

    @Before
    public void seed() {
        Backend.server().reset();
    }

    private static AppointmentActivity appointments(TabMainActivity main) {
        AppointmentActivity list = (AppointmentActivity) main.getCurrentActivity();
        // The waiting-count label and the rows of the unprocessed list are checked together, so
        // the helper returns only when both lists are filled. The seeded state has one waiting
        // appointment, so the label reads "待诊预约 1".
        Screens.waitUntil("both lists", () -> label(list, R.id.waitWatchAptTextView).equals("待诊预约 1")
                && Screens.listRows(list, R.id.undealListView) > 0);
        return list;
    }

    private static String label(AppointmentActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    private static AppointmentDetailActivity openDetail(AppointmentActivity list, String patient) {
        // The row can show up after the list loads, so the helper waits for it before clicking the
        // first match.
        Screens.waitUntil("the row of " + patient, () -> !row(list, patient).isEmpty());
        row(list, patient).get(0).performClick();
        return Screens.follow(AppointmentDetailActivity.class);
    }

    private static List<View> row(AppointmentActivity list, String patient) {
        // A row is any view whose tag is a CellData for the patient, so the match uses the data
        // and not the row's layout.
        return Main.find(list, View.class, v -> v.getTag() instanceof CellData
                && patient.equals(((CellData) v.getTag()).getPatientName()));
    }

    private static JsonObject appointment(long id) {
        return State.find(Backend.server().state().appointments, "id", id);
    }

    @Test
    public void listsShowBothTabsAndARowOpensItsDetail() {
        AppointmentActivity list = appointments(Screens.signIn());
        assertEquals("未处理预约 1", label(list, R.id.unDealAptTextView));
        assertTrue(Screens.texts(list).contains("张伟"));

        // The waiting tab shows 刘洋 but not 张伟, so each tab lists only its own appointments.
        list.findViewById(R.id.waitWatchAptTextView).performClick();
        Screens.waitUntil("the waiting list", () -> Screens.texts(list).contains("刘洋"));
        assertFalse(Screens.texts(list).contains("张伟"));

        // Switches back first, because 张伟 is only in the unprocessed list.
        list.findViewById(R.id.unDealAptTextView).performClick();
        AppointmentDetailActivity detail = openDetail(list, "张伟");
        // The detail shows the appointment's number, 401, and its date with the half day.
        assertTrue(Screens.texts(detail).contains("预约单号：401"));
        assertTrue(Screens.texts(detail).contains("2023-11-16 上午"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_accept_btn).getVisibility());
    }

    @Test
    public void acceptedAppointmentMovesFromUnprocessedToWaiting() {
        TabMainActivity main = Screens.signIn();
        AppointmentActivity list = appointments(main);
        AppointmentDetailActivity detail = openDetail(list, "张伟");

        detail.findViewById(R.id.id_accept_btn).performClick();
        // Accepting opens the visit-time dialog rather than sending at once. The dialog can appear
        // after pending work runs, so the test waits for it.
        Screens.waitUntil("the visit time dialog", () -> ShadowDialog.getLatestDialog() instanceof DoctorTakeNoDialog);
        Dialog visitTime = ShadowDialog.getLatestDialog();
        ((EditText) visitTime.findViewById(R.id.edit_text)).setText("请空腹就诊");
        // The OK button sends the acceptance with the typed note, and the detail screen then
        // closes.
        visitTime.findViewById(R.id.btnOK).performClick();
        Screens.waitUntil("the detail to close", detail::isFinishing);

        assertEquals(1, appointment(401).get("status").getAsInt());
        assertEquals("上午", appointment(401).get("preciseTime").getAsString());
        assertEquals("请空腹就诊", appointment(401).get("clarification").getAsString());
        assertEquals("预约成功!", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_title)).getText().toString());

        // tapping the appointment tab again reloads both lists
        main.getTabHost().getTabWidget().getChildAt(0).performClick();
        // After the reload the waiting count is 2, the seeded one plus 401, and the unprocessed
        // count drops from 1 to 0.
        Screens.waitUntil("the new counts", () -> label(list, R.id.waitWatchAptTextView).equals("待诊预约 2"));
        assertEquals("未处理预约 0", label(list, R.id.unDealAptTextView));
        list.findViewById(R.id.waitWatchAptTextView).performClick();
        Screens.waitUntil("the accepted one among the waiting", () -> !row(list, "张伟").isEmpty());
    }

    @Test
    public void refusingNeedsAReason() {
        AppointmentDetailActivity detail = openDetail(appointments(Screens.signIn()), "张伟");
        // Refusing opens an alert dialog with the reasons. Idle lets it show before it is read.
        detail.findViewById(R.id.id_reject_btn).performClick();
        Screens.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Confirming with no reason chosen only shows a toast. The dialog stays open and 401 keeps
        // status 0, so nothing was sent.
        dialog.findViewById(R.id.id_apt_action_comfirm).performClick();
        Screens.idle();
        assertEquals("请选择拒绝理由", Screens.lastToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, appointment(401).get("status").getAsInt());

        ((RadioGroup) dialog.findViewById(R.id.id_apt_action_reason)).getChildAt(0).performClick();
        dialog.findViewById(R.id.id_apt_action_comfirm).performClick();
        Screens.waitUntil("the refusal", () -> appointment(401).get("status").getAsInt() == 2);
        assertEquals("该时段已约满", appointment(401).get("reason").getAsString());
        Screens.waitUntil("the detail to close", detail::isFinishing);
        assertEquals("拒绝成功!", Screens.lastToast());
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        for (int id = 411; id <= 421; id++) {
            // Each copy keeps 401's other fields, so only its id and patient name differ. deepCopy
            // keeps the edits off 401 itself.
            JsonObject apt = appointment(401).deepCopy();
            apt.addProperty("id", id);
            apt.addProperty("patientName", "患者" + id);
            Backend.server().state().appointments.add(apt);
        }
        AppointmentActivity list = appointments(Screens.signIn());
        // 1 seeded plus 11 copies (411 to 421) gives 12 unprocessed, but the first page shows only
        // 10 rows.
        assertEquals("未处理预约 12", label(list, R.id.unDealAptTextView));
        assertEquals(10, Screens.listRows(list, R.id.undealListView));

        Screens.pullUp((PullToRefreshListView) list.findViewById(R.id.undealListView));
        // Pulling up loads the remaining 2 rows, so the list grows from 10 to 12.
        Screens.waitUntil("the second page", () -> Screens.listRows(list, R.id.undealListView) == 12);
        // newest first: the oldest one comes last
        ListAdapter rows = ((PullToRefreshListView) list.findViewById(R.id.undealListView)).getRefreshableView().getAdapter();
        assertEquals("张伟", ((CellData) rows.getItem(rows.getCount() - 1)).getPatientName());
    }
}
