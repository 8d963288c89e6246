/* Stand-in for the client-update SDK's ClientUpdateInfo (not the real library). */
package com.baidu.clientupdate.appinfo;

import org.json.JSONObject;

/**
 * The update offered to this app, read from the "clientupdate" object of the answer: status ("1"
 * = an update), downurl, size, packagename, isforce ("0" = not forced), changelog, updatetime,
 * vername.
 */
public class ClientUpdateInfo {

    public String mStatus;
    public String mDownurl;
    public String mSize;
    public String mPackageName;
    public String mIsForceUpdate;
    public String mChangelog;
    public String mUpdateTime;
    public String mVername;

    public ClientUpdateInfo(JSONObject json) {
        mStatus = json.optString("status", "0");
        mDownurl = json.optString("downurl");
        mSize = json.optString("size", "0");
        mPackageName = json.optString("packagename");
        mIsForceUpdate = json.optString("isforce", "0");
        mChangelog = json.optString("changelog");
        mUpdateTime = json.optString("updatetime");
        mVername = json.optString("vername");
    }

    @Override
    public String toString() {
        return "ClientUpdateInfo{status=" + mStatus + ", downurl=" + mDownurl + ", size=" + mSize
                + ", packagename=" + mPackageName + ", isforce=" + mIsForceUpdate + ", vername=" + mVername
                + ", updatetime=" + mUpdateTime + "}";
    }
}
