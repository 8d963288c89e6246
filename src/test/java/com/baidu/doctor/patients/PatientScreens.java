package com.baidu.doctor.patients;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ConversationListActivity;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.PatientCellActivity;
import com.baidu.doctor.activity.PatientDetailActivity;
import com.baidu.doctor.activity.PatientGroupManagerActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.db.DatabaseManager;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.net.VolleyUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The ways into the patient screens the program offers, from a signed-in start, and the user's
 * gestures on them (taps, list rows, menus, dialog buttons, results handed back to the screen that
 * asked for them).
 */
final class PatientScreens {

    private PatientScreens() {
    }

    /**
     * Start, slides, sign-in and loading up to the main screen with its tabs, once the patients are
     * synced into the local database.
     */
    static TabMainActivity signIn() {
        forgetEarlierTests();
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        Screens.signIn(Screens.follow(LoginActivity.class), "wangming", "123456");
        Screens.follow(LoadingActivity.class);
        TabMainActivity main = Screens.follow(TabMainActivity.class);
        Screens.waitUntil("the patients in the local database",
                () -> PatientCellDbHelper.getInstance().loadAll().size() > 0);
        Screens.waitUntil("the tabs", () -> main.getTabHost().getTabWidget().getTabCount() > 1);
        return main;
    }

    /**
     * The app's singletons outlive a test in the JVM: the local database of this test's
     * application is opened afresh and the patient list counts as not yet fetched, as on a first
     * start.
     */
    private static void forgetEarlierTests() {
        try {
            for (Class<?> c : new Class<?>[] {DatabaseManager.class, PatientCellDbHelper.class,
                    PatientGroupManager.class, PatientListRepository.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        DatabaseManager.getInstance().init3(RuntimeEnvironment.getApplication());
    }

    /**
     * Ends a test: requests still on their way are dropped, so their answers do not reach the next
     * test's application, and the backend stand-in starts again from its seed.
     */
    static void finish() {
        VolleyUtil.getInstance().getRequestQueue().cancelAll(request -> true);
        Backend.server().reset();
    }

    /** The conversations tab of the main screen. */
    static ConversationListActivity conversations(TabMainActivity main) {
        main.getTabHost().getTabWidget().getChildAt(1).performClick();
        Screens.idle();
        return (ConversationListActivity) main.getCurrentActivity();
    }

    /** The patient groups, from the conversation list's title button. */
    static PatientGroupManagerActivity openGroups() {
        tap(conversations(signIn()), R.id.btn_left);
        return Screens.follow(PatientGroupManagerActivity.class);
    }

    /** The list of all patients, from the groups screen's "all patients" row. */
    static PatientCellActivity openAllPatients(PatientGroupManagerActivity groups) {
        tap((View) textView(groups, "全部患者（").getParent());
        return Screens.follow(PatientCellActivity.class);
    }

    /** The all-patients (or patient picker) list's list view. */
    static ListView patientList(PatientCellActivity cells) {
        return ((PullToRefreshListView) cells.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The number of data rows of the list. */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The position of the named patient in the all-patients list. */
    static int positionOf(PatientCellActivity cells, String name) {
        ListView list = patientList(cells);
        for (int i = 0; i < rows(list); i++) {
            if (name.equals(((PatientCell) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Taps the named patient in the all-patients list and opens the detail screen it starts. */
    static PatientDetailActivity openDetail(PatientCellActivity cells, String name) {
        row(patientList(cells), positionOf(cells, name)).performClick();
        Screens.idle();
        return Screens.follow(PatientDetailActivity.class);
    }

    /** Taps the view, past the app's guard against a second tap within half a second. */
    static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        Screens.idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The row view of the adapter's item at the position (headers not counted) as the list shows it. */
    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** A long press on the list row at the position (headers not counted), as the list reports it. */
    static void longPressRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
        listener.onItemLongClick(list, row(list, position), at, list.getAdapter().getItemId(at));
        Screens.idle();
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        Screens.idle();
    }

    /** Taps an entry of the popup menu shown last (a MenuPopupWindow: a list in a layout). */
    static void tapMenuItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        Screens.idle();
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to, Intent request) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Screens.idle();
    }

    /** The first shown text view whose text starts with the prefix. */
    static TextView textView(Activity activity, String prefix) {
        TextView found = find(activity.getWindow().getDecorView(), prefix);
        if (found == null) {
            throw new AssertionError("no text " + prefix + " in " + Screens.texts(activity));
        }
        return found;
    }

    private static TextView find(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
