package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ItemMapper;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.debug.DebugModeManager;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.models.DevModel;
import com.baidu.doctor.models.item.DevItem;
import com.baidu.doctor.utils.ActivityStartUtil;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.config.EncryptedAssetReader;
import com.baidu.doctor.utils.config.ServerConfigLoader;
import com.baidu.doctordatasdk.extramodel.DevInfo;
import com.baidu.doctordatasdk.log.GsonHolder;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DevActivity extends BaseTitleActivity implements View.OnClickListener {

    static final String TAG = DevActivity.class.getSimpleName();
    EditText samHostInput;
    EditText wiseHostInput;
    RadioGroup domainGroup;
    ListView listView;
    String entryDomain;
    String selectedDomain;

    private String samHost;
    private String wiseHost;

    /**
     * Fills in the target class on the caller's intent, so any extras already on it are kept.
     */
    public static void start(Activity activity, Intent intent) {
        intent.setClass(activity, DevActivity.class);
        ActivityStartUtil.startActivitySafely(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);
        setTitle(R.string.develop_mode_title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new DevFinishClickListener(this));
        Button rightButton = getRightTextButton();
        rightButton.setText(getResources().getString(R.string.common_btn_save));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new DevSaveClickListener(this));
        
        View view = LayoutInflater.from(this).inflate(R.layout.dev_header_layout, null);
        samHostInput = (EditText) view.findViewById(R.id.dev_sam_host_et);
        wiseHostInput = (EditText) view.findViewById(R.id.dev_wise_host_et);

        findViewById(R.id.dev_close_btn).setOnClickListener(this);
        domainGroup = (RadioGroup) view.findViewById(R.id.dev_group);
        
        // When AppConstants.shareTitle is non-empty, the host inputs use shareTitle and
        // sessionToken. Otherwise they fall back to the hosts in the server config.
        if (!TextUtils.isEmpty(AppConstants.shareTitle)) {
            samHostInput.setText(AppConstants.shareTitle);
            wiseHostInput.setText(AppConstants.sessionToken);

            samHost = AppConstants.shareTitle;
            wiseHost = AppConstants.sessionToken;
        } else {
            // These locals shadow the fields; the this. assignments below store them.
            String samHost = ServerConfigLoader.getInstance().getConfig().getSamHost();
            String wiseHost = ServerConfigLoader.getInstance().getConfig().getWiseHost();

            samHostInput.setText(samHost);
            wiseHostInput.setText(wiseHost);
            
            this.samHost = samHost;
            this.wiseHost = wiseHost;
        }

        listView = (ListView) findViewById(R.id.listview);
        // The header is added before populateList sets the adapter; older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(view);

        entryDomain = DebugModeManager.getInstance().getLastPassport();
        // The selected domain starts as the entry domain; the radio group changes it, and it is
        // passed to saveDebugHost.
        selectedDomain = entryDomain;
        // Only DOMAIN_QA, DOMAIN_RD and DOMAIN_ONLINE are accepted; any other value shows an error
        // and finishes. finish() does not return, so the rest of onCreate still runs.
        if (entryDomain.equals("DOMAIN_QA")) {
            domainGroup.check(R.id.qa);
        } else if (entryDomain.equals("DOMAIN_RD")) {
            domainGroup.check(R.id.rd);
        } else if (entryDomain.equals("DOMAIN_ONLINE")) {
            domainGroup.check(R.id.online);
        } else {
            ToastUtil.getInstance().showRes(R.string.common_data_check_error);
            finish();
        }

        domainGroup.setOnCheckedChangeListener(new DomainCheckedListener(this));
        populateList();
    }

    /**
     * Finishes the screen when the dev config is missing, unreadable or has no entries. Otherwise
     * each entry becomes a DevModel row.
     */
    private void populateList() {
        DevInfo info = loadDevInfo();
        if (info == null) {
            finish();
        } else {
            if (ListUtils.isEmpty(info.data)) {
                finish();
            } else {
                List devModelList = new ArrayList<DevModel>();
                for (DevInfo.DevSingl single : info.data) {
                    devModelList.add(new DevModel(single.name, single.sam, single.wise));
                }
                // Maps each model class to the item class that renders it.
                Map classToItem = new LinkedHashMap();
                classToItem.put(DevModel.class, DevItem.class);
                ItemMapper itemMapper = new ItemMapper(devModelList, classToItem);
                MultiTypeAdapter adapter = new MultiTypeAdapter(getApplicationContext(), itemMapper);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new DevItemClickListener(this));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dev_close_btn:
                // Debug mode is exited before the screen closes.
                DebugModeManager.getInstance().exitDebugMode(this);
                finish();
                break;
        }

    }

    void saveDomainConfig(final String samHost, final String wiseHost, final CommonConfirmDialog confirmDialog) {
        DebugModeManager.getInstance().saveDebugHost(samHost, wiseHost,
                selectedDomain, new DevSwitchCallback(this, confirmDialog));
    }

    /**
     * Returns null for an empty file, a parse failure or any Throwable. Errors are swallowed, and
     * the finally block forces null whenever parsing did not complete.
     */
    public DevInfo loadDevInfo() {
        DevInfo info = null;
        boolean result = false;
        try {
            String json = EncryptedAssetReader.readDecryptedAsset("devConfig");
            if (Tools.isNotEmpty(json)) {
                info = GsonHolder.getGson().fromJson(json, DevInfo.class);
                result = true;
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        } finally {
            if (!result) {
                info = null;
            }
        }
        return info;
    }
}
