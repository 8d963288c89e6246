/*
 * Robolectric tests of the long-text rows on the older work-information screen. Each test signs in
 * and starts the screen with the OldInfoScreens profile. The edit helper then taps a row, launches
 * the editor from the intent that tap started, types and saves, waits for the editor to finish and
 * returns the editor's result to the screen. Each edit is checked twice: the doctor record on the
 * backend must hold the new text, and the row's text view must show it.
 */
package com.baidu.doctor.oldinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ModifyGoodAtActivity;
import com.baidu.doctor.activity.MyJobInfoActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older work-info screen of a doctor who claimed his record: the work history (his intro) and
 * the good-at text, each edited in the long-text editor and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WorkInfoTest {

    @After
    public void resetBackend() {
        // This runs after every test, so a saved intro or good-at text does not change the next
        // test's starting values.
        Backend.server().reset();
    }

    private MyJobInfoActivity workInfo() {
        Screens.signIn();
        return Screens.launch(MyJobInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyJobInfoActivity.class)
                        .putExtra("myinfo", OldInfoScreens.myInfo()));
    }

    /** Types the text into the editor the row opened, saves it and hands the result back. */
    private void edit(MyJobInfoActivity workInfo, int row, String text) {
        Screens.tap(workInfo, row);
        Intent editing = Screens.nextStarted();
        ModifyGoodAtActivity editor = Screens.launch(ModifyGoodAtActivity.class, editing);
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        // The editor is waited on until it is finishing, which is taken as the save being done.
        // Only then is its result passed back as the answer to the editing intent.
        Screens.tap(editor.getRightTextButton());
        Screens.waitUntil("the saved text", editor::isFinishing);
        Screens.returnResult(editor, workInfo, editing);
    }

    @Test
    public void workHistoryIsSavedAsTheIntro() {
        MyJobInfoActivity workInfo = workInfo();
        TextView shown = (TextView) workInfo.findViewById(R.id.my_work_experience_text);
        // The starting text is asserted so the later check proves the edit replaced it.
        assertEquals("从事心血管内科临床工作十年。", shown.getText().toString());

        // The work-experience row saves to the backend's "intro" field, not to a field named after
        // the row.
        edit(workInfo, R.id.my_work_experience_layout, "2008年起在市第一人民医院心内科工作。");
        assertEquals("2008年起在市第一人民医院心内科工作。",
                Backend.server().state().doctor.get("intro").getAsString());
        // This is the same view found before the edit, so the screen must update that view in
        // place rather than replace it.
        assertEquals("2008年起在市第一人民医院心内科工作。", shown.getText().toString());
    }

    @Test
    public void goodAtTextIsSaved() {
        MyJobInfoActivity workInfo = workInfo();
        TextView shown = (TextView) workInfo.findViewById(R.id.my_work_expert_text);
        assertEquals("高血压,冠心病", shown.getText().toString());

        edit(workInfo, R.id.my_work_expert_layout, "高血压,心律失常");
        assertEquals("高血压,心律失常", Backend.server().state().doctor.get("goodAtDisease").getAsString());
        assertEquals("高血压,心律失常", shown.getText().toString());
    }

    @Test
    public void aLongGoodAtTextOpensWhole() {
        // The phrase has 14 characters and is repeated ten times, giving 140 characters. It is put
        // on the backend before the screen is opened.
        String text = "高血压冠心病心律失常心力衰竭".repeat(10);
        Backend.server().state().doctor.addProperty("goodAtDisease", text);
        MyJobInfoActivity workInfo = workInfo();
        Screens.tap(workInfo, R.id.my_work_expert_layout);
        ModifyGoodAtActivity editor = Screens.launch(ModifyGoodAtActivity.class, Screens.nextStarted());
        // Queued work runs before the field is read. The editor must show all 140 characters, not
        // a shortened text.
        Screens.idle();
        assertEquals(text, ((EditText) editor.findViewById(R.id.edit_text)).getText().toString());
    }
}
