/*
 * Requests Android runtime permissions for a fixed list of PermissionItems and reports the result
 * to a PermissionCallback. checkAndRequest asks the system only for permissions not yet granted,
 * remembers the callback under a new request code and keeps the ordered list of what it asked for.
 * The hosting Activity must pass its onRequestPermissionsResult to this class, which matches
 * results to that list by position and decides the outcome from required items only. When a
 * required permission was refused and the system will no longer prompt for it, the callback gets a
 * chance to show a settings dialog before onDenied.
 */
package com.baidu.doctor.utils.mpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 运行时权限检测
 */
public class PermissionChecker {

    public enum Status {
        GRANT, DENIED, UNSET
    }

    /**
     * Starts at 0, so the first request code is 1 and each call gets a higher one.
     */
    private AtomicInteger requestCodeCounter = new AtomicInteger();
    /**
     * Holds a callback from checkAndRequest until its result arrives; it is removed at once when
     * nothing needs asking.
     */
    private Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();
    private List<PermissionItem> permissions = new ArrayList<>();
    /**
     * Only the latest request's items are kept, since resetState clears them on each
     * checkAndRequest; results are read against this list by index.
     */
    private List<PermissionItem> pendingPermissions = new ArrayList<>();
    private Status status = Status.UNSET;

    public PermissionChecker(List<PermissionItem> list) {
        permissions.addAll(list);
    }

    public PermissionChecker(PermissionItem... list) {
        for (PermissionItem item : list) {
            permissions.add(item);
        }
    }

    /**
     * resetState runs first so status reads UNSET while a request is in flight.
     */
    public void checkAndRequest(Activity activity, final PermissionCallback callback) {
        resetState();
        // generate request code
        int requestCode = requestCodeCounter.incrementAndGet();
        pendingCallbacks.put(requestCode, callback);
        List<PermissionItem> required = new ArrayList<>();
        List<PermissionItem> optional = new ArrayList<>();
        for (PermissionItem item : permissions) {
            // Only ungranted permissions are requested; granted ones, required or not, are left
            // out.
            if (ContextCompat.checkSelfPermission(activity, item.permissionName)
                    != PackageManager.PERMISSION_GRANTED) {
                if (item.required) {
                    required.add(item);
                } else {
                    optional.add(item);
                }
            }
        }
        // Required items go first, then optional, so with CAMERA required and storage optional
        // both ungranted the request is [CAMERA, storage].
        if (required.size() > 0 || optional.size() > 0) {
            pendingPermissions.addAll(required);
            pendingPermissions.addAll(optional);
            Log.d("mp", "" + pendingPermissions.size());
            String[] permissionRequest = new String[pendingPermissions.size()];
            for (int i = 0; i < permissionRequest.length; i ++) {
                permissionRequest[i] = pendingPermissions.get(i).permissionName;
            }
            // The system answers asynchronously through the Activity, which must call
            // onRequestPermissionsResult with this same request code.
            ActivityCompat.requestPermissions(activity, permissionRequest, requestCode);
        } else {
            // Everything is already granted, so no system request is made and the callback is
            // answered right away.
            pendingCallbacks.remove(requestCode);
            status = Status.GRANT;
            callback.onGranted();
        }
    }

    /**
     * Same flow as checkAndRequest, but SilentPermissionCallback ignores every outcome, leaving
     * only getStatus to show the result.
     */
    public void requestPermissions(Activity activity) {
        checkAndRequest(activity, new SilentPermissionCallback(this));
    }

    private void resetState() {
        status = Status.UNSET;
        pendingPermissions.clear();
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Removing the entry means an unknown or repeated request code finds no callback and is
        // ignored.
        final PermissionCallback callback = pendingCallbacks.remove(requestCode);
        if (callback != null) {
            try {
                if (pendingPermissions.size() != permissions.length) {
                    // TODO: throw exception cause permission count mismatch
                }
                boolean permissionOk = grantResults.length > 0;
                List<PermissionItem> denied = new ArrayList<>();
                // Result i is paired with pendingPermissions item i, so the result order must
                // match the order requested; with [CAMERA required, storage optional] and results
                // [DENIED, GRANTED], CAMERA is denied and the request fails.
                for (int i = 0; i < permissions.length; i ++) {
                    PermissionItem item = pendingPermissions.get(i);
                    // A refused optional permission does not fail the request. An empty result
                    // array sets permissionOk false.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && item.required) {
                        permissionOk = false;
                        denied.add(item);
                    }
                }
                if (permissionOk) {
                    // The callback runs before status changes, so getStatus called inside
                    // onGranted still returns UNSET.
                    callback.onGranted();
                    status = Status.GRANT;
                } else {
                    status = Status.DENIED;
                    // Only denied required items are checked; optional denials never reach the
                    // rationale path.
                    List<PermissionItem> redirectItems = filterNeverAskAgain(activity, denied);
                    if (redirectItems.size() > 0) {
                        // A callback that returns true has handled the denial itself and gets no
                        // onDenied.
                        if (!callback.onRationaleRequired(activity, redirectItems)) {
                            callback.onDenied();
                        }
                    } else {
                        callback.onDenied();
                    }

                }
            } catch (Exception e) {
                // Any exception from the matching or from the callback is reported and swallowed,
                // so the Activity's result handling carries on.
                CrashReporter.reportThrowable(e);
            }
        }
    }

    /**
     * Confirm opens this app's system settings page and cancel dismisses the dialog, through
     * SettingsRedirectListener.
     */
    public static void showSettingsDialog(final Activity activity, String title, String content) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setCancelText(activity.getResources().getString(R.string.cancel));
        dialog.setOkText(activity.getResources().getString(R.string.ok));
        dialog.setListener(new SettingsRedirectListener(activity, dialog));
        dialog.show();
    }

    /**
     * Same dialog, but userCallback hears the choice before the redirect or dismiss.
     */
    public static void showSettingsDialogWithCallback(final Activity activity, String title, String content,
                                                      CommonConfirmDialog.OnConfirmListener userCallback) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setCancelText(activity.getResources().getString(R.string.cancel));
        dialog.setOkText(activity.getResources().getString(R.string.ok));
        dialog.setListener(new SettingsRedirectWithCallback(userCallback, activity, dialog));
        dialog.show();
    }

    private List<PermissionItem> filterNeverAskAgain(Activity activity, List<PermissionItem> items) {
        List<PermissionItem> filtered = new ArrayList<>();
        for (PermissionItem item : items) {
            // Called right after a denial, false here means the system will not show the prompt
            // again, so the user can only grant the permission from settings.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, item.permissionName)) {
                Log.d("permission", "no tip : permission = " + item.permissionName);
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Collects items one by one and passes them to the list constructor.
     */
    public static class PermissionCheckerBuilder {

        private List<PermissionItem> permissions = new ArrayList<>();

        public PermissionCheckerBuilder addPermission(PermissionItem item) {
            permissions.add(item);
            return this;
        }

        public PermissionChecker build() {
            return new PermissionChecker(permissions);
        }
    }

    public Status getStatus() {
        return status;
    }

}
