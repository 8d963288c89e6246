package com.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * Facts about the home screen app: whether the system is MIUI (whose launcher makes its own
 * shortcuts) and whether the launcher already has a shortcut for the app.
 */
public class LauncherUtils {

    private static final String[] FAVORITES_URIS = {
            "content://com.android.launcher.settings/favorites?notify=true",
            "content://com.android.launcher2.settings/favorites?notify=true",
            "content://com.android.launcher3.settings/favorites?notify=true"
    };

    /** True when the system property "ro.miui.ui.version.name" is set. */
    public static boolean isMiuiDevice() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            String version = (String) get.invoke(null, "ro.miui.ui.version.name", "");
            return version != null && version.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when a launcher's favorites hold a shortcut with the title, or one whose intent names
     * the class. Launchers that do not share their favorites answer false.
     */
    public static boolean hasFavorite(Context context, String title, String className) {
        for (String uri : FAVORITES_URIS) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(uri), new String[]{"title", "intent"},
                        "title=? or intent like ?", new String[]{title, "%" + className + "%"}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (RuntimeException e) {
                // no such provider, or no permission to read it
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }
}
