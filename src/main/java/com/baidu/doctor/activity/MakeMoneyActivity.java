/*
 * Builds the make-money list screen. It sets the layout and title, then sends a JSON query through
 * JsonRequestService with an empty parameter map and hands the reply to MakeMoneyResponseCallback.
 * After that it wires the ListView to a MultiTypeAdapter whose ItemMapper draws each
 * MakeMoneyModel as a MakeMoneyImageItem row. Row taps go to MakeMoneyItemClickListener, and the
 * back button closes the screen through onClick.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ItemMapper;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.models.MakeMoneyModel;
import com.baidu.doctor.models.item.MakeMoneyImageItem;
import com.baidu.doctordatasdk.api.JsonRequestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MakeMoneyActivity extends BaseTitleActivity implements View.OnClickListener {
    ListView listView;
    MultiTypeAdapter adapter;
    /**
     * Maps each model class to the item class that draws it. initViews puts in one entry,
     * MakeMoneyModel to MakeMoneyImageItem.
     */
    Map<Class<?>, Class<?>> itemClassMap;
    ArrayList<MakeMoneyModel> models;
    RelativeLayout emptyLayout;
    private JsonRequestService requestHelper = new JsonRequestService();
    /**
     * Passed as the first argument of queryJsonObject to identify this screen's request.
     */
    private String logTag = "MakeMoneyActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makemoney);
        // Sets the makemoney title text and the white back-arrow icon.
        initTitleBar();

        // The request goes out before initViews builds the list view and adapter.
        loadData();//发起请求

        initViews();

    }

    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.makemoney));
        setLeftButtonIcon(R.drawable.toparrow_white);
    }


    private void initViews() {
        setNetworkStatusMode(1);
        emptyLayout = (RelativeLayout) findViewById(R.id.no_conversation_layout);
        // The empty-state layout starts hidden whatever the request later returns.
        emptyLayout.setVisibility(View.GONE);


        listView = (ListView) findViewById(R.id.lv_makemoney_list);//listview
        itemClassMap = new HashMap<Class<?>, Class<?>>();
        itemClassMap.put(MakeMoneyModel.class, MakeMoneyImageItem.class);//将MakeMoneyModel绑定MakeMoneyImageItem这个自定义布局，用于显示model
        adapter = new MultiTypeAdapter(this, new ItemMapper(models, itemClassMap));//通过Itemmapper,将自定义Adapter与布局绑定起来
        listView.setAdapter(adapter);//给listview绑定Adapter
        listView.setOnItemClickListener(new MakeMoneyItemClickListener(this));
        // The left title button is routed to onClick, where btn_left finishes the activity.
        getLeftButton().setOnClickListener(this);

    }

    private void loadData() {

        requestMakeMoneyList();

    }


    private void requestMakeMoneyList() {
        // The map is left empty, so the query carries no parameters.
        HashMap<String, String> params = new HashMap<String, String>();

        requestHelper.queryJsonObject(logTag, params, new MakeMoneyResponseCallback(MakeMoneyActivity.this));

    }


    @Override
    public void onClick(View view) {
        // Only the left title button is handled; any other view id falls through to the empty
        // default.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }

    }

}
