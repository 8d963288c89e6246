package com.baidu.doctor.patients;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientCellActivity;
import com.baidu.doctor.activity.PatientDetailActivity;
import com.baidu.doctor.activity.PatientGroupManagerActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.db.DatabaseManager;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The ways into the patient screens the program offers, from a signed-in start, and the user's
 * gestures on them (list rows, menus, dialog buttons).
 */
final class PatientScreens {

    private PatientScreens() {
    }

    /** Signs in up to the main screen with its tabs, once the patients are synced into the local database. */
    static TabMainActivity signIn() {
        forgetEarlierTests();
        TabMainActivity main = Screens.signIn();
        Screens.waitUntil("the patients in the local database",
                () -> PatientCellDbHelper.getInstance().loadAll().size() > 0);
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

    /** Ends a test: the backend stand-in starts again from its seed. */
    static void finish() {
        Backend.server().reset();
    }

    /** The patient groups, from the conversation list's title button. */
    static PatientGroupManagerActivity openGroups() {
        Screens.tap(Screens.tab(signIn(), 1), R.id.btn_left);
        return Screens.follow(PatientGroupManagerActivity.class);
    }

    /** The list of all patients, from the groups screen's "all patients" row. */
    static PatientCellActivity openAllPatients(PatientGroupManagerActivity groups) {
        Screens.tap((View) textView(groups, "全部患者（").getParent());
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

    /** The first shown text view whose text starts with the prefix. */
    static TextView textView(Activity activity, String prefix) {
        TextView found = Screens.find(activity.getWindow().getDecorView(), text -> text.startsWith(prefix));
        if (found == null) {
            throw new AssertionError("no text " + prefix + " in " + Screens.texts(activity));
        }
        return found;
    }
}
