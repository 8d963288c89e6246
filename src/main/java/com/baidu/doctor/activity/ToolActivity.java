/*
 * Tools tab page with two entries, medical literature and drug labels, each showing hotword tags
 * in a LabelFlowLayout. The layouts use adapters built over the activity's articles and medicines
 * lists. Every resume shows a loading indicator and requests hotwords, and ToolsHotwordsCallback
 * receives the ToolsHotwordsResponse. Tapping an entry reports a PB stat, checks certification
 * access, picks a URL and opens a web page. The type, title and URL are kept in fields between
 * those steps.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.activity.webview.MedicalAssisWebViewActivity;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.label.LabelAdapter;
import com.baidu.doctor.views.label.LabelFlowLayout;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;
import com.baidu.doctordatasdk.extramodel.ToolsHotwordsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = ToolActivity.class.getSimpleName();

    private LabelFlowLayout literatureTagLayout;               // 文献知识库lfl
    LabelAdapter literatureAdapter;
    private RelativeLayout literatureLayout;                   // 文献知识库布局
    private LabelFlowLayout pharmacyTagLayout;                 // 药品说明书lfl
    LabelAdapter pharmacyAdapter;
    private RelativeLayout pharmacyLayout;                      //药品说明书布局
    /**
     * webViewType, webTitle and webUrl are overwritten on each entry tap and passed straight to
     * the web page launcher.
     */
    String webViewType;
    String webTitle;
    String webUrl;
    /**
     * These lists are passed to the two label adapters at creation: articles feed the literature
     * tags and medicines feed the pharmacy tags.
     */
    List<ToolsHotwordsResponse.Article> articles = new ArrayList<>();
    List<ToolsHotwordsResponse.Medicine> medicines = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doubleBackExit = true;
        setContentView(R.layout.layout_tools);
        setNetworkStatusMode(1);
        initTitleBar();
        // initViews looks up views with findViewById, so it must run after setContentView.
        initViews();
    }

    /**
     * Hotwords are requested on every resume, not only the first, so each return to this page
     * fetches them again behind a loading indicator.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 获取工具发现页
        loadHotwords();

    }

    private void initTitleBar() {
        setTitle(R.string.tools);
    }

    private void initViews() {
        literatureTagLayout = (LabelFlowLayout) findViewById(R.id.lfl_tools_literature);
        literatureLayout = (RelativeLayout) findViewById(R.id.rl_tools_literature);
        initLiteratureAdapter();
        literatureLayout.setOnClickListener(this);

        pharmacyTagLayout = (LabelFlowLayout) findViewById(R.id.lfl_tools_pharmacy);
        pharmacyLayout = (RelativeLayout) findViewById(R.id.rl_tools_pharmacy);
        initPharmacyAdapter();
        pharmacyLayout.setOnClickListener(this);
    }

    private void initLiteratureAdapter() {
        // The field is assigned inside the setAdapter call, so literatureAdapter and the layout's
        // adapter are the same object.
        literatureTagLayout.setAdapter(literatureAdapter
                = new ToolArticleLabelAdapter(this, this, articles));
    }

    private void initPharmacyAdapter() {
        // Medicines go to ToolLiteratureAdapter for the pharmacy layout, following the same
        // assign-and-set pattern.
        pharmacyTagLayout.setAdapter(pharmacyAdapter
                = new ToolLiteratureAdapter(this, this, medicines));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled on this page.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_tools_literature:
            // The stat is reported before the access check, so it counts every tap, including
            // refused ones.
            PbStatReporter.report("030102");// PB统计：入口

            // When access is refused, nothing opens.
            if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MedicalLiterature, true)) {
                // The literature URL comes from the outer config's Document tip; an empty value
                // makes the tap do nothing beyond the stat report.
                webUrl = OuterConfigManager.getInstance().getConfig().confData.tips.Document.imageUrl;
                if (!TextUtils.isEmpty(webUrl)) {
                    /*
                      医学文献
                     */
                    webViewType = String.valueOf(406);
                    webTitle = getString(R.string.my_doctor_medical_literature);
                    BaseWebviewActivity.startWebview(ToolActivity.this, webViewType, webTitle, webUrl);
                }
            }
            break;
        case R.id.rl_tools_pharmacy:
            PbStatReporter.report("030104");// PB统计：入口

            if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MedicalAssistant, true)) {
                // Starts from the default MEDICINE_USAGE_URL, which the inner config's drug entry
                // may replace.
                webUrl = ApiRequest.MEDICINE_USAGE_URL;
                InnerServerConfModel.Drug drug = InnerCommonConfigUtil.getInstance().getConfig().getConfData().getDrug();
                // With no drug entry, the default URL is used unchanged.
                if (drug != null) {
                    if (drug.isAccessDrug()) {
                        String urls = drug.getDrugURL();
                        // An empty drugURL keeps the default URL even when access is allowed.
                        if (!TextUtils.isEmpty(urls)) {
                            webUrl = urls;
                        }

                    } else {
                        // 无权限
                        ToastUtil.getInstance().show(drug.getLimitReason());
                        // Leaves the switch right after the limit-reason toast, so a denied drug
                        // entry opens nothing.
                        break;
                    }
                }
                // buildGetUrl with a null parameter map is applied to whichever URL was chosen
                // above.
                webUrl = ApiRequest.buildGetUrl(webUrl, (HashMap<String, String>) null);

                webTitle = getString(R.string.my_doctor_medical_assistant);
                // Opens through MedicalAssisWebViewActivity with a fixed type string, unlike the
                // literature entry, which uses BaseWebviewActivity.
                MedicalAssisWebViewActivity.startMedicalAssis(ToolActivity.this, "my_medical_assistant", webTitle, webUrl);
            }
            break;
        default:break;
        }
    }

    private void loadHotwords() {
        showLoading(getResources().getString(R.string.progress_loading));
        // Sent with TAG and an empty parameter map; ToolsHotwordsCallback gets the parsed
        // ToolsHotwordsResponse.
        new RequestSender.Builder().setUrl(ApiRequest.TABPAGE_HOTWORDS_URL)
                .setParams(new HashMap<String, String>())
                .setMethod(1)
                .build()
                .sendRequest(TAG, ToolsHotwordsResponse.class, new ToolsHotwordsCallback(ToolActivity.this));
    }

}
