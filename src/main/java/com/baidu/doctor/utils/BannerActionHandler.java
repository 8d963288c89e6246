/*
 * Routes a click on an operational banner. Missing data shows a no-data toast, and the click is
 * acted on only when the calling activity is one of the three banner screens; any other activity
 * gets nothing. The banner type then picks between opening a web view and reloading my info so
 * that BannerClickListener can handle the link.
 */
package com.baidu.doctor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.AppointmentActivity;
import com.baidu.doctor.activity.DoctorStatusTabActivity;
import com.baidu.doctor.activity.MessageActivity;
import com.baidu.doctor.activity.webview.DynamicThemeWebViewActivity;
import com.baidu.doctor.network.InvitePatientIntroPresenter;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.common.util.Tools;

@SuppressLint("DefaultLocale")
public class BannerActionHandler {

    /**
     * Kept as a field so the presenter started for a type 1 click stays referenced while its
     * request runs; each type 1 click replaces it.
     */
    private MyInfoPresenter task;

    /**
     * Passed to MyInfoPresenter as its tag.
     */
    final String tag = BannerActionHandler.class.getSimpleName();
    InvitePatientIntroPresenter helper;

    public BannerActionHandler() {
    }

    public void handleBannerClick(Activity activity, BannerActivityData operationalActivityData) {
        if (operationalActivityData == null) {
            ToastUtil.getInstance().showRes(R.string.common_no_data);
        } else if (activity instanceof AppointmentActivity ||   // banner显示的界面
                activity instanceof MessageActivity ||
                activity instanceof DoctorStatusTabActivity) {


            // Type 0 opens the formatted link in a web view. Type 1 reloads my info first and lets
            // BannerClickListener act on the link. Any other type asks the user to update.
            switch (operationalActivityData.getType()) {
                case 0:
                    String surlStr = operationalActivityData.getLink();
                    DynamicThemeWebViewActivity.startDynamicTheme(activity, "DynamicTheme", operationalActivityData.getTitle(),
                             Tools.formatUrl(surlStr));
                    break;
                case 1:
                    String surl = operationalActivityData.getLink();
                    // The listener only ever receives the lowercase form of the link, so a link
                    // "ABC" arrives as "abc".
                    final String s = surl.toLowerCase();

                        task = new MyInfoPresenter(tag);
                        task.setCallback(new BannerClickListener(this, s, activity));

                        // The link is acted on from the callback set above once loadMyInfo reports
                        // back, and the listener holds this handler, the lowercased link and the
                        // activity.
                        task.loadMyInfo(true);

                        break;
                default:
                    ToastUtil.getInstance().showRes(R.string.need_update);
                    break;
            }
        }
    }
}
