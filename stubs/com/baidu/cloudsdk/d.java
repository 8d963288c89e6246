/* Stand-in for the share SDK's share listener, under the short name the app's code implements (not the real library). */
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/** The outcome of a share: one of the completions, a cancel or an error. */
public interface d {

    void onComplete();

    void onComplete(JSONObject result);

    void onComplete(JSONArray result);

    void onCancel();

    void onError(BaiduException exception);
}
