/*
 * Screen for writing or editing a patient education article, with a title field and a rich-text
 * editor hosted in a WebView. onCreate reads the intent extras first, because the page name, title
 * bar, view setup and the decision to load an existing article all depend on articleId and
 * articleType. The editor is built after findViews because it needs contentWebView and
 * errorMessage. When articleId is positive the article is fetched through the presenter, and
 * fillArticle fills the views from an EduArticle. Listener and callback classes are given the
 * activity and work through its package-visible fields and methods; onDestroy cancels pending
 * presenter requests and clears the window's views.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.models.EduArticle;
import com.baidu.doctor.network.PatientEduPresenter;
import com.baidu.doctordatasdk.log.Logger;
import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.TextViewToolbar;
import com.github.mr5.icarus.button.TextViewButton;
import com.github.mr5.icarus.entity.Options;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PatientEduInputActivity extends BaseTitleActivity {

    /**
     * Opens the editor on an existing article. A non-positive id, or an article type other than 0
     * or -1, shows an error toast and starts nothing.
     */
    public static void startWithId(Context ctx, long articleId, int articleType) {
        if (articleId <= 0) {
            showToastById(R.string.error_params);
        } else if (!isValidArticleType(articleType)) {
            showToastById(R.string.error_params);

        } else {
            Intent intent = new Intent(ctx, PatientEduInputActivity.class);
            intent.putExtra("key_article_id", articleId);
            intent.putExtra("key_article_type", articleType);
            ctx.startActivity(intent);
        }
    }

    /**
     * Opens the editor in create mode. No id extra is added, so readIntentExtras falls back to -1
     * and isEditMode returns false.
     */
    public static void startWithType(Context ctx, int articleType) {
        if (!isValidArticleType(articleType)) {
            showToastById(R.string.error_params);
            return;
        }

        Intent intent = new Intent(ctx, PatientEduInputActivity.class);
        intent.putExtra("key_article_type", articleType);
        ctx.startActivity(intent);
    }

    /**
     * Works like startWithType but also stores the caller code in "activity_from".
     * exitToPreviousPage compares that code with 902 to decide whether simply finishing is enough.
     */
    public static void startWithFrom(Context ctx, int articleType, int from) {
        if (!isValidArticleType(articleType)) {
            showToastById(R.string.error_params);
            return;
        }

        Intent intent = new Intent(ctx, PatientEduInputActivity.class);
        intent.putExtra("key_article_type", articleType);
        intent.putExtra("activity_from", from);
        ctx.startActivity(intent);
    }

    /**
     * Only 0 and -1 pass. Type 0 preselects the hj radio button and the "done" label; -1
     * preselects kp and the "next" label.
     */
    private static boolean isValidArticleType(int articleType) {
        return articleType == 0
                || articleType == -1;
    }

    int activityFrom;
    FrameLayout bottomPanel;
    Button rightButton;
    LinearLayout topLayout;
    EditText titleEditText;
    WebView contentWebView;
    Icarus editor;
    ImageView uploadButton;

    private ImageView hideKeyboardButton;
    private RadioGroup articleTypeGroup;
    private RadioButton hjRadioButton;
    private RadioButton kpRadioButton;
    private FrameLayout errorPageLayout;
    private ImageView errorIcon;
    private TextView errorMessage;

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * IdentityHashMap compares keys by reference, so two equal but distinct String objects are
     * kept as separate entries.
     */
    Map<String, String> identityMap = new IdentityHashMap<>();

    /**
     * Positive only for an existing article. Both the default 0 and the -1 intent fallback mean
     * create mode.
     */
    long articleId = 0;
    int articleType = 0;
    /**
     * fillArticle replaces the whole list with the labels parsed from the loaded article.
     */
    List<String> labels = new ArrayList<>();
    PatientEduPresenter articleRepository;
    private CommonConfirmDialog confirmDialog;

    public PatientEduInputActivity() {
        articleRepository = new PatientEduPresenter();
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_data_input);

        readIntentExtras();
        initPageName();
        setupTitleBar();
        findViews();

        setupEditor();

        bindListeners();

        // The load starts last, so the views and the editor already exist before any load result
        // arrives.
        if (isEditMode()) {
            loadArticleContent();
        }
    }

    private void initPageName() {
        if (isEditMode()) {
            // In edit mode type 0 is tracked as "article_edit" and any other type as
            // "authority_edit"; create mode ignores the type.
            if (articleType == 0) {
                setPageName("article_edit");
            } else {
                setPageName("authority_edit");
            }
        } else {
            setPageName("create_article");
        }
    }

    final boolean isEditMode() {
        return articleId > 0;
    }

    private void loadArticleContent() {
        showLoading(getString(R.string.progressMsg));
        articleRepository.loadArticle(articleId, articleType, new EduArticleLoadCallback(this));
    }

    void fillArticle(EduArticle article) {
        labels = com.baidu.doctor.utils.JsonArrayUtil.parseJsonStringList(article.getLabels());
        titleEditText.setText(article.getTitle());
        editor.setContent(article.getContent());

        // Only the radio button that matches the loaded type stays visible, so an existing
        // article's type cannot be switched. Type 0 keeps hj; any other value keeps kp.
        if (article.getType() == 0) {
            hjRadioButton.setChecked(true);
            kpRadioButton.setVisibility(View.GONE);

        } else {
            kpRadioButton.setChecked(true);
            hjRadioButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-network overlay with its icon and message. hideErrorPage hides only the
     * container and leaves the children's visibility as it was.
     */
    final void showErrorPage() {
        errorPageLayout.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        errorIcon.setImageResource(R.drawable.none_patient_center);
        errorMessage.setText(getString(R.string.common_no_network));
    }

    final void hideErrorPage() {
        errorPageLayout.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id defaults to -1, which isEditMode treats as create mode, and a missing
            // type defaults to 0. With a null intent the fields keep their initial values, so
            // activityFrom stays 0.
            articleId = intent.getLongExtra("key_article_id", -1);
            articleType = intent.getIntExtra("key_article_type", 0);
            activityFrom = intent.getIntExtra("activity_from", -1);
        }
    }

    private void setupEditor() {
        Options options = new Options();
        options.setPlaceholder(getString(R.string.place_holder_rich_text));
        // Sets, for each of img, iframe and a, which attributes the editor keeps in its HTML.
        options.addAllowedAttributes("img", Arrays.asList("data-type", "data-id", "class", "src", "alt", "width", "height", "data-non-image"));
        options.addAllowedAttributes("iframe", Arrays.asList("data-type", "data-id", "class", "src", "width", "height"));
        options.addAllowedAttributes("a", Arrays.asList("data-type", "data-id", "class", "href", "target", "title"));

        TextViewToolbar toolbar = new TextViewToolbar();

        editor = new Icarus(toolbar, options, contentWebView);

        // Pre-Lollipop devices get an extra "image" toolbar button with an image popover, both
        // built on errorMessage. That is why findViews must run before setupEditor.
        if (Icarus.lowerLollipop()) {
            TextViewButton textViewButton = new TextViewButton(errorMessage, editor);
            textViewButton.setName("image");
            textViewButton.setPopover(new com.baidu.doctor.utils.popover.ImagePopover(errorMessage, editor));
            toolbar.addButton(textViewButton);
        }

        // render is called only after every toolbar button has been added.
        editor.render();
    }

    private void findViews() {
        titleEditText = (EditText) findViewById(R.id.id_et_title);
        contentWebView = (WebView) findViewById(R.id.id_webview_content);
        uploadButton = (ImageView) findViewById(R.id.id_iv_upload);
        bottomPanel = (FrameLayout) findViewById(R.id.id_fl_panel_bottom);
        topLayout = (LinearLayout) findViewById(R.id.id_ll_top);

        articleTypeGroup = (RadioGroup) findViewById(R.id.id_rg_article_type);
        hjRadioButton = (RadioButton) findViewById(R.id.id_rb_type_hj);
        kpRadioButton = (RadioButton) findViewById(R.id.id_rb_type_kp);
        errorPageLayout = (FrameLayout) findViewById(R.id.id_fr_error_page);
        errorIcon = (ImageView) findViewById(R.id.id_iv_icon);
        errorMessage = (TextView) findViewById(R.id.id_tv_message);
        hideKeyboardButton = (ImageView) findViewById(R.id.id_iv_hide_keyboard);

        com.baidu.doctor.utils.TextSanitizer.addInvalidCharWatcher(titleEditText);
        // Caps title input at 20 characters, the same limit that isTitleValid checks.
        titleEditText.setFilters(new InputFilter[]{new TitleLengthFilter(this, 20)});

        // In create mode the error overlay is hidden at once and the title gets focus. In edit
        // mode the overlay's state is left to the load flow.
        if (!isEditMode()) {
            errorPageLayout.setVisibility(View.GONE);
            titleEditText.requestFocus();
        }

        // Preselects the type from the intent; fillArticle may later override the choice for an
        // edited article.
        if (articleType == 0) {
            hjRadioButton.setChecked(true);

        } else if (articleType == -1) {
            kpRadioButton.setChecked(true);
        }

        postViewAction(kpRadioButton, 5, 10, 5, 10);
        postViewAction(hjRadioButton, 5, 10, 5, 10);

    }

    private void bindListeners() {
        titleEditText.setOnFocusChangeListener(new TitleFocusListener(this));
        contentWebView.setOnFocusChangeListener(new BottomViewFocusListener(this));
        articleTypeGroup.setOnCheckedChangeListener(new EduTypeCheckedListener(this));
        hideKeyboardButton.setOnClickListener(new ToggleOptionsClickListener(this));

        uploadButton.setOnClickListener(new AddImageClickListener(this));

        View decorView = findViewById(android.R.id.content);
        // The keyboard listener is attached to the content root view rather than to a single
        // input.
        com.baidu.doctor.utils.KeyboardUtils.addKeyboardListener(decorView, new KeyboardStateListener(this));

    }

    private int touchStartY = 0;
    private boolean swipeHandled = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int currentY = (int) event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears the handled flag and records its starting Y.
                swipeHandled = false;
                touchStartY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a touch going down at y=100 and moving to y=125 gives diff 25, which is
                // above 20. If topLayout is gone and the WebView is scrolled to its top, the
                // keyboard is hidden.
                int diff = currentY - touchStartY;

                Logger.debug("edu", "diff = " + diff);

                // Pulling down while the content is scrolled to the top hides the keyboard
                if (diff > 20 && topLayout.getVisibility() == View.GONE && contentWebView.getScrollY() == 0) {
                    hideSoftKeyboard();
                    swipeHandled = true;
                }
                break;
            default:
                break;
        }

        // Once the swipe is handled, this event and every later event of the same gesture are
        // turned into ACTION_CANCEL before dispatch, so child views stop acting on it. The flag
        // resets only on the next ACTION_DOWN.
        if (swipeHandled) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.dispatchTouchEvent(event);
    }

    final void hideSoftKeyboard() {
        View view = getCurrentFocus();
        // When no view has focus, the decor view is used so the keyboard helper always gets a
        // non-null view.
        if (view == null) {
            view = getWindow().getDecorView();
        }

        com.baidu.doctor.utils.KeyboardUtils.showOrHideKeyboard(view, false);
    }

    final void exitToPreviousPage() {
        // Caller code 902 just finishes and returns to whatever launched the editor. Any other
        // code, including the -1 default, opens MyPatientCenterActivity with CLEAR_TOP and
        // SINGLE_TOP, tagged with 414, and then finishes.
        if (activityFrom == 902) {
            finish();
        } else {
            Intent intent = new Intent(this, MyPatientCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intent.putExtra("activity_from", 414);
            startActivity(intent);
            finish();
        }
    }

    boolean isContentValid(String content) {

        // Content that is only a single empty paragraph is treated as empty.
        if (TextUtils.isEmpty(content) || "<p></p>".equals(content)) {
            showToastById(R.string.tip_patient_content_empty);
            return false;
        }

        // The 50000 limit applies to the HTML string length, markup included, not to the visible
        // text.
        if (content.length() > 50000) {
            showToastById(R.string.tip_patient_content_length_too_long);
            return false;
        }

        return true;
    }

    boolean isTitleValid(String title) {
        // Whitespace-only titles are rejected; for example "   " trims to length 0.
        if (TextUtils.isEmpty(title) || title.trim().length() == 0) {
            showToastById(R.string.tip_patient_title_empty);
            return false;
        }

        // The length is counted before trimming, so leading and trailing spaces count toward the
        // 20.
        if (title.length() > 20) {
            showToastById(R.string.tip_patient_title_length_too_long);
            return false;
        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("edu", "requestCode= " + requestCode + " , resultCode = " + resultCode);

        // Only results for request code 1 with RESULT_OK are handled. The picked image's path
        // arrives in the "big" extra, and an empty path shows an error toast instead of starting
        // an upload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String bigPath = data.getStringExtra("big");

            Logger.debug("edu", "bigpath = " + bigPath);

            if (TextUtils.isEmpty(bigPath)) {
                showToastById(R.string.chat_pic_select_error);
            } else {
                uploadImage(bigPath);
            }

        }

    }

    private void uploadImage(String bigPath) {
        showLoadingById(R.string.progress_upload);
        // The loading indicator is shown before the upload starts, and ImageUploadCallback
        // receives the local path along with the activity.
        articleRepository.uploadImage(bigPath, new ImageUploadCallback(this, bigPath));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {

        // Only the title is checked right away. With an empty title the editor content is fetched
        // asynchronously, and EditorContentCallback handles the result.
        boolean unsaved = !TextUtils.isEmpty(titleEditText.getText().toString());
        if (unsaved) {
            showExitConfirm();

        } else {
            editor.getContent(new EditorContentCallback(this));
        }
    }

    final void showExitConfirm() {
        // The dialog is kept in a field so that onDestroy can dismiss it if it is still showing.
        confirmDialog = new CommonConfirmDialog(PatientEduInputActivity.this);
        CommonConfirmDialog dialog = confirmDialog;
        if (isEditMode()) {
            dialog.setTitle(getResources().getString(R.string.tip_article_edit_not_save));

        } else {
            dialog.setTitle(getResources().getString(R.string.tip_article_input_not_save));
        }

        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setOkText(getResources().getString(R.string.ok));
        dialog.setListener(new ConfirmDialogCallback(this, dialog));
        dialog.show();
    }

    private void setupTitleBar() {
        if (isEditMode()) {
            setTitle(R.string.title_article_edit);
        } else {
            setTitle(R.string.patient_data_input_title);
        }
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new InputBackClickListener(this));

        rightButton = (Button) findViewById(R.id.id_btn_right_solid_white);
        rightButton.setVisibility(View.VISIBLE);
        // Type -1 labels the button "next" and every other type "done"; both labels use the same
        // SaveArticleClickListener.
        if (articleType == -1) {
            rightButton.setText(getString(R.string.common_btn_next));

        } else {
            rightButton.setText(getString(R.string.common_btn_done));
        }
        rightButton.setOnClickListener(new SaveArticleClickListener(this));
    }

    /**
     * postHideAction posts ShowProgressRunnable, and postShowAction posts DismissProgressRunnable.
     * Both run on the main looper through the shared handler.
     */
    final void postHideAction() {
        handler.post(new ShowProgressRunnable(this));
    }

    final void postShowAction() {
        handler.post(new DismissProgressRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed and cleared only while it is still showing and owned by this
        // activity.
        if (confirmDialog != null && confirmDialog.isShowing() && confirmDialog.getOwnerActivity() == this) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        // Pending presenter requests are cancelled once the activity is destroyed.
        articleRepository.cancelRequests();

        // Removing every child of the decor view detaches the WebView and the other views from the
        // window.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
    }

}
