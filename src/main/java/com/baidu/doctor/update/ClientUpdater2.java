/*
 * Checks a remote UpdateInfo against the installed version, then downloads and hands the new APK
 * to the system installer while showing progress in a notification. checkVersion posts a
 * VersionCheckTask to a main-thread handler, which reports to an UpdateListener; startUpdate
 * creates the notification and starts an HTTP or HTTPS download whose handler writes apkFile and
 * downloadComplete back into this object. Download handlers send percentages through
 * progressHandler, so updateProgress always runs on the main thread and reads the notification
 * state that showDownloadNotification set up. showDownloadNotification must run before progress
 * arrives, or updateProgress finds no builder and does nothing.
 */
package com.baidu.doctor.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.baidu.doctor.AppConfig;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.HttpHelper;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.FileUriUtils;
import com.common.util.Tools;

import java.io.File;
import java.util.Calendar;

public class ClientUpdater2 {

    /**
     * Default listener used by checkVersionWithCurrent.
     */
    private UpdateListener currentVersion;

    Context context;

    NotificationManager notificationManager;

    NotificationCompat.Builder notificationBuilder;

    int notificationId;

    /**
     * Cleared by the constructor for the "samsung" channel; passed to listeners, where it decides
     * whether the update dialog offers a download button.
     */
    boolean selfUpdateAllowed = true;

    /**
     * Set by a download handler only after the downloaded APK's package name and signatures match
     * the installed app; updateProgress reads it at 100% to choose between "tap to install" and
     * "verification failed".
     */
    boolean downloadComplete = false;

    File apkFile;

    /**
     * Bound to the main looper so that progress messages from the download callbacks update the
     * notification on the UI thread.
     */
    Handler progressHandler = new ProgressHandler(this, Looper.getMainLooper());

    public interface UpdateListener {
        void onNewVersion(ClientUpdater2 updater, boolean permitSelfUpdate, UpdateInfo remote);

        void onNoUpdate();

        void onForceUpdate(ClientUpdater2 updater, boolean permitSelfUpdate, UpdateInfo remote);
    }

