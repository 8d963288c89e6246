/*
 * Changes the contact phone from the personal-info screen. The editor opens prefilled with the
 * current number, and a code is requested for a new number. A wrong code must be refused with its
 * toast, leaving both the screen and the server's phone unchanged. The right code must finish the
 * editor and store the new number, which the info row shows once the result is handed back.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorPersonalInfoActivity;
import com.baidu.doctor.activity.MyContactModifyActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.TextTextArrow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contact phone, changed with the code the server sent to the new number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ContactPhoneTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void phoneIsChangedWithTheSmsCodeOnly() {
        Screens.tap(MyScreens.myTab(), R.id.doctor_personal_info);
        DoctorPersonalInfoActivity info = Screens.follow(DoctorPersonalInfoActivity.class);
        Screens.tap(info, R.id.my_phone_item);
        Intent editing = Screens.nextStarted();
        MyContactModifyActivity contact = Screens.launch(MyContactModifyActivity.class, editing);
        EditText phone = (EditText) contact.findViewById(R.id.my_contact_edit);
        assertEquals("13800000000", phone.getText().toString());

        phone.setText("13912345678");
        contact.findViewById(R.id.my_contact_verify_code_get).performClick();
        // The fake server records each code it sends under the phone number, so the test reads the
        // real code from there.
        Screens.waitUntil("the SMS code", () -> Backend.server().state().captchas.has("13912345678"));
        String sent = Backend.server().state().captchas.get("13912345678").getAsString();
        EditText code = (EditText) contact.findViewById(R.id.my_contact_verify_code_edit);

        // Any code other than the sent one is wrong; choosing between 0000 and 1111 ensures a
        // difference whatever was sent.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        contact.getRightTextButton().performClick();
        Screens.waitUntil("the refusal", () -> "验证码错误".equals(Screens.lastToast()));
        assertFalse(contact.isFinishing());
        assertEquals("13800000000", Backend.server().state().doctor.get("phone").getAsString());

        code.setText(sent);
        contact.getRightTextButton().performClick();
        Screens.waitUntil("the change", contact::isFinishing);
        assertEquals("13912345678", Backend.server().state().doctor.get("phone").getAsString());
        // The info row shows the new number only after the result is handed back.
        Screens.returnResult(contact, info, editing);
        assertEquals("13912345678", ((TextTextArrow) info.findViewById(R.id.my_phone_item)).getMiddleText());
    }
}
