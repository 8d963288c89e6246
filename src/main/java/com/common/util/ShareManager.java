package com.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.doctor.R;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctordatasdk.extramodel.ShareModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a link to the other apps: hands the share text to WeChat, QQ, Qzone or Weibo through
 * their send screens, or opens a text message with it, and tells the listener the outcome.
 */
public class ShareManager {

    private static ShareManager instance;

    /** The app that takes each share type (ShareModel.TYPE_*); SMS goes through the messaging app. */
    private static final String[] TARGET_PACKAGES = {
            AppInstallChecker.WEIXIN_PACKAGE, AppInstallChecker.WEIXIN_PACKAGE, AppInstallChecker.QQ_PACKAGE,
            "com.qzone", "com.sina.weibo", null
    };

    private static final int[] TITLES = {
            R.string.share_weixin_friend, R.string.share_weixin_timeline, R.string.share_qq_friend,
            R.string.share_qq_zone, R.string.share_sina_weibo, R.string.share_sms
    };

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /** The share targets offered for a kind of share ("YLH", "YHGL", ...): every kind offers all six. */
    public List<ShareModel> getShareModels(String shareType) {
        List<ShareModel> models = new ArrayList<ShareModel>();
        for (int type = ShareModel.TYPE_WECHAT_FRIEND; type <= ShareModel.TYPE_SMS; type++) {
            ShareModel model = new ShareModel();
            model.mType = type;
            model.mTitleRes = TITLES[type];
            model.mIconRes = type == ShareModel.TYPE_SMS ? android.R.drawable.sym_action_chat
                    : android.R.drawable.ic_menu_share;
            models.add(model);
        }
        return models;
    }

    /**
     * Opens the target app of the type with the share text. The listener hears onComplete once the
     * target has opened, or onError when there is no app to take it.
     */
    public void shareByType(Context context, int type, ShareDataModel data, com.baidu.cloudsdk.d listener) {
        String text = buildText(data);
        Intent intent;
        if (type == ShareModel.TYPE_SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (!TextUtils.isEmpty(data.getTitle())) {
                intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
            }
            if (type >= 0 && type < TARGET_PACKAGES.length) {
                intent.setPackage(TARGET_PACKAGES[type]);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (listener != null) {
                listener.onComplete(new JSONObject());
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new BaiduException(e.getMessage()));
            }
        }
    }

    /** The filled fields of the share, one a line, the link last. */
    private String buildText(ShareDataModel data) {
        StringBuilder sb = new StringBuilder();
        String[] parts = {data.getTitle(), data.getDoctorName(), data.getdName(), data.getContent(), data.getLinkUrl()};
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
