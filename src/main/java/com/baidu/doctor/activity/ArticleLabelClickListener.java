/*
 * Opens a tapped article label in a web view, but only after a certification check. It copies the
 * article URL, a fixed type and a title into the ToolActivity fields reached through the adapter.
 * It then starts BaseWebviewActivity with those same field values.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctordatasdk.extramodel.ToolsHotwordsResponse;

class ArticleLabelClickListener implements View.OnClickListener{
    final ToolsHotwordsResponse.Article article;
    final ToolArticleLabelAdapter adapter;

    ArticleLabelClickListener(ToolArticleLabelAdapter toolArticleLabelAdapter, ToolsHotwordsResponse.Article article) {
        this.adapter = toolArticleLabelAdapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // If access to MedicalLiterature is refused, the method returns before reporting the stat
        // or touching the activity fields.
        if (!CertificationUtil.getInstance().canAccessFunction(
                CertificationUtil.MyFunction.MedicalLiterature, true)) {
            return;
        }
        PbStatReporter.report("030103");
        // The URL is stored even when it is empty; the check below then skips opening, so the
        // activity is left with that empty URL.
        adapter.activity.webUrl = article.url;
        if (!TextUtils.isEmpty(adapter.activity.webUrl)) {
            // The view type is passed on as the string "406".
            adapter.activity.webViewType = String.valueOf(406);
            adapter.activity.webTitle =
                    adapter.activity.getString(R.string.my_doctor_medical_literature);
            BaseWebviewActivity.startWebview(adapter.activity, adapter.activity.webViewType, adapter.activity.webTitle, adapter.activity.webUrl);
        }
    }
}
