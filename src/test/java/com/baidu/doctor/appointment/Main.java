package com.baidu.doctor.appointment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Screens;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The app started as the user starts it (launcher, slides, sign-in, loading) up to the main tabs. */
final class Main {

    private Main() {
    }

    static TabMainActivity signIn() {
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        Screens.signIn(Screens.follow(LoginActivity.class), "wangming", "123456");
        Screens.follow(LoadingActivity.class);
        TabMainActivity main = Screens.follow(TabMainActivity.class);
        Screens.waitUntil("the first tab", () -> main.getCurrentActivity() != null);
        return main;
    }

    /** Lets answers still on their way arrive within the test that asked for them. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            Screens.waitMillis(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast the app showed (its own toast layout or a plain one). */
    static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The views of the tree under root (root included) that match. */
    static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        collect(root, type, match, found);
        return found;
    }

    static <T extends View> List<T> find(Activity activity, Class<T> type, Predicate<T> match) {
        return find(activity.getWindow().getDecorView(), type, match);
    }

    private static <T extends View> void collect(View view, Class<T> type, Predicate<T> match, List<T> found) {
        if (type.isInstance(view) && match.test(type.cast(view))) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, match, found);
            }
        }
    }
}
