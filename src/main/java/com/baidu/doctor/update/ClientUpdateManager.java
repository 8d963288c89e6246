/*
 * Asks a remote update service for a newer app build and, when the reply describes a valid package
 * for this app, hands the details to ClientUpdater2. checkUpdate configures the shared updater and
 * starts either a manual or a launch-time check. Either callback class then sends the result to
 * handleUpdateResult. The silence flag suppresses the progress and no-new-version toasts.
 */
package com.baidu.doctor.update;

import android.text.TextUtils;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppEnvUtil;
import com.baidu.doctor.utils.AssetUtils;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.util.LogUtil;

public class ClientUpdateManager {
    public static boolean updateStarted = false;
    private ClientUpdater updater;
    private static ClientUpdateManager instance;

    private ClientUpdateManager() {
    }

    public static ClientUpdateManager getInstance() {
        if (instance == null) {
            instance = new ClientUpdateManager();
        }
        return instance;
    }

    public void checkUpdate(final boolean silence, final ClientUpdater2.UpdateListener callback) {
        String channel = AppEnvUtil.getChannel();
        // Builds whose channel contains this marker skip update checks entirely.
        if (channel.contains("googleplay")) {
            return;
        }

        Logger.debug("ClientUpdater", "silence=" + silence);

        if (!silence) {
            ToastUtil.getInstance().show("检查更新...");
        }
        updater = ClientUpdater.getInstance(DoctorApplication.getInstance().getApplicationContext());
        LogUtil.isSysoLog = "";
        updater.setUseCFG(false);
        updater.setOsName("baidudoctor");
        updater.setTypeId("0");
        updater.setFrom(AssetUtils.readAssetFirstLine("channel"));
        // A manual check shows feedback and calls checkUpdate; a silent one runs the launch-time
        // check.
        if (!silence) {
            Logger.debug("ClientUpdater", "手动更新");
            updater.checkUpdate(new ManualUpdateCallback(this, callback, silence));
        } else {
            Logger.debug("ClientUpdater", "自动更新");
            updater.appLaunchedCheckUpdate(new LaunchUpdateCallback(this, callback, silence));
        }

    }

    final void handleUpdateResult(ClientUpdateInfo clientUpdateInfo, RuleInfo ruleInfo,
                                  ClientUpdater2.UpdateListener callback, boolean silence) {
        Logger.debug("ClientUpdater", "onCompleted ");
        Logger.debug("ClientUpdater", "silence=" + silence);
        if (clientUpdateInfo != null) {
            Logger.debug("ClientUpdater", "clientUpdateInfo = " + clientUpdateInfo.toString());
        }
        if (ruleInfo != null) {
            Logger.debug("ClientUpdater", "ruleInfo = " + ruleInfo.toString());
        }
        if (clientUpdateInfo != null) {
            // An update is taken only when status is 1, a download URL is present, the size is
            // positive and the package name equals this app's; any failed test means no new
            // version. The tests short-circuit in order, so a non-numeric status or size throws
            // NumberFormatException, and a null package name throws NullPointerException.
            if (TextUtils.isEmpty(clientUpdateInfo.mStatus)
                    || Integer.valueOf(clientUpdateInfo.mStatus) != 1
                    || TextUtils.isEmpty(clientUpdateInfo.mDownurl)
                    || Long.valueOf(clientUpdateInfo.mSize) <= 0
                    || !clientUpdateInfo.mPackageName.equals(DoctorApplication.getInstance().getPackageName())) {
                if (!silence) {
                    ToastUtil.getInstance().showRes(R.string.no_new_version);
                }
            } else {
                // Public static flag raised once a valid update is passed on; this class does not
                // reset it.
                updateStarted = true;
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setDownloadUrl(clientUpdateInfo.mDownurl);
                updateInfo.setSilent(true);
                // Any value other than "0" marks the update as forced; the title takes the update
                // time field.
                updateInfo
                        .setForceUpdate(!clientUpdateInfo.mIsForceUpdate.equals("0"));
                updateInfo.setDescription(clientUpdateInfo.mChangelog);
                updateInfo.setTitle(clientUpdateInfo.mUpdateTime);
                updateInfo.setVersion(clientUpdateInfo.mVername);
                updateInfo.setWebUrl(clientUpdateInfo.mDownurl);
                // silence still reaches ClientUpdater2, even though the UpdateInfo above is marked
                // silent in every case.
                new ClientUpdater2(callback).checkVersionWithCurrent(updateInfo, silence);
            }
        } else {
            // A missing reply also reports no new version, but only to manual checks.
            if (!silence) {
                ToastUtil.getInstance().showRes(R.string.no_new_version);
            }
        }
    }
}
