/*
 * Opens the older work-info screen with the loaded profile, taps the hospital row and launches the
 * suggestion editor with the intent that tap started. Typing "协和" brings suggestions from the
 * server; the first is chosen and saved. The test checks the server record and the row shown once
 * the result is handed back, and resets the server afterwards.
 */
package com.baidu.doctor.oldinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseSuggestActivity;
import com.baidu.doctor.activity.MyJobInfoActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.SuggestionAutoComplete;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older hospital editor: a hospital picked from the server's suggestions and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class SuggestTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void hospitalIsPickedFromSuggestionsAndSaved() {
        Screens.signIn(TabMainActivity.class);
        // OldInfoScreens.myInfo loads the profile from the server and passes it in as the "myinfo"
        // extra.
        MyJobInfoActivity workInfo = Screens.launch(MyJobInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyJobInfoActivity.class)
                        .putExtra("myinfo", OldInfoScreens.myInfo()));
        Screens.tap(workInfo, R.id.my_work_hospital);
        Intent editing = Screens.nextStarted();
        BaseSuggestActivity suggest = Screens.launch(BaseSuggestActivity.class, editing);

        SuggestionAutoComplete field = (SuggestionAutoComplete) suggest.findViewById(R.id.autoEdit);
        field.setText("协和");
        // Suggestions arrive asynchronously, so the wait polls until the adapter exists and is
        // non-empty.
        Screens.waitUntil("the suggestions", () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        assertEquals("北京协和医院", field.getAdapter().getItem(0));
        // Putting the first suggestion's text into the field stands for choosing it from the list.
        field.setText((String) field.getAdapter().getItem(0));
        // The right text button saves the hospital, and the editor finishes once the save is done.
        Screens.tap(suggest.getRightTextButton());
        Screens.waitUntil("the saved hospital", suggest::isFinishing);

        assertEquals("北京协和医院", Backend.server().state().doctor.get("hospitalName").getAsString());
        // The result goes back to the work-info screen for the request made by the row tap, and
        // the row then shows the saved hospital.
        Screens.returnResult(suggest, workInfo, editing);
        assertEquals("北京协和医院", ((TextView) workInfo.findViewById(R.id.my_work_hospital_text)).getText().toString());
    }
}