    public ClientUpdater2(UpdateListener currentVersion) {
        this.currentVersion = currentVersion;
        context = DoctorApplication.getInstance();

        ApplicationInfo appInfo;
        try {
            // Reads the "Channel" entry from the manifest meta-data. When the application has no
            // meta-data, metaData is null and getString throws, which the NullPointerException
            // catch absorbs, leaving self-update allowed.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String channel = appInfo.metaData.getString("Channel");
                if ("samsung".equals(channel)) {
                    selfUpdateAllowed = false;
                    Logger.verbose("ClientUpdater", "channel is samsung!");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null remote returns without any callback. The flag received here as forceShow is passed to
     * VersionCheckTask as its silence flag. The comparison runs later on the main thread, not
     * inside this call.
     */
    public void checkVersion(UpdateInfo remote, UpdateListener listener, boolean forceShow) {
        if (remote == null) {
            return;
        }
        AppVersion minVersion = remote.parseVersion();
        AppVersion localVersion = new AppVersion(AppConfig.appVersion);
        Logger.debug("ClientUpdater", "remote.version ==" + minVersion + "    localVersion ==" + localVersion);
        progressHandler.post(new VersionCheckTask(this, minVersion, listener, forceShow, remote, localVersion));
    }

    /**
     * Receives a percentage from ProgressHandler. Below 100 it only updates the text and bar; at
     * 100 or more with an APK file present, downloadComplete decides whether the notification
     * offers an install tap or reports a failed check.
     */
    void updateProgress(int process) {
        if (notificationBuilder != null) {
            notificationBuilder.setContentText("正在下载最新版本...   " + process + "%");
            if (process >= 100 && apkFile != null) {
                if (downloadComplete) {
                    Logger.debug("ClientUpdater", "下载完毕");
                    notificationBuilder.setContentText("下载完成,点击安装");
                    notificationBuilder.setAutoCancel(true);

                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= 24) {
                        FileUriUtils.attachFileUriWithType(context, apkFile, intent, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    // With flags 0, getActivity can return an existing PendingIntent that matches
                    // this intent; cancelling it and requesting again yields a fresh one that
                    // carries the current intent.
                    PendingIntent contentIntentc = PendingIntent
                            .getActivity(context, 0, intent, 0);
                    contentIntentc.cancel();
                    PendingIntent contentIntents = PendingIntent
                            .getActivity(context, 0, intent, 0);
                    notificationBuilder.setContentIntent(contentIntents);

                } else {
                    notificationBuilder.setContentText("下载完成,校验失败");
                    notificationBuilder.setAutoCancel(false);
                }
            }
            notificationBuilder.setProgress(100, process, false);
            Logger.debug("ClientUpdater", "下载继续 process=" + process);
            try {
                // Exceptions from notify are printed and dropped, so a failed update of the
                // notification never reaches the download callback that sent the progress.
                notificationManager.notify(notificationId, notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void checkVersionWithCurrent(UpdateInfo remote, boolean forceShow) {
        checkVersion(remote, currentVersion, forceShow);
    }

    /**
     * Splits the description on '|' and numbers each note unless it already starts with its
     * 1-based index. Example: "fix a|2.fix b" gives "1.fix a" and "2.fix b" joined by a newline.
     * The final newline is removed, and a null info or empty description gives "".
     */
    public static String buildReleaseNotes(UpdateInfo updateInfo) {
        String releaseNotes = "";
        if (updateInfo != null) {
            String description = updateInfo.getDescription();
            String[] notes = null;
            if (!Tools.isEmpty(description)) {
                notes = description.split("\\|");
            }
            if (notes != null && notes.length > 0) {
                int i = 1;
                for (String note : notes) {
                    // The check is a prefix test on the digits only, so note 1 reading "10 items"
                    // counts as already numbered and is kept as is.
                    if (!note.startsWith(i + "")) {
                        releaseNotes += (i + "." + note + "\n");
                    } else {
                        releaseNotes += note + "\n";
                    }
                    i++;
                }
                if (releaseNotes.endsWith("\n")) {
                    releaseNotes = releaseNotes.substring(0, releaseNotes.length() - 1);
                }
            }
        }
        return releaseNotes;
    }

    /**
     * Falls back to opening webUrl in a browser when there is no external storage or when the
     * progress notification cannot be created; otherwise it downloads the APK itself.
     */
    public void startUpdate(UpdateInfo info) {
        if (!Tools.hasExternalStorage()) {
            openUrl(info.getWebUrl());
            return;
        }
        boolean pendingNotification = true;
        try {
            showDownloadNotification(info.getVersion());
        } catch (IllegalArgumentException e) {
            pendingNotification = false;
        } catch (Exception e) {
            pendingNotification = false;
        }
        if (pendingNotification) {
            Logger.debug("ClientUpdater", "url==" + info.getDownloadUrl() + "  version ==" + info.getVersion());
            downloadApk(info.getDownloadUrl(), info.getVersion());
        } else {
            openUrl(info.getWebUrl());
        }
    }

    private void downloadApk(String url, String version) {
        ToastUtil.getInstance().show("开始下载更新...");
        File path = new File(getApkPath(version));
        // "https" must be tested before "http", because every https URL also starts with "http". A
        // URL with neither prefix starts no download, although the toast has already been shown.
        if (url.startsWith("https")) {
            Logger.debug("ClientUpdater", "do https download");
            HttpHelper.getSecure(url, new HttpsApkDownloadHandler(this, path));
        } else if (url.startsWith("http")) {
            Logger.debug("ClientUpdater", "do http download");
            HttpHelper.get(url, new HttpApkDownloadHandler(this, path));
        }
    }

    private void openUrl(String webUrl) {
        Uri uri = Uri.parse(webUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
           context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets notificationManager, notificationBuilder and notificationId, which updateProgress and
     * the download failure handlers depend on. The bar starts indeterminate until the first
     * progress value arrives.
     */
    private void showDownloadNotification(String version) {
        Calendar calendar = Calendar.getInstance();
        long when = calendar.getTimeInMillis();

        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        Bitmap LargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        Intent notificationIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                .setWhen(when)
                .setContentText("正在下载最新版本...")
                .setContentTitle("版本更新")
                .setSmallIcon(R.drawable.icon_yes)
                .setTicker("正在更新，请稍后...")
                .setLargeIcon(LargeBitmap)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent)
                .setProgress(100, 0, true);
        Notification notification = notificationBuilder.build();
        int ver = 0;
        try {
            // The id is derived from the version: "3.2" parses to 3.2, rounds up to 4 and gives
            // 163167. A version like "3.2.1" is not a float, so ver stays 0 and the id is 163163.
            ver = (int) Math.ceil(Float.parseFloat(version));
        } catch (Exception e1) {
        }
        notificationId = 163163 + ver;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Builds "<dir>/<package name>_<version>.apk", where dir is Download under external storage
     * (created if absent) or the app's files directory.
     */
    private String getApkPath(String version) {
        String APKFilePathString = "";
        if (Tools.hasExternalStorage()) {
            APKFilePathString = Tools.getExternalStoragePath() + File.separator
                    + "Download";
            File path = new File(APKFilePathString + File.separator);
            if (!path.exists()) {
                path.mkdirs();
            }
        } else {
            File file = DoctorApplication.getInstance().getFilesDir();
            if (file != null && file.exists()) {
                APKFilePathString = file.getPath();
            }
        }
        String pkgName = DoctorApplication.getInstance().getPackageName();
        File APKfile = new File(APKFilePathString + File.separator
                + pkgName + "_"
                + version + ".apk");
        // Any earlier file with the same name is deleted so that the download writes a fresh copy.
        if (APKfile.exists())
            APKfile.delete();
        String apkFilePath = "";
        if (APKfile.getPath().equals("")) {
            apkFilePath = "/mnt/sdcard/Doctor.apk";
        } else {
            apkFilePath = APKfile.getPath();
        }
        Logger.debug("ClientUpdater",
                "APKFilePathString==========================" + apkFilePath);
        return apkFilePath;
    }
}
