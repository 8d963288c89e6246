/*
 * Shows one patient's records in a pull-to-refresh list under a header with name, gender and age,
 * plus a button that either opens a chat or offers to open the consult service. onCreate reads the
 * patient id, name and launch code from the extras and closes the screen on a missing or
 * non-positive id, then builds the title bar and list and starts a refresh. Each pull starts a
 * PatientDetailLoadTask that asks for one page of five records with TAG as the request tag and
 * passes the response to PatientDetailCallback. A load still pending at onPause is cancelled and
 * restarted in onResume, and onDestroy cancels all requests tagged with TAG.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientDetailListAdapter;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.baidu.doctordatasdk.extramodel.PatientDetailItem;
import com.common.util.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = PatientDetailActivity.class.getSimpleName();

    private Long patientId;
    private Bundle arguments;
    private String patientName;
    private int activityFrom = -1;
    /**
     * Paging state; its current page decides which page the next load-more asks for.
     */
    PageBean pageBean;
    List<PatientDetailItem> details;
    PatientDetailListAdapter adapter;
    private PatientDetailLoadTask loadTask;
    private PatientDetailLoadTask cancelledTask;
    PullToRefreshListView listView;
    LinearLayout sentLayout;
    String orderId;
    /**
     * Selects what the send button does: 0 shows an error toast, 1 offers to open the service, 2
     * opens the chat for orderId. It starts at 0.
     */
    int serviceState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        arguments = getIntent().getExtras();
        if (arguments == null) {
            finish();
        } else {
            patientId = arguments.getLong("patient_list_id");
            activityFrom = arguments.getInt("activity_from", -1);
            patientName = arguments.getString("patient_list_cell_name", "");
            // Bundle.getLong yields 0 when the key is missing, so this check catches a missing id
            // as well as a negative one.
            if (patientId <= 0) {
                ToastUtil.getInstance().showRes(R.string.patient_fail_tips);
                finish();
                return;
            }
            StatsManager.getInstance().onEventWithSession(this, "patient_detail_activity");
            // init view
            pageBean = new PageBean();
            // Page size 5 matches the page size passed in the load task's request.
            pageBean.setPageSize(5);
            showLoading(getResources().getString(R.string.progress_loading));
            initTitleBar();
            initListView();
            // Puts the list into its refreshing state so the refresh listener starts the first
            // load.
            startRefreshing();
        }
    }

    private void initTitleBar() {
        setTitle(R.string.patient_report_detail_title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonTextRes(R.string.patient_detail_right_title);
        getLeftButton().setOnClickListener(this);
        getRightTextButton().setOnClickListener(this);
    }

    private void startRefreshing() {
        if (listView != null) {
            listView.setRefreshing(false);
        }
    }

    private void initListView() {
        Button sentOperationButton = (Button) findViewById(R.id.patient_detail_sent_operation);
        sentOperationButton.setOnClickListener(this);
        sentLayout = ((LinearLayout) findViewById(R.id.patient_detail_sent_layout));

        listView = (PullToRefreshListView) findViewById(R.id.patient_detail_list);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PatientDetailRefreshListener());

        // The header is added before setAdapter because ListView on older platform versions
        // rejects addHeaderView once an adapter is set.
        addListHeader();

        details = new ArrayList<PatientDetailItem>();
        adapter = new PatientDetailListAdapter(this, details);
        listView.setAdapter(adapter);
    }

    private void addListHeader() {
        ListView lv = listView.getRefreshableView();
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_patient_detail_layout, null);
        lv.addHeaderView(headView);
        ((TextView) headView.findViewById(R.id.patient_detail_name)).setText(arguments.getString("patient_list_cell_name", ""));
        // Gender defaults to "1", so a missing value shows the male tag; any other value shows the
        // female tag.
        String gender = arguments.getString("patient_list_cell_gender", "1");
        if (gender.equals("1")) {
            headView.findViewById(R.id.patient_detail_gender).setBackgroundResource(R.drawable.patient_tag_sexman_nor);
        } else {
            headView.findViewById(R.id.patient_detail_gender).setBackgroundResource(R.drawable.patient_tag_sexwoman_nor);
        }
        ((TextView) headView.findViewById(R.id.patient_detail_age)).setText(arguments.getString("patient_list_cell_age", "") + "岁");
    }

    @Override
    public void onClick(View v) {
        // Taps for which Tools.isFastDoubleClick returns true are dropped, including taps on the back
        // button.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.patient_detail_sent_operation:
                switch (serviceState) {
                    case 0:
                        ToastUtil.getInstance().showRes(R.string.p_error);
                        break;
                    case 1://未开通会话
                        showOpenServiceDialog();
                        break;
                    case 2://已开通会话
                        // The chat needs an order id; it receives that id as the conversation, the
                        // patient name as its title, the patient id as a string and launch code
                        // 208.
                        if (TextUtils.isEmpty(orderId)) {
                            ToastUtil.getInstance().show("orderId不合法");
                        } else {
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("activity_from", 208);
                            intent.putExtra("CONVERSATION_ID", orderId);
                            intent.putExtra("TITLE", patientName);
                            intent.putExtra("PATIENT_ID", String.valueOf(patientId));
                            startActivity(intent);
                        }
                        break;
                    default:
                        ToastUtil.getInstance().show("参数不正确，mIsOpenService == " + serviceState);
                        break;
                }
                break;
            case R.id.txt_right:
                // Settings is opened for a result with request code 208; onActivityResult closes
                // this screen when that result carries data.
                Intent intent = new Intent(this, PatientSettingActivity.class);
                // This local shadows the field of the same name; the field is left unchanged.
                Bundle arguments = new Bundle();
                arguments.putInt("activity_from", 208);
                arguments.putLong("patient_list_id", patientId);
                intent.putExtras(arguments);
                startActivityForResult(intent, 208);
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // 208 closes this screen and returns its own launch code as the result. 220 takes edited
        // text from "long_edit_text" and a row index from "remark_position", replaces that row's
        // doctor note and redraws the list.
        switch (requestCode) {
            case 208:
                Intent intent = new Intent();
                setResult(activityFrom, intent);
                finish();
                break;
            case 220:
                Bundle bundle = data.getExtras();
                String note = bundle.getString("long_edit_text");//编辑框中的内容
                int remarkPosition = data.getExtras().getInt("remark_position");

                PatientDetailItem d = details.get(remarkPosition);
                d.setDoctorNote(note);
                details.set(remarkPosition, d);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadTask != null) {
            // cancel(true) returns false when the task has already finished or been cancelled, so
            // only a task actually stopped here is kept for onResume; loadTask is cleared either
            // way.
            cancelledTask = loadTask.cancel(true) ? loadTask : null;
            loadTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts a load that was dropped when the screen left the foreground.
        if (cancelledTask != null) {
            // The new task reuses isLoadMore, so a cancelled load-more resumes as a load-more and
            // reads the current page again.
            loadTask = new PatientDetailLoadTask(cancelledTask.isLoadMore);
            cancelledTask = null;
            loadTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any request issued with TAG, the tag every load passes to queryPatientDetail.
        PatientGroupApi.cookieHeaders().cancelRequests(TAG);
        super.onDestroy();
    }


    private class PatientDetailRefreshListener implements
            PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Sets the header's last-updated label to the current date and time before reloading
            // page 1.
            String label = DateUtils.formatDateTime(
                    getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy()
                    .setLastUpdatedLabel(label);
            loadTask = new PatientDetailLoadTask(false);
            loadTask.execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadTask = new PatientDetailLoadTask(true);
            loadTask.execute();
        }

    }

    class PatientDetailLoadTask extends AsyncTask<Void, Void, Void> {
        final PatientDetailActivity outer = PatientDetailActivity.this;
        boolean isLoadMore = false;

        public PatientDetailLoadTask(boolean loadMore) {
            isLoadMore = loadMore;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The pause runs on the background thread; if cancel(true) interrupts it, the task
            // returns without sending a request, which is how onPause stops a pending load.
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
            // For example, with current page 2 a load-more asks for page 3, while a pull-down
            // always asks for page 1. The callback receives this task.
            int page = 1;
            if (isLoadMore) {
                page = pageBean.getCurrentPage() + 1;
            }
            PatientGroupApi.cookieHeaders()
                    .queryPatientDetail(TAG, String.valueOf(patientId), page, 5, new PatientDetailCallback(this));
            return null;
        }
    }

    private void showOpenServiceDialog() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setCancelText(R.string.consult_not_open);
        dialog.setOkText(R.string.consult_open);
        dialog.setTitleVisibility(View.GONE);
        dialog.setContent(R.string.consult_dialog_words);
        dialog.setContentTextSize(16);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setListener(new ConsultSettingConfirmListener(this, dialog));
        // The dialog is shown only while the activity is not finishing, since showing a dialog
        // over a finishing activity can fail for lack of a valid window.
        if (!isFinishing()) {
            dialog.show();
        }
    }


}
