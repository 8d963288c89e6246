/*
 * Opens the link of a patient analysis message in a web view screen, for a result, when that
 * message's view is tapped.
 */
package com.baidu.doctor.hi.sdk.utils;

import android.app.Activity;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

class AnalyseClickListener implements View.OnClickListener {

    final ChatListAdapter adapter;
    final ChatListModel.AnalyseInfo analyseInfo;

    AnalyseClickListener(ChatListAdapter adapter, ChatListModel.AnalyseInfo analyseInfo) {
        this.adapter = adapter;
        this.analyseInfo = analyseInfo;
    }

    @Override
    public void onClick(View view) {
        // Needs the adapter to hold an Activity context for the cast; 2600 is the request code the
        // result comes back under.
        BaseWebviewActivity.startWebviewForResult(
            (Activity) adapter.context, "from_item_analyse_to_h5",
            adapter.context.getString(R.string.title_correction),
            analyseInfo.link, 2600);
    }

}
