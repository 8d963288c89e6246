package com.baidu.doctor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.activity.WorkPhoneActivity;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.WorkPhoneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The work phone editor: the phone split into its fields, and the edited phone handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WorkPhoneTest {

    @Test
    public void phoneIsSplitEditedAndReturned() {
        TabMainActivity main = Screens.signIn();
        // as the personal info screen opens it for the department phone
        WorkPhoneActivity phone = Screens.launch(WorkPhoneActivity.class, new Intent(main, WorkPhoneActivity.class)
                .putExtra("string", "010-1234567-88").putExtra("type", 425));
        WorkPhoneView fields = (WorkPhoneView) phone.findViewById(R.id.work_phone_view);
        assertEquals("010", fields.getAreaEditText().getText().toString());
        assertEquals("88", fields.getExtensionEditText().getText().toString());

        // only one of area and number given: the screen stays with its message
        fields.getAreaEditText().setText("");
        phone.onBackPressed();
        Screens.idle();
        assertEquals("电话不能为空", Screens.lastToast());
        assertFalse(phone.isFinishing());

        fields.getAreaEditText().setText("021");
        EditText extension = fields.getExtensionEditText();
        extension.setText("");
        phone.onBackPressed();
        assertEquals(425, shadowOf(phone).getResultCode());
        assertEquals("021-1234567", shadowOf(phone).getResultIntent().getStringExtra("string"));
    }
}
