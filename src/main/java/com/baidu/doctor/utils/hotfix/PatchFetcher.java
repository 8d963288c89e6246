/*
 * Sends the two network requests of the patch flow and reports their results through the two
 * listener fields, which the response handlers read directly. fetchPatchInfo asks the patch
 * endpoint about a key, and download saves a file to a chosen path.
 */
package com.baidu.doctor.utils.hotfix;

import com.baidu.doctor.utils.HttpHelper;
import com.baidu.doctordatasdk.api.ApiRequest;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class PatchFetcher {

    DownloadCallback downloadListener;
    PatchCallback patchListener;

    public void setDownloadListener(DownloadCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void download(String url, File targetFile) {
        try {
            // Only RuntimeException is caught here; the results arrive later in PatchFileHandler.
            HttpHelper.get(url, new PatchFileHandler(this, targetFile));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setPatchListener(PatchCallback patchListener) {
        this.patchListener = patchListener;
    }

    public void fetchPatchInfo(String oldApkMd5) {
        HashMap<String, String> params = new HashMap<>();
        // HotfixHandler supplies either a stored patch's keyed hash or empty text.
        params.put("name", oldApkMd5);
        HttpHelper.getJson(ApiRequest.PATCH_ANDROID_URL, params, new PatchInfoHandler(this));
    }

    void parsePatchInfo(JSONObject json) {
        ApatchModel model = new ApatchModel();
        // Without a data object the model's fields stay null, and keys missing inside data become
        // empty strings; the listener is told of success either way.
        JSONObject dataJson = json.optJSONObject("data");
        if (null != dataJson) {
            model.patchKey = dataJson.optString("patchKey");
            model.patchUrl = dataJson.optString("patchUrl");
        }
        if (null != patchListener) {
            patchListener.onSuccess(model);
        }
    }
}
