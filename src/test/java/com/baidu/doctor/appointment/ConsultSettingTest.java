package com.baidu.doctor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ConsultSettingActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paid consultation settings: the setting from the backend stand-in, the question before leaving
 * with a changed price, the price limit, and saving the switch and the price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ConsultSettingTest {

    @Before
    public void seed() {
        Backend.server().reset();
    }

    private static JsonObject consult() {
        return Backend.server().state().consultSetting.getAsJsonObject("consult");
    }

    private static String dialogText(int id) {
        // Reads a text view from the most recently shown dialog, whichever dialog that is.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void settingIsLoadedCheckedAndSaved() {
        TabMainActivity main = Screens.signIn();
        // Opens the settings screen directly with an intent from the main screen, after signing
        // in.
        ConsultSettingActivity consult = Screens.launch(ConsultSettingActivity.class,
                new Intent(main, ConsultSettingActivity.class));
        EditText price = (EditText) consult.findViewById(R.id.consult_price_input_et);
        ToggleButton paid = (ToggleButton) consult.findViewById(R.id.consult_switch);
        // A defaultPrice of 2000 fen shows as "20": 2000 / 100 = 20 yuan. The switch is checked
        // once the setting has loaded.
        Screens.waitUntil("the setting", () -> "20".equals(price.getText().toString()));
        assertTrue(paid.isChecked());

        // a changed price is not left without asking
        price.setText("30");
        // Sends the back key straight to the activity, with the price changed from 20 to 30.
        consult.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonConfirmDialog && confirm.isShowing());
        assertEquals("修改尚未保存，确定要离开吗？", dialogText(R.id.confirm_content_text));
        confirm.findViewById(R.id.confirm_ok_btn).performClick();
        // After the dialog's OK button is clicked, the screen is still not finishing.
        assertFalse(consult.isFinishing());

        // above the highest price (500 yuan) nothing is sent
        price.setText("600");
        consult.findViewById(R.id.txt_right).performClick();
        assertEquals("咨询价格不能超过500元", dialogText(R.id.dialog_tip_text));
        assertEquals(2000, consult().get("defaultPrice").getAsLong());

        price.setText("30");
        paid.performClick();
        consult.findViewById(R.id.txt_right).performClick();
        // The 30 typed in yuan is stored as 3000 fen: 30 × 100.
        Screens.waitUntil("the saved setting", () -> consult().get("defaultPrice").getAsLong() == 3000);
        assertEquals(1, consult().get("isOpenService").getAsInt());
        // the first save offers to invite patients
        Screens.waitUntil("the first-save dialog", () -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog() instanceof CommonConfirmDialog);
        assertEquals("咨询服务开通成功", dialogText(R.id.confirm_content_text));
    }
}
