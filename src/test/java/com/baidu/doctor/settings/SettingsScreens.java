package com.baidu.doctor.settings;

import android.view.View;
import android.widget.PopupWindow;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.testsupport.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The way into the settings screens from a signed-in start, and the taps on their popups.
 */
final class SettingsScreens {

    private SettingsScreens() {
    }

    /** The settings screen, from the "my" tab's settings row. */
    static SettingActivity openSettings() {
        Screens.tap(Screens.tab(Screens.signIn(), 3), R.id.doctor_setting);
        return Screens.follow(SettingActivity.class);
    }

    /** Taps the button with the text in the popup shown last. */
    static void tapPopupButton(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View button = Screens.find(popup.getContentView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in the popup");
        }
        Screens.tap(button);
    }
}
