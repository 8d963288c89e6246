package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyQrCodeActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
        TabMainActivity main = (TabMainActivity) MyScreens.signIn(TabMainActivity.class);
        // as the add-patient screen opens it
        MyQrCodeActivity card = Screens.launch(MyQrCodeActivity.class,
                new Intent(main, MyQrCodeActivity.class).putExtra("myInfo", DoctorApplication.getInstance().getMyInfo()));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.my_qr_code_view)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(Backend.server().url() + "/wise/doctor/invite?doctorId=10001&zt=ylh&zt_ext=4#/doctor/detail/", text);
    }
}
