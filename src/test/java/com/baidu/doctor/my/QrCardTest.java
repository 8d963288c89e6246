package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyQrCodeActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doctor's QR card: the code reads as the invite link with the doctor's id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class QrCardTest {

    @Test
    public void qrCodeReadsAsTheInviteLink() throws Exception {
        TabMainActivity main = Screens.signIn();
        // as the add-patient screen opens it
        MyQrCodeActivity card = Screens.launch(MyQrCodeActivity.class,
                new Intent(main, MyQrCodeActivity.class).putExtra("myInfo", DoctorApplication.getInstance().getMyInfo()));
        assertEquals(Backend.server().url() + "/wise/doctor/invite?doctorId=10001&zt=ylh&zt_ext=4#/doctor/detail/",
                Screens.qrText((ImageView) card.findViewById(R.id.my_qr_code_view)));
    }
}
