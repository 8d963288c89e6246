/*
 * Drives the personal info screen, which is reached from the "my" tab after signing in. The first
 * test edits the department in the one-line editor, hands the editor's result back to the info
 * screen and saves through the title's right button. It then checks the server's doctor record and
 * the card on the "my" tab. The second test launches the same editor directly with row types, to
 * check the hospital suggestions from the server and the refusal of an empty name.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseShortEditActivity;
import com.baidu.doctor.activity.DoctorPersonalInfoActivity;
import com.baidu.doctor.activity.MyActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.baidu.doctor.views.TextTextArrow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The personal info screen and its one-line editors, saved to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PersonalInfoTest {

    /**
     * The tests write the doctor's fields into server state that all tests share, so it is reset
     * after each one to keep a saved department from leaking into the next test.
     */
    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void departmentChangeIsSavedAndShownOnMyPage() {
        // The main screen is kept because the last step switches its tabs to make the "my" card
        // show the saved value.
        TabMainActivity main = Screens.signIn();
        MyActivity my = MyScreens.myTab(main);
        Screens.tap(my, R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        TextTextArrow department = (TextTextArrow) info.findViewById(R.id.my_depart_item);
        assertEquals("心内科", department.getMiddleText());

        Screens.tap(department);
        // The intent the tap started is launched by hand, and the same intent is later passed to
        // returnResult so the info screen receives the result as the answer to that request.
        Intent editing = Screens.nextStarted();
        BaseShortEditActivity edit = Screens.launch(BaseShortEditActivity.class, editing);
        ((SuggestionAutoComplete) edit.findViewById(R.id.short_edit_auto)).setText("神经内科");
        // The left title button ends the edit; returnResult then delivers whatever result the
        // editor set to the info screen, and the row shows the new department.
        edit.getLeftButton().performClick();
        Screens.returnResult(edit, info, editing);
        assertEquals("神经内科", department.getMiddleText());

        // The right title button saves the profile to the server, and the screen finishes only
        // once the save is done, which is what the wait relies on.
        Screens.tap(info, R.id.txt_right);
        Screens.waitUntil("the saved profile", info::isFinishing);
        assertEquals("神经内科", Backend.server().state().doctor.get("department").getAsString());

        // back on the "my" tab, its card shows the saved department
        main.getTabHost().getTabWidget().getChildAt(2).performClick();
        main.getTabHost().getTabWidget().getChildAt(3).performClick();
        Screens.idle();
        assertTrue(Screens.texts(my).contains("神经内科"));
    }

    @Test
    public void hospitalEditorSuggestsFromServerAndNameMayNotBeEmpty() {
        MyActivity my = MyScreens.myTab();
        // the hospital row of the personal info screen
        BaseShortEditActivity hospital = Screens.launch(BaseShortEditActivity.class,
                new Intent(my, BaseShortEditActivity.class).putExtra("string", "").putExtra("type", 423));
        // The editor shown is chosen only by the "type" extra, with "string" as its starting text;
        // typing "人民" asks the server for matching hospitals.
        SuggestionAutoComplete input = (SuggestionAutoComplete) hospital.findViewById(R.id.short_edit_auto);
        input.setText("人民");
        // Suggestions arrive asynchronously, so the wait polls until the adapter exists and holds
        // at least one item.
        Screens.waitUntil("the suggestions", () -> input.getAdapter() != null && input.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        ListAdapter suggestions = input.getAdapter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            names.add(String.valueOf(suggestions.getItem(i)));
        }
        // Comparing the joined list checks the exact order as well as the names the server
        // returned.
        assertEquals("[市第一人民医院, 市第二人民医院, 省人民医院]", names.toString());

        // the name row: an empty name is refused and the editor stays
        BaseShortEditActivity name = Screens.launch(BaseShortEditActivity.class,
                new Intent(my, BaseShortEditActivity.class).putExtra("string", "王明").putExtra("type", 420));
        ((SuggestionAutoComplete) name.findViewById(R.id.short_edit_auto)).setText("  ");
        // Two spaces count as an empty name: the back press shows the toast and leaves the editor
        // open instead of finishing.
        name.onBackPressed();
        assertEquals("姓名不能为空", Screens.lastToast());
        assertFalse(name.isFinishing());
    }
}
