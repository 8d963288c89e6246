/*
 * Runs one consultation chat. It reads the conversation id, title and patient id from the
 * launching intent, and closes at once if the conversation id is missing. It then builds the input
 * bar, a two-item file bar and a pull-to-refresh message list. Text and education articles are
 * sent with ConsultRequest.replyConsult. History comes from fetchConsultList, either whole on each
 * polling tick from BaseLoopActivity or page by page from lastMsgId on pull-down. Replies go to
 * separate callback and task objects built with this activity. The methods kept package-visible
 * and final are the ones that switch to the UI thread (renderChatList, stopRefreshOnUi) or act on
 * shared state (canSend, fileBarShown, lastMsgId).
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.adapter.ChatFileAdapter;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.hi.sdk.utils.ChatListAdapter;
import com.baidu.doctor.models.FileIconModel;
import com.baidu.doctor.photo.ImagePickerLauncher;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.TextSanitizer;
import com.baidu.doctor.utils.ImageUploader;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.WorkTimeGridView;
import com.baidu.doctordatasdk.api.ConsultRequest;
import com.baidu.doctordatasdk.extramodel.ArticleModel;
import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.common.util.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own title-bar and input-bar clicks, and item clicks on education cards in the
 * message adapter.
 */
public class ChatActivity extends BaseLoopActivity implements View.OnClickListener, ChatListAdapter.ItemClickListener {

    /**
     * Passed as the request tag on every ConsultRequest call made here.
     */
    static final String TAG = ChatActivity.class.getSimpleName();

    PullToRefreshListView refreshListView;

    ListView listView;

    EditText inputEdit;

    Button sendButton;

    ImageView addButton;

    private LinearLayout bottomFileBar;

    /**
     * Mirrors the file bar's visibility. Only toggleFileBar and hideFileBar change it, and each
     * flips it together with the visibility so the two stay in step.
     */
    private boolean fileBarShown = false;

    private ImagePickerLauncher fileSelector;

    /**
     * Page code from the "activity_from" extra. It picks the title-bar setup and is also the
     * result code sent back in finishWithResult.
     */
    private int activityFrom = -1;

    ChatListAdapter chatAdapter;

    private String title;

    private String patientId;

    String conversationId;

    ConsultRequest chatApi = new ConsultRequest();

    /**
     * Paging cursor. "-1" means no cursor yet, so loadMoreMessages leaves out the lastMsgId
     * parameter; "0" means there are no older messages.
     */
    String lastMsgId = "-1";

