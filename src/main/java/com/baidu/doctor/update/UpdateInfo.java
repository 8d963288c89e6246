package com.baidu.doctor.update;

import android.text.TextUtils;

/**
 * Holds the server's description of an available release. VersionCheckTask reads the version and
 * force flag to choose a callback, UpdatePrompt shows the version and description, and
 * ClientUpdater2 downloads from downloadUrl or opens webUrl when it cannot download.
 */
public class UpdateInfo {
    public String version;

    private String downloadUrl; // download url for new version

    public String title;

    /**
     * Notes separated by '|', which buildReleaseNotes splits and numbers.
     */
    public String description; // version description

    /**
     * When true and the version is newer, VersionCheckTask calls onForceUpdate instead of
     * onNewVersion.
     */
    private boolean forceUpdate;

    /**
     * Opened in a browser when the download cannot start; the click listeners also require it to
     * be non-empty before requesting permission.
     */
    public String webUrl;

    private boolean silent;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Returns null for a null or empty version, which VersionCheckTask treats as having no remote
     * version.
     */
    public AppVersion parseVersion() {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        return new AppVersion(version);
    }
}
