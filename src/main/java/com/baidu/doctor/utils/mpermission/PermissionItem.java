/*
 * Pairs a permission name with whether refusing it makes PermissionChecker report the whole
 * request as denied.
 */
package com.baidu.doctor.utils.mpermission;

public class PermissionItem {
    public String permissionName;
    public boolean required;

    public PermissionItem(String permissionName, boolean required) {
        this.permissionName = permissionName;
        this.required = required;
    }
}
