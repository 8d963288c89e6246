/*
 * Shows the wallet statement as a pull-to-refresh list driven by a PagedListController subclass.
 * The builder fixes the URL, first page, page size and empty-state text and image; attach binds
 * the loader to the list, and a class map pairs each BalanceDetailModel with a BalancePaymentsItem
 * for display. parseItems turns each JSON response into models with Gson, appends them to the
 * controller's items, and records whether the page came back empty. The left title button closes
 * the activity.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.basic.c.pagedlist.PagedListController;
import com.baidu.doctor.models.BalancePaymentsModel;
import com.baidu.doctor.models.item.BalancePaymentsItem;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BalancePaymentsActivity extends BaseTitleActivity implements View.OnClickListener{
        PullToRefreshListView paymentList;
        private BalancePaymentsLoader loader;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_balancepayments);
            initTitleBar();
            initViews();
            loadData();
        }
    
        private void initViews(){
            paymentList = ((PullToRefreshListView)findViewById(R.id.prl_balancepeyments_list));
            // The "last updated" label is fixed at the time the view is created.
            String label = DateUtils.formatDateTime(DoctorApplication.getInstance(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            paymentList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            paymentList.setOnItemClickListener(new BalancePaymentsItemClickListener(this));

        }

        private void loadData(){
            // The first request asks for page 1 with 10 rows, and no loading indicator is shown.
            PagedListController.PagedListBuilder builder = new PagedListController.PagedListBuilder()
            .setUrl(ApiRequest.WALLET_ACCOUNTSTATEMENT_URL)
            .putParam("page", "1").putParam("pageSize", "10")
            .setErrorTextRes(R.string.no_balancepayments)
            .setErrorImageRes(R.drawable.none_patient_center)
            .setShowLoading(false);
            loader = new BalancePaymentsLoader(builder);
            // The LinkedHashMap keeps the model-to-item pairs in insertion order.
            Map<Class<?>, Class<?>> map = new LinkedHashMap<Class<?>, Class<?>>();
            map.put(BalancePaymentsModel.BalanceDetailModel.class, BalancePaymentsItem.class);
            loader.attach(this, map, paymentList, new PagedListController.ListCallback());
        }
        
        private void initTitleBar(){
            setTitleText(getResources().getString(R.string.my_wallet_detailed));

            setLeftButtonIcon(R.drawable.toparrow_white);
            getLeftButton().setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            }
        }

    
    public class BalancePaymentsLoader extends PagedListController {

        public BalancePaymentsLoader(PagedListBuilder builder) {
            super(builder);
        }
        @Override
        public void parseItems(JSONObject response, Map<Class<?>, Class<?>> classMap) {
            // A null response changes neither items nor lastPageEmpty.
            if(response == null){
                return;
            }
            Gson gson = new Gson();
            BalancePaymentsModel resultModel = gson.fromJson(response.toString(), BalancePaymentsModel.class);
            
            // Rows are appended to items rather than replacing them, so each page adds to the list
            // already loaded.
            if (!ListUtils.isEmpty(resultModel.data)) {
                for (BalancePaymentsModel.BalanceDetailModel model : resultModel.data) {
                    items.add(model);
                }
            }
            // lastPageEmpty is true when data is null or has no entries, for example when a page
            // past the end returns nothing.
            lastPageEmpty = ListUtils.isEmpty(resultModel.data);
        }
        
        }
}
