package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The doctor's QR card: the code reads as the invite link with the doctor's id; a snapshot is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class QrCardTest {

    @Test
    public void qrCodeReadsAsTheInviteLinkAndTheCardIsSaved() throws Exception {
        TabMainActivity main = Screens.signIn();
        // as the add-patient screen opens it
        MyQrCodeActivity card = Screens.launch(MyQrCodeActivity.class,
                new Intent(main, MyQrCodeActivity.class).putExtra("myInfo", DoctorApplication.getInstance().getMyInfo()));
        assertEquals(Backend.server().url() + "/wise/doctor/invite?doctorId=10001&zt=ylh&zt_ext=4#/doctor/detail/",
                Screens.qrText((ImageView) card.findViewById(R.id.my_qr_code_view)));

        // the title's right button offers to save a snapshot of the card
        card.getRightButton().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View save = Screens.find(popup.getContentView(), "保存图片");
        // the save button is the large green one
        assertEquals(R.drawable.btn_green_88, shadowOf(save.getBackground()).getCreatedFromResId());
        save.performClick();
        assertEquals("已保存到相册", Screens.lastToast());
        File[] saved = card.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("QRCODE_") && saved[0].length() > 0);
    }
}
