/*
 * Turns a list of permission items into a short user-facing label string for permission dialogs.
 * Names with no entry in permissionLabels are skipped, and labels are joined with "、".
 */
package com.baidu.doctor.utils.mpermission;

import android.Manifest;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionMessages {

    /**
     * Both storage permissions map to one label, so the same label can appear twice in one result.
     */
    public static Map<String, String> permissionLabels = new HashMap<>();
    static {
        permissionLabels.put(Manifest.permission.CAMERA, "相机");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
    }

    /**
     * Example: [CAMERA, READ_EXTERNAL_STORAGE, a name not in the map] gives "相机、存储"; an empty list
     * or one with only unknown names gives "".
     */
    public static String describePermissions(List<PermissionItem> permissions) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < permissions.size(); i ++) {
            String permission = permissions.get(i).permissionName;
            String label = permissionLabels.get(permission);
            if (!TextUtils.isEmpty(label)) {
                // A separator is added only between two labels.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(label);
            }
        }
        return stringBuilder.toString();
    }
}
