/*
 * Download callback for APK files fetched over HTTPS, paired with HttpHelper.getSecure. It sends
 * whole-number percentages to ClientUpdater2's main-thread handler and, on success, records the
 * file in the updater. The installer starts only when the APK's package name and signature set
 * equal those of the installed app. A closing 100% message is always sent so the notification
 * settles on "tap to install" or on the verification failure text.
 */
package com.baidu.doctor.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Message;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.FileUriUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;

class HttpsApkDownloadHandler extends FileAsyncHttpResponseHandler {

    /**
     * Percentage most recently sent; onProgress compares against it to drop repeated values.
     */
    private int lastProgress;

    final ClientUpdater2 owner;

    HttpsApkDownloadHandler(ClientUpdater2 owner, File file) {
        super(file);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File response) {
        // Reset first so that a thrown or failed verification leaves the updater marked as not
        // complete.
        owner.downloadComplete = false;
        owner.apkFile = response;
        ToastUtil.getInstance().show("下载完成");
        Logger.debug("ClientUpdater", "VersionChecker download done");
        
        // A null response skips the signature check and leaves the download marked as not
        // complete.
        owner.downloadComplete = response != null && isSignedLikeInstalledApp(response);
        if (owner.downloadComplete) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                FileUriUtils.attachFileUriWithType(owner.context, owner.apkFile, intent, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(owner.apkFile), "application/vnd.android.package-archive");
            }

            owner.context.startActivity(intent);
        }
        // Sent on every success path; updateProgress chooses between the install action and the
        // failure text by reading downloadComplete.
        Message message = Message.obtain();
        message.arg1 = 100;
        owner.progressHandler.sendMessage(message);
        // Brings the handler back to its starting value in case it is used for another download.
        lastProgress = 0;
    }

    /**
     * Reads signatures from the downloaded archive and the installed package and requires a
     * readable archive, at least one signature on each side, a matching package name and equal
     * signature sets in any order. Exceptions give false, so an unreadable file is never
     * installed.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = owner.context.getPackageManager();
            String pkgName = owner.context.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !pkgName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            Set<Signature> archiveSigs = new HashSet<Signature>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<Signature>(Arrays.asList(installed.signatures));
            return archiveSigs.equals(installedSigs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // Cancels the progress notification only when one was posted; notificationId stays 0 until
        // showDownloadNotification sets it.
        if (owner.notificationManager != null && owner.notificationId != 0) {
            owner.notificationManager.cancel(owner.notificationId);
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Truncates to a whole percentage, e.g. 1500 of 6000 bytes gives 25. A zero totalSize
        // makes the float division infinite, or NaN when both are 0, and the int cast yields
        // Integer.MAX_VALUE or 0.
        int tmp = (int) (bytesWritten * 100F / totalSize);

        if (tmp != lastProgress) {
            Logger.debug("ClientUpdater", "toProgress=" + tmp);

            Message message = Message.obtain();
            message.arg1 = tmp;
            owner.progressHandler.sendMessage(message);
            lastProgress = tmp;
        }
    }
}
