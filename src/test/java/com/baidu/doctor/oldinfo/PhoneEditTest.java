/*
 * Goes from the older phone screen to its editor, asks the server for an SMS code for a new
 * number, and tries to save. A wrong code must leave the editor open and the server's phone
 * unchanged. The code the server sent saves the new number, and returnResult shows it on the first
 * screen. Server state is reset after the test.
 */
package com.baidu.doctor.oldinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyInfoEditPhoneActivity;
import com.baidu.doctor.activity.MyInfoPhoneActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older phone screens: a new number saved with the SMS code the server sent to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PhoneEditTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void phoneIsChangedWithTheSmsCode() {
        Screens.signIn(TabMainActivity.class);
        // The extras give the screen the current phone number and the doctor's id.
        MyInfoPhoneActivity shown = Screens.launch(MyInfoPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInfoPhoneActivity.class)
                        .putExtra("string", "13800000000").putExtra("doctor_id", 10001));
        Screens.tap(shown, R.id.my_update_phone_btn);
        Intent editing = Screens.nextStarted();
        MyInfoEditPhoneActivity edit = Screens.launch(MyInfoEditPhoneActivity.class, editing);

        ((EditText) edit.findViewById(R.id.my_phone_number_edit_text)).setText("13912345678");
        Screens.tap(edit, R.id.my_get_verfiy_code_btn);
        // Sending the code stores it on the server under the new number, so the wait polls until
        // it is there.
        Screens.waitUntil("the SMS code", () -> Backend.server().state().captchas.has("13912345678"));
        String sent = Backend.server().state().captchas.get("13912345678").getAsString();
        EditText code = (EditText) edit.findViewById(R.id.my_verify_code);

        // The code typed must differ from the one sent: "1111" if the server sent "0000",
        // otherwise "0000".
        code.setText(sent.equals("0000") ? "1111" : "0000");
        Screens.tap(edit.getRightTextButton());
        // A refused code gives no finish to wait on, so a fixed second passes before checking that
        // nothing changed.
        Screens.waitMillis(1000);
        assertFalse(edit.isFinishing());
        assertEquals("13800000000", Backend.server().state().doctor.get("phone").getAsString());

        // The code the server actually sent now saves the number, and the editor finishes once it
        // is saved.
        code.setText(sent);
        Screens.tap(edit.getRightTextButton());
        Screens.waitUntil("the change", edit::isFinishing);
        assertEquals("13912345678", Backend.server().state().doctor.get("phone").getAsString());
        // The editor's result goes back to the phone screen as the answer to its request, and the
        // screen then shows the new number.
        Screens.returnResult(edit, shown, editing);
        assertEquals("13912345678", ((TextView) shown.findViewById(R.id.my_phone_number_text)).getText().toString());
    }
}