    /**
     * Cleared at the start of each send so that taps on the send button are ignored meanwhile.
     * Within this class it is set back only on sendMessage's two early returns.
     */
    boolean canSend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        // Each guard returns right after finish(), because finish only schedules the close and the
        // rest of onCreate would otherwise still run without the extras.
        if (getIntent() == null) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            finish();
            return;
        }

        activityFrom = bundle.getInt("activity_from", -1);

        conversationId = getIntent().getStringExtra("CONVERSATION_ID");
        title = getIntent().getStringExtra("TITLE");
        patientId = getIntent().getStringExtra("PATIENT_ID");

        // The conversation id is sent as orderId on every request, so without it nothing can be
        // loaded or sent.
        if (TextUtils.isEmpty(conversationId)) {
            ToastUtil.getInstance().showRes(R.string.no_orderId);
            finish();
            return;
        }

        StatsManager.getInstance().onEventWithSession(this, "chat_activity");

        // The title bar is set up before the views, and both read the title field assigned above.
        setupTitleBar();

        initViews();
    }

    private void initViews() {

        bottomFileBar = (LinearLayout) findViewById(R.id.bottom_file_bar);
        inputEdit = (EditText) findViewById(R.id.bottom_input_edit);
        addButton = (ImageView) findViewById(R.id.bottom_input_add);
        sendButton = (Button) findViewById(R.id.chat_send_btn);
        sendButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Caps typed text at 500 characters, so no single message is longer than that.
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};
        inputEdit.setFilters(filters);
        inputEdit.setOnFocusChangeListener(new ChatFocusChangeListener(this));
        // Registered before ChatInputWatcher; TextView calls its watchers in the order they were
        // added.
        TextSanitizer.addInvalidCharWatcher(inputEdit);
        inputEdit.addTextChangedListener(new ChatInputWatcher(this));

        WorkTimeGridView fileGrid = (WorkTimeGridView) findViewById(R.id.file_bar_grid_view);
        ChatFileAdapter fileAdapter = new ChatFileAdapter(this);
        fileGrid.setAdapter(fileAdapter);
        // createFileBarItems returns at most two items, so the grid shows no more than two
        // options.
        fileAdapter.setItems(createFileBarItems());
        fileGrid.setOnItemClickListener(new ChatMenuItemClickListener(this));

        refreshListView = (PullToRefreshListView) findViewById(R.id.chat_pull_to_refresh_list_view);
        refreshListView.setOnRefreshListener(new ChatPullRefreshListener(this));

        // A null or empty title becomes "" before it reaches the adapter.
        String orderName = TextUtils.isEmpty(title) ? "" : title;
        chatAdapter = new ChatListAdapter(this, orderName);
        chatAdapter.setItemClickListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(chatAdapter);
        listView.setOnTouchListener(new ChatTouchListener(this));

        setupLayoutListener();

        // Puts the list in its refreshing state without scrolling to the header. The refresh
        // listener is attached above, before this call.
        refreshListView.setRefreshing(false);
    }

    private void setupLayoutListener() {
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.chat_container);
        ViewTreeObserver observer = layout.getViewTreeObserver();
        // A global layout listener fires on every layout pass of the container, including when the
        // soft keyboard resizes it.
        observer.addOnGlobalLayoutListener(new ChatKeyboardLayoutListener(this, layout));
    }

    private void setupTitleBar() {
        setTitleText(TextUtils.isEmpty(title) ? "" : title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);
        getRightTextButton().setOnClickListener(this);

        // With 203 the right text is set and then hidden; with 208 it is only hidden. Any other
        // value leaves the right button visible with its default text.
        switch (activityFrom) {
            case 203:
                setRightButtonTextRes(R.string.chat_right_title);
                getRightTextButton().setVisibility(View.GONE);
                break;

            case 208:
                getRightTextButton().setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    private void sendMessage() {
        // canSend is cleared before the checks, so every early return has to restore it, or the
        // send button stays dead.
        canSend = false;
        final String msg = inputEdit.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            canSend = true;
            return;
        }

        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            canSend = true;
            return;
        }

        // Type "1" marks plain text, while sendArticles uses "1001" for education cards. The raw
        // text is also handed to the callback.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", conversationId);
        params.put("type", "1");
        params.put("content", msg);

        chatApi.replyConsult(TAG, params, new ChatTextSendCallback(this, msg));
    }

    /**
     * A new launcher is made on each call and replaces the old one; onActivityResult forwards
     * request 701 only to the latest launcher.
     */
    final void openFileSelector() {
        PbStatReporter.report("020205");
        fileSelector = new ImagePickerLauncher(this);
        fileSelector.setListener(new ChatPicUploadCallback(this));
        fileSelector.launchPicker();
    }

    final void uploadImage(String url) {
        ImageUploader.getInstance().uploadImage(url, new ChatImageUploadCallback(this));
    }

    /**
     * Both the patient id and the certification check must pass. Request code 204 is the one
     * onActivityResult reads back as a list of chosen articles.
     */
    final void openPatientCenter() {
        PbStatReporter.report("020204");
        if (TextUtils.isEmpty(patientId)) {
            ToastUtil.getInstance().show("没有patientId");
            return;
        }

        if (!CertificationUtil.getInstance().isCertificated()) {
            ToastUtil.getInstance().showRes(R.string.patient_not_work);
            return;
        }

        Intent intent = new Intent(this, MyPatientCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("activity_from", 204);
        bundle.putString("patient_list_id", patientId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 204);
    }

    /**
     * 文件栏只显示前两个选项
     */
    private List<FileIconModel> createFileBarItems() {
        // The two icon arrays and the chat_file_option strings are parallel: index i of each forms
        // one item.
        int[] iconNormal = {
                R.drawable.im_file_bar_pic_normal,
                R.drawable.im_file_bar_care_normal,
                R.drawable.im_file_bar_remind_normal,
                R.drawable.im_file_bar_record_normal,
        };
        int[] iconPressed = {
                R.drawable.im_file_bar_pic_press,
                R.drawable.im_file_bar_care_press,
                R.drawable.im_file_bar_remind_press,
                R.drawable.im_file_bar_record_press,
        };
        String[] texts = getResources().getStringArray(R.array.chat_file_option);

        List<FileIconModel> mGridData = new ArrayList<FileIconModel>();
        // The size is the smallest of the three lengths, so a shorter string array is never
        // indexed past its end. For example, 4 icons and 3 texts build 3 items.
        int size = Math.min(iconNormal.length, iconPressed.length);
        size = Math.min(size, texts.length);
        for (int i = 0; i < size; i++) {
            FileIconModel item = new FileIconModel();
            item.mTextRes = texts[i];
            item.mIconNormalRes = iconNormal[i];
            item.mIconPressedRes = iconPressed[i];
            mGridData.add(item);
        }

        // Only the first two items are returned. If 4 are built, subList(0, 2) is returned, a view
        // backed by mGridData; if 1 is built, the list is returned as is.
        return mGridData.size() > 2 ? mGridData.subList(0, 2) : mGridData;
    }

    public void onPatientInfoClick() {

    }

    // 关闭本页面并返回某个结果给上一级页面
    private void finishWithResult() {
        PbStatReporter.report("020201");
        Intent intent = new Intent();
        // The result code is activityFrom rather than a fixed code. With the default of -1 the
        // caller reads it as RESULT_OK, which is -1.
        setResult(activityFrom, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finishWithResult();
                break;
            case R.id.txt_right:
                onPatientInfoClick();
                break;
            case R.id.bottom_input_add:
                toggleFileBar();
                break;
            case R.id.chat_send_btn:
                // Taps that arrive while canSend is false are dropped.
                if (canSend) {
                    sendMessage();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, ChatListModel.ChatData chatData) {
        // A null item is ignored. Only a card with a non-empty eduUrl opens a web page, and only
        // when the network is up.
        if (chatData != null) {
            String url = chatData.patientEdu.eduUrl;
            if (TextUtils.isEmpty(url)) {
                ToastUtil.getInstance().showRes(R.string.chat_card_click_exception);
                return;
            }

            // 点击宣教卡片的宣教内容
            if (Tools.isNetworkAvailable()) {
                String title = getResources().getString(R.string.chat_card_title);
                BaseWebviewActivity.startWebview(this, "activity_chat", title, url);
            } else {
                ToastUtil.getInstance().showRes(R.string.common_no_network);
            }
        }
    }

    /**
     * 从服务器拉取最新聊天记录
     */
    private void loadLatestMessages() {
        // When offline it skips without a toast, since it runs on every polling tick.
        if (Tools.isNetworkAvailable()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("orderId", conversationId);
            chatApi.fetchConsultList(TAG, params, new ChatHistoryCallback(this));
        }
    }

    final void loadMoreMessages() {
        // Both early exits post ChatStopLoadingTask 500 ms later on the main handler, because no
        // request is made here that could end the refresh.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            DoctorApplication.getInstance().getMainHandler().postDelayed(new ChatStopLoadingTask(this), 500);
            return;
        }

        if (lastMsgId.equals("0")) {
            // lastMsgId为0表示没有更多消息
            ToastUtil.getInstance().showRes(R.string.no_more_data);
            DoctorApplication.getInstance().getMainHandler().postDelayed(new ChatStopLoadingTask(this), 500);
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", conversationId);
        // "-1" fetches the first page with no cursor. Any other value except "0", which returned
        // above, is sent as the cursor.
        if (!lastMsgId.equals("-1")) {
            params.put("lastMsgId", lastMsgId);
        }
        chatApi.fetchConsultList(TAG, params, new ChatHistoryAppendCallback(this));
    }

    final void renderChatList(final ChatListModel listModel, final boolean refresh) {
        // The size is read on the calling thread before posting, so listModel.chatList.data must
        // not be null here.
        final int size = listModel.chatList.data.size();
        runOnUiThread(new ChatListUpdateTask(this, listModel, refresh, size));
    }

    final void stopRefreshOnUi() {
        runOnUiThread(new ChatStopRefreshTask(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // A null data intent returns before the switch, so every case is dropped when no intent
        // comes back, including picker request 701.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 204:
                // 选择宣教添加成功
                List<ArticleModel.ArticleInfo> dataList = (List<ArticleModel.ArticleInfo>) data.getSerializableExtra("activity_object");
                if (dataList != null) {
                    sendArticles(dataList);
                }
                break;

            case 206:
                finishWithResult();
                break;

            // Fills the input with the returned string and puts the cursor at its end. A missing
            // string becomes "" and clears the input.
            case 2600:
                String content = data.getStringExtra("string");
                if (content == null) {
                    content = "";
                }
                inputEdit.setText(content);
                inputEdit.setSelection(content.length());
                break;

            case 701:
                // Forwarded only on RESULT_OK, and only after openFileSelector has created a
                // launcher.
                if (resultCode == RESULT_OK && fileSelector != null) {
                    fileSelector.onActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
                break;
        }
    }

    private void sendArticles(List<ArticleModel.ArticleInfo> dataList) {
        if (ListUtils.isEmpty(dataList)) {
            ToastUtil.getInstance().show("dataList为空");
            return;
        }

        // Sends one replyConsult per article, each with its own callback holding that article's
        // fields; the requests are not chained.
        for (ArticleModel.ArticleInfo item : dataList) {
            final String title = item.title;
            final String url = item.linkUrl;
            final String eduId = String.valueOf(item.id);
            final String content = item.intro;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("orderId", conversationId);
            params.put("type", "1001");
            params.put("eduTitle", title);
            params.put("eduUrl", url);
            params.put("eduId", eduId);
            params.put("eduContent", content);

            chatApi.replyConsult(TAG, params, new PatientEduSendCallback(this, content, eduId, title, url));
        }
    }

    private void toggleFileBar() {
        PbStatReporter.report("020202");
        // The keyboard is hidden and focus cleared first, so the keyboard and the file bar are not
        // both open.
        hideSoftInput();
        inputEdit.clearFocus();
        if (fileBarShown) {
            bottomFileBar.setVisibility(View.GONE);
        } else {
            bottomFileBar.setVisibility(View.VISIBLE);
            if (listView != null && chatAdapter != null) {
                Handler handler = listView.getHandler();
                // The scroll is posted 100 ms later through the list's handler, so it runs after
                // the newly shown bar has been laid out.
                handler.postDelayed(new ChatScrollToBottomTask(this), 100);
            }
        }
        fileBarShown = !fileBarShown;
    }

    final void hideSoftInput() {
        if (isInputMethodActive()) {
            KeyboardUtils.showOrHideKeyboardDelayed(inputEdit, false);
        }
    }

    final void hideFileBar() {
        // Does nothing while the bar is hidden, so callers may call it at any time.
        if (fileBarShown) {
            bottomFileBar.setVisibility(View.GONE);
            fileBarShown = !fileBarShown;
        }
    }

    /**
     * Every polling tick reloads the latest messages.
     */
    @Override
    protected void doLoopRequest() {
        loadLatestMessages();
    }
}
