/*
 * Tests the work settings screens against the seeded server: setting two clinic-hour cells on
 * tomorrow's calendar and reading them back, stopping a booked morning session with a reason, and
 * bounding the extra-slot number. Calendar cells are located through the WorkTimeCell items of the
 * GridView adapters. slot reads the model, while tap waits for the drawn child view that shows the
 * edit icon and clicks it. tap and titleRight are also used by DoctorStatusTabTest, which reaches
 * the same calendar through the setup chain. Results are checked in the server's workTime object.
 */
package com.baidu.doctor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseShortEditActivity;
import com.baidu.doctor.activity.MyWorkSettingActivity;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.dialog.StopWorkTimeDialog;
import com.baidu.doctor.models.WorkTimeCell;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * Work settings: the clinic-hours calendar (cells set and read back), stopping work on a day that
 * has a booked patient, and the number of extra slots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WorkTimeTest {

    /**
     * Tomorrow, computed once when the class loads; every test edits and reads this same day.
     */
    private static final LocalDate DAY = LocalDate.now().plusDays(1);

    @Before
    public void seed() {
        Backend.server().reset();
    }

    /** The work settings screen, opened as the My page opens it. */
    private static MyWorkSettingActivity workSettings(TabMainActivity main) {
        // The extras match the My page's launch: the source marker MY and the signed-in doctor's
        // id from the application's profile, so this must run after sign-in.
        Bundle extras = new Bundle();
        extras.putString("from", "MY");
        extras.putInt("doctor_id", DoctorApplication.getInstance().getMyInfo().getDoctorId());
        return Screens.launch(MyWorkSettingActivity.class,
                new Intent(main, MyWorkSettingActivity.class).putExtras(extras));
    }

    private static MyWorkTimeActivity calendar(TabMainActivity main) {
        // Opens the calendar through the settings row, then waits until tomorrow's morning cell
        // exists in an adapter, meaning the month data has arrived.
        workSettings(main).findViewById(R.id.doctor_work_time).performClick();
        MyWorkTimeActivity time = Screens.follow(MyWorkTimeActivity.class);
        Screens.waitUntil("the calendar", () -> slot(time, DAY, 1) != null);
        return time;
    }

    /**
     * The title bar's right text; in the tests below, one click starts editing and the next one
     * submits.
     */
    static View titleRight(MyWorkTimeActivity time) {
        return time.findViewById(R.id.title_bar).findViewById(R.id.txt_right);
    }

    private static boolean isSlot(Object item, LocalDate day, int period) {
        WorkTimeCell cell = (WorkTimeCell) item;
        // Only cells of type 3 are matched, so other grid items carrying the same date are
        // skipped.
        return cell.getType() == 3 && cell.getYear() == day.getYear() && cell.getMonth() == day.getMonthValue()
                && cell.getDay() == day.getDayOfMonth() && cell.getPeriods() == period;
    }

    /** The calendar cell of the day and period (1 morning, 2 afternoon, 3 evening), or null. */
    private static WorkTimeCell slot(MyWorkTimeActivity time, LocalDate day, int period) {
        // Scans adapter items rather than drawn children, so a cell is found even when its row is
        // not on screen; the first matching grid wins.
        for (GridView grid : Main.find(time, GridView.class, g -> g.getAdapter() != null)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (isSlot(grid.getAdapter().getItem(i), day, period)) {
                    return (WorkTimeCell) grid.getAdapter().getItem(i);
                }
            }
        }
        return null;
    }

    /** Taps the cell of the day and period once the calendar draws it for editing (with its icon). */
    static void tap(MyWorkTimeActivity time, LocalDate day, int period) {
        // A one-element array, because the lambda below cannot assign a local variable but can
        // fill an array slot.
        View[] cell = new View[1];
        Screens.waitUntil("the editable cell", () -> {
            for (GridView grid : Main.find(time, GridView.class, g -> g.getAdapter() != null)) {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    // Only drawn children are tried, and child i is adapter position
                    // firstVisiblePosition + i; in a 7-column grid with 4 rows scrolled off, child
                    // 0 is position 28.
                    View child = grid.getChildAt(i);
                    if (isSlot(grid.getAdapter().getItem(grid.getFirstVisiblePosition() + i), day, period)
                            && child.findViewById(R.id.workTime).getBackground() != null) {
                        cell[0] = child;
                        return true;
                    }
                }
            }
            return false;
        });
        // Clicks the view found by the wait, then idles so the cell's new state is applied before
        // the caller continues.
        cell[0].performClick();
        Screens.idle();
    }

    private static String period(LocalDate day, int period) {
        // Builds year-month-day-period with no zero padding, so month 3, day 7, period 2 gives
        // ...-3-7-2; saved entries append the slot count.
        return day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth() + "-" + period;
    }

    private static JsonObject workTime() {
        return Backend.server().state().workTime;
    }

    @Test
    public void twoClinicHourCellsAreSavedAndShownAgain() {
        TabMainActivity main = Screens.signIn();
        MyWorkTimeActivity time = calendar(main);
        // The first click puts the calendar into edit mode; the second, after both taps, submits.
        titleRight(time).performClick();
        tap(time, DAY, 1);
        tap(time, DAY, 2);
        titleRight(time).performClick();
        // Saving is asynchronous, so the test waits for the server to hold exactly two periods
        // before reading them.
        Screens.waitUntil("the saved periods", () -> workTime().getAsJsonArray("periods").size() == 2);
        JsonArray periods = workTime().getAsJsonArray("periods");
        // each saved with the doctor's number of slots (5 in the seed)
        assertEquals(period(DAY, 1) + "-5", periods.get(0).getAsString());
        assertEquals(period(DAY, 2) + "-5", periods.get(1).getAsString());
        // Edit mode ends and the success toast shows once the save has been answered.
        Screens.waitUntil("the end of edit mode", () -> !time.isEditMode());
        assertEquals("出诊时间设置成功", Screens.lastToast());

        // A fresh calendar reads the saved cells back from the server; the evening cell (period 3)
        // was never set and stays without a number.
        MyWorkTimeActivity again = calendar(main);
        Screens.waitUntil("the saved cells", () -> slot(again, DAY, 1).isHasNum() && slot(again, DAY, 2).isHasNum());
        assertFalse(slot(again, DAY, 3).isHasNum());
    }

    @Test
    public void stoppingWorkOnABookedSessionAsksForAReason() {
        State state = Backend.server().state();
        // Seeds a morning session for tomorrow and moves appointment 402 onto it, so that session
        // has a booked patient before sign-in.
        workTime().getAsJsonArray("periods").add(period(DAY, 1) + "-5");
        JsonObject waiting = State.find(state.appointments, "id", 402);
        waiting.addProperty("treatTime", DAY.toString());
        waiting.addProperty("treatInterval", "上午");
        TabMainActivity main = Screens.signIn();

        // The stop-work button on the first tab opens the calendar in edit mode, which the next
        // wait checks.
        main.getCurrentActivity().findViewById(R.id.stopWork).performClick();
        MyWorkTimeActivity time = Screens.follow(MyWorkTimeActivity.class);
        Screens.waitUntil("edit mode", time::isEditMode);
        Screens.waitUntil("the set cell", () -> slot(time, DAY, 1).isHasNum());
        tap(time, DAY, 1);
        titleRight(time).performClick();
        // With a booked patient in the session, submitting shows the dialog that asks for a stop
        // reason.
        Screens.waitUntil("the stop dialog", () -> ShadowDialog.getLatestDialog() instanceof StopWorkTimeDialog);
        Dialog stop = ShadowDialog.getLatestDialog();
        ((EditText) stop.findViewById(R.id.stop_reason)).setText("外出开会");
        stop.findViewById(R.id.btnOK).performClick();

        Screens.waitUntil("the stop", () -> workTime().getAsJsonArray("stops").size() == 1);
        JsonObject saved = workTime().getAsJsonArray("stops").get(0).getAsJsonObject();
        // Stops use zero-padded month and day, unlike the clinic-hour periods: month 3, day 7,
        // period 1 gives ...-03-07-1.
        assertEquals(String.format("%d-%02d-%02d-1", DAY.getYear(), DAY.getMonthValue(), DAY.getDayOfMonth()),
                saved.get("periods").getAsString());
        assertEquals("外出开会", saved.get("reason").getAsString());
        // The stopped session is removed from the clinic-hour periods, and the dialog has closed.
        assertEquals(0, workTime().getAsJsonArray("periods").size());
        assertFalse(stop.isShowing());
    }

    @Test
    public void extraSlotsShowTheCurrentNumberAndKeepItUnderTheLimit() {
        workSettings(Screens.signIn()).findViewById(R.id.doctor_add_number).performClick();
        BaseShortEditActivity edit = Screens.follow(BaseShortEditActivity.class);
        SuggestionAutoComplete input = (SuggestionAutoComplete) edit.findViewById(R.id.short_edit_auto);
        // The current count 5 comes from the seed and is filled in after the server answers, which
        // is why the test waits for it.
        Screens.waitUntil("the current number", () -> "5".equals(input.getText()));
        assertTrue(Screens.texts(edit).contains("每天可为预约患者加号的数量"));

        // 30 is above the limit of 20 named in the toast, so the screen stays open and shows the
        // message.
        input.setText("30");
        edit.findViewById(R.id.txt_right).performClick();
        Screens.idle();
        assertEquals("每个时段最多可加号20个", Screens.lastToast());

        // 8 is within the limit: the screen closes and the server's upper.currentCount becomes 8.
        input.setText("8");
        edit.findViewById(R.id.txt_right).performClick();
        Screens.waitUntil("the screen to close", edit::isFinishing);
        assertEquals(8, workTime().getAsJsonObject("upper").get("currentCount").getAsInt());
        assertEquals("加号数量设置成功", Screens.lastToast());
    }
}
