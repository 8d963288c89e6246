/*
 * Opens a medical literature entry chosen from the tool screen's label list. The click proceeds
 * only when CertificationUtil allows the MedicalLiterature function; the medicine URL, web view
 * type and title are then written onto the shared ToolActivity fields, and those same fields are
 * passed to BaseWebviewActivity.startWebview.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctordatasdk.extramodel.ToolsHotwordsResponse;

class MedicineClickListener implements View.OnClickListener {
    final ToolLiteratureAdapter adapter;
    final ToolsHotwordsResponse.Medicine medicine;

    MedicineClickListener(ToolLiteratureAdapter adapter, ToolsHotwordsResponse.Medicine medicine) {
        this.adapter = adapter;
        this.medicine = medicine;
    }

    @Override
    public void onClick(View v) {
        if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MedicalLiterature, true)) {
            PbStatReporter.report("030105");
            adapter.activity.webUrl = medicine.url;
            // An empty or null URL still overwrites webUrl but opens nothing, after the stat
            // report has already been sent.
            if (!TextUtils.isEmpty(adapter.activity.webUrl)) {
                adapter.activity.webViewType = String.valueOf(406);
                adapter.activity.webTitle = adapter.activity.getString(R.string.my_doctor_medical_literature);
                BaseWebviewActivity.startWebview(adapter.activity,
                        adapter.activity.webViewType, adapter.activity.webTitle,
                        adapter.activity.webUrl);
            }
        }
    }
}
