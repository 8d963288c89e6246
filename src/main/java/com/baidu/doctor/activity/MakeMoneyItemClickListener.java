/*
 * Opens the clicked money-making entry's link in a web view titled with the makemoney string.
 * Without a network connection it shows a toast instead.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class MakeMoneyItemClickListener implements AdapterView.OnItemClickListener {

    final MakeMoneyActivity activity;

    MakeMoneyItemClickListener(MakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Tools.isNetworkAvailable()) {
            String title = activity.getResources().getString(R.string.makemoney);
            // A null or empty model list, or a null entry at the clicked position, makes the click
            // do nothing.
            if (activity.models != null && activity.models.size() > 0 && activity.models.get(position) != null) {
                String url = activity.models.get(position).getLinkUrl();
                // "activity_makemoney" is passed as the first string argument to startWebview,
                // ahead of the title and URL.
                BaseWebviewActivity.startWebview(activity, "activity_makemoney", title, url);
            }
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }
    }

}
