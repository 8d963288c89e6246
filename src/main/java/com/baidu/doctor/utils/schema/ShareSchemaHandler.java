/*
 * Parses share strings of the form prefix#json into a ShareDataModel and passes it to showShare,
 * an empty hook that subclasses can override.
 */
package com.baidu.doctor.utils.schema;

import android.text.TextUtils;

import com.baidu.doctor.models.ShareDataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSchemaHandler extends SchemaHandler<ShareDataModel> {
    @Override
    public void dispatch(ShareDataModel data) {
        showShare(data);
    }

    public void showShare(ShareDataModel data) {
        // 具体展示内容覆盖该方法
    }

    @Override
    public ShareDataModel parse(String msgContent) {
        return parseShare(msgContent);
    }

    public ShareDataModel parseShare(String msgContent) {
        ShareDataModel shareDataModel = null;
        String[] shareFrag = msgContent.split("#", 2);
        if (null != shareFrag && shareFrag.length == 2) {
            String shareContent = shareFrag[1];
            if (!TextUtils.isEmpty(shareContent)) {
                shareDataModel = parseJson(shareContent);
            }
        }
        return shareDataModel;
    }

    private ShareDataModel parseJson(String jsonString) {
        ShareDataModel model = null;

        try {
            // Malformed JSON throws and yields null; optString turns absent keys into empty
            // strings, which the check below then rejects.
            JSONObject json = new JSONObject(jsonString);
            String title = json.optString("sharetitle");
            String content = json.optString("description");
            String iconUri = json.optString("shareicon");
            String shareUrl = json.optString("shareurl");

            if (TextUtils.isEmpty(title)
                    || TextUtils.isEmpty(content)
                    || TextUtils.isEmpty(iconUri)
                    || TextUtils.isEmpty(shareUrl)) {
                //防止出现参数不全的情况
                model = null;
            } else {
                model = new ShareDataModel();
                model.setTitle(title);
                model.setContent(content);
                model.setIconUri(iconUri);
                model.setLinkUrl(shareUrl);
            }
        } catch (JSONException e) {
        }
        return model;
    }

    @Override
    public String getSchema() {
        return "meta-share://";
    }
}
