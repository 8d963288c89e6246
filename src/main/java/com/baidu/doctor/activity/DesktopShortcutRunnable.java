/*
 * Adds a launcher shortcut with the app name and icon, but only when the device is not MIUI and no
 * shortcut already exists for that name and TabMainActivity. After adding one, it records
 * "installed_desktop_shortcut" as true in the given preferences.
 */
package com.baidu.doctor.activity;

import android.content.SharedPreferences;

import com.baidu.doctor.R;

class DesktopShortcutRunnable implements Runnable {
    final TabMainActivity activity;
    final SharedPreferences preferences;

    DesktopShortcutRunnable(TabMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        final boolean isMiuiDevice =
                com.common.util.LauncherUtils.isMiuiDevice();
        final boolean hasFavorite =
                com.common.util.LauncherUtils.hasFavorite(
                        activity.getApplicationContext(),
                        activity.getString(R.string.app_name),
                        TabMainActivity.class.toString().replace("class ", ""));
        if (!isMiuiDevice && !hasFavorite) {
            activity.addDesktopShortcut(activity.getString(R.string.app_name),
                    R.drawable.ic_launcher);
            // commit() writes synchronously; the flag is set only on the branch that added the
            // shortcut.
            preferences.edit()
                    .putBoolean("installed_desktop_shortcut", true).commit();
        }
    }
}
