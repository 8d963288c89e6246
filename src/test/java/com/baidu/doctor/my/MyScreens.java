package com.baidu.doctor.my;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyActivity;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The way into the "my" tab from a signed-in start, and the picture picker its screens start. */
final class MyScreens {

    private MyScreens() {
    }

    /** Signs in and opens the "my" tab. */
    static MyActivity myTab() {
        return myTab(Screens.signIn());
    }

    /** Opens the "my" tab of the main screen (the first-visit help shade it starts is put aside). */
    static MyActivity myTab(TabMainActivity main) {
        MyActivity my = (MyActivity) Screens.tab(main, 3);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return my;
    }

    /**
     * Picks a photo in the picture picker the screen started: storage allowed, a JPEG chosen in
     * the gallery; returns the picker once it has finished with its result.
     */
    static SelectPicPopupActivity pickPhoto(Intent pickerIntent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectPicPopupActivity picker = Screens.launch(SelectPicPopupActivity.class, pickerIntent);
        picker.findViewById(R.id.btn_pick_photo).performClick();
        Screens.idle();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Screens.jpeg())));
        Screens.idle();
        // a crop (asked for head and certificate pictures) is left as the crop screen wrote it
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
            shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
        Screens.waitUntil("the compressed photo", picker::isFinishing);
        shadowOf(app).clearNextStartedActivities();
        return picker;
    }
}
