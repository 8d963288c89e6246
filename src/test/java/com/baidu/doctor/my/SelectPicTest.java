/*
 * Checks the picture picker opened the way an image picker opens it, without a crop. With storage
 * granted, MyScreens.pickPhoto chooses a gallery JPEG, and the picker finishes with the path of a
 * compressed copy. With storage denied, tapping the gallery button only asks for the permission,
 * and a refusal shows a dialog instead of opening the gallery.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The picture picker: a gallery photo compressed into a new file, and storage asked for first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class SelectPicTest {

    /** As ImagePicker.pickImage opens it for a picture without a crop. */
    private static Intent pickerIntent() {
        // Only the no-crop flag is set, so pickPhoto never has a crop screen to answer.
        return new Intent(RuntimeEnvironment.getApplication(), SelectPicPopupActivity.class)
                .putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
    }

    @Test
    public void galleryPhotoIsCompressedAndReturned() {
        Screens.signIn();
        SelectPicPopupActivity picker = MyScreens.pickPhoto(pickerIntent());
        // The "big" extra is the path of the compressed photo; a non-empty file outside the app's
        // files directory shows that a new file was written.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        File big = new File(shadowOf(picker).getResultIntent().getStringExtra("big"));
        assertTrue(big.length() > 0);
        assertNotEquals(RuntimeEnvironment.getApplication().getFilesDir(), big.getParentFile());
    }

    @Test
    public void galleryWaitsForStoragePermission() {
        Screens.signIn();
        // The permission is denied before the launch so the picker finds no storage permission
        // when the gallery button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectPicPopupActivity picker = Screens.launch(SelectPicPopupActivity.class, pickerIntent());
        // Intents started while the picker launches are dropped so they cannot be mistaken for
        // what the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        picker.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Cleared again after the request, so the null check below sees only what the refusal
        // itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // refused: no gallery, the way to the settings is offered instead
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A refusal must start nothing, gallery included, and must show the dialog leading to the
        // settings instead.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
