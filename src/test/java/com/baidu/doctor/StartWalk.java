package com.baidu.doctor;

import android.app.Activity;

import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start, screen by screen: the backend stand-in on a free loopback port, the real
 * DoctorApplication pointed at it through debug_host, the launcher activity, the slides, a sign-in
 * with a typed account, loading, and the main tab screen with the first tab's data. Prints each
 * screen's activity and visible texts. Not a test (its name keeps it out of the test run):
 * mvn -q test -Dtest=StartWalk [-Daccount=NAME -Dpassword=WORD]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class StartWalk {

    @Test
    public void walk() {
        System.out.println("backend stand-in: " + Backend.server().url());
        show(Screens.launchLauncher());
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        show(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        LoginActivity login = Screens.follow(LoginActivity.class);
        show(login);
        Screens.signIn(login, System.getProperty("account", "wangming"), System.getProperty("password", "123456"));
        show(login);
        show(Screens.follow(LoadingActivity.class));
        TabMainActivity main = Screens.follow(TabMainActivity.class);
        Screens.waitUntil("the first tab's data",
                () -> Screens.listRows(main.getCurrentActivity(), R.id.undealListView) > 0);
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
