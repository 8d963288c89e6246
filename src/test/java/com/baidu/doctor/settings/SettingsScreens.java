package com.baidu.doctor.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.MyActivity;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The ways into the settings screens from a signed-in start, and the taps on them.
 */
final class SettingsScreens {

    private SettingsScreens() {
    }

    /** Start, slides, sign-in and loading up to the main screen. */
    static TabMainActivity signIn() {
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        Screens.signIn(Screens.follow(LoginActivity.class), "wangming", "123456");
        Screens.follow(LoadingActivity.class);
        TabMainActivity main = Screens.follow(TabMainActivity.class);
        Screens.waitUntil("the main screen's tabs", () -> main.getTabHost().getTabWidget().getTabCount() == 4);
        return main;
    }

    /** The "my" tab of the main screen. */
    static MyActivity my(TabMainActivity main) {
        main.getTabHost().getTabWidget().getChildAt(3).performClick();
        Screens.idle();
        return (MyActivity) main.getCurrentActivity();
    }

    /** The settings screen, from the "my" tab's settings row. */
    static SettingActivity openSettings() {
        tap(my(signIn()), R.id.doctor_setting);
        return Screens.follow(SettingActivity.class);
    }

    /** Taps the view, past the app's guard against a second tap within half a second. */
    static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        Screens.idle();
    }

    static void tap(android.app.Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the button with the text in the popup shown last. */
    static void tapPopupButton(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View button = find(popup.getContentView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in the popup");
        }
        tap(button);
    }

    /** The text of the app's toast shown last (ToastUtil shows it in its own view). */
    static String toast() {
        Screens.idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The first view under root that shows exactly the text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
