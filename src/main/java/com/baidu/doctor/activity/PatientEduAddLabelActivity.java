/*
 * Lets the user choose labels for a patient-education article and save them. The launch extras set
 * one of two modes: with an article id it edits the labels of an existing article, otherwise it
 * needs a full article object, whose current labels are shown as already chosen. onCreate reads
 * the extras first and closes the screen if they fail, then builds the title bar, views,
 * chosen-label adapter and candidate-label adapter, and finally loads the candidates through
 * labelService. saveLabels sends the labels for articleId and saveArticle sends the whole article;
 * onDestroy cancels pending service requests and closes an input dialog that is still open.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.InputDialog;
import com.baidu.doctor.models.EduArticle;
import com.baidu.doctor.network.PatientEduPresenter;
import com.baidu.doctor.utils.JsonArrayUtil;
import com.baidu.doctor.views.label.LabelAdapter;
import com.baidu.doctor.views.label.LabelFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientEduAddLabelActivity extends BaseTitleActivity {

    long articleId;

    InputDialog inputDialog;
    List<String> chosenLabels = new ArrayList<String>();
    List<String> candidateLabels = new ArrayList<String>();

    LabelFlowLayout labelListLayout;
    private LabelFlowLayout labelChooseLayout;
    LabelAdapter chosenAdapter;
    LabelAdapter listAdapter;

    int activityFrom;
    EduArticle article;
    PatientEduPresenter labelService = new PatientEduPresenter();
    Context context;

        // 保存按钮
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_edu_add_label);
        context = this;

        // The chosen list starts with one entry from a string resource before any real label, and
        // that entry counts toward the limit in checkLabelCount.
        chosenLabels.add(getString(R.string.title_patient_edu_add_label));

        if (!readExtras()) {
            finish();
            return;
        }

        initPageName();
        initTitleBar();
        // 初始化View
        initViews();
        // 初始化已选标签
        initChosenLabels();
        // 初始化Listadapter
        initListAdapter();
        loadData();
    }

    private void initPageName() {
        setPageName("artilce_label_add");
    }


    private void loadData() {
        showLoading(getString(R.string.progress_loading));
        labelService.loadLabels(new EduLabelCallback(this));
    }

    /**
     * Validates before launching: an article missing its title or content shows an error toast and
     * nothing starts.
     */
    public static void startWithArticle(Context context, EduArticle article, int activityFrom) {
        if (!isArticleValid(article)) {
            showToast(context.getString(R.string.error_params));
            return;
        }
        Intent intent = new Intent(context, PatientEduAddLabelActivity.class);
        intent.putExtra("key_edu_article", article);
        intent.putExtra("activity_from", activityFrom);
        context.startActivity(intent);
    }

    public static void startWithArticleId(Context context, long articleId) {
        // Negative ids are refused, while 0 is accepted; readExtras treats only -1 as a missing
        // id.
        if (articleId < 0) {
            showToast(context.getString(R.string.error_params));
            return;
        }
        Intent intent = new Intent(context, PatientEduAddLabelActivity.class);
        intent.putExtra("key_edu_article_id", articleId);
        context.startActivity(intent);
    }

    private boolean readExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        Serializable serializableArticle = intent.getSerializableExtra("key_edu_article");
        activityFrom = intent.getIntExtra("activity_from", -1);
        articleId = intent.getLongExtra("key_edu_article_id", -1);

        // An id takes priority: when both extras are present the article object is ignored and
        // article stays null.
        if (articleId != -1) {
            return true;
        } else if (serializableArticle != null && serializableArticle instanceof Serializable) {
            article = (EduArticle) serializableArticle;
            return isArticleValid(article);
        }

        showToast(getString(R.string.error_params));
        return false;
    }

    private static boolean isArticleValid(EduArticle article) {
        if (article == null && !(article instanceof Serializable)) {
            return false;
        }
        String title = article.getTitle();
        String content = article.getContent();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return false;
        }
        return true;
    }

    private void initListAdapter() {
        listAdapter = new ChooseLabelAdapter(this, context, candidateLabels);
        labelListLayout.setAdapter(listAdapter);
    }

    /**
     * Refuses another label and shows a toast once the chosen list holds 6 or more entries, the
     * first being the entry added in onCreate; for example, with 6 entries the next label is
     * refused.
     */
    final boolean checkLabelCount() {
        if (chosenLabels.size() >= 6) {
            showToast(getString(R.string.tip_article_label_count_max));
            return false;
        }
        return true;
    }

    private void initChosenLabels() {
        // Only article mode adds the article's existing labels, parsed by
        // JsonArrayUtil.parseJsonStringList; article is null in edit mode, so this check also
        // keeps getLabels from being called on null.
        if (!isEditMode()) {
            chosenLabels.addAll(JsonArrayUtil.parseJsonStringList(article.getLabels()));
        }
        chosenAdapter = new EditLabelAdapter(this, context, chosenLabels);
        labelChooseLayout.setAdapter(chosenAdapter);
    }

    private void initViews() {
        labelChooseLayout = (LabelFlowLayout) findViewById(R.id.id_fl_choose);
        labelListLayout = (LabelFlowLayout) findViewById(R.id.id_fl_list);

        // Input is capped at 10 characters, and the entered text goes to LabelInputCallback, which
        // is given this activity.
        inputDialog = new InputDialog.Builder()
                .setTitle(getString(R.string.title_dialog_article_label))
                .setHint(getString(R.string.title_dialog_article_input_hint))
                .setMaxLength(10)
                .setListener(new LabelInputCallback(this))
                .build(context);
    }

    private void initTitleBar() {
        setTitle(R.string.title_patient_edu_add_label);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new AddLabelBackClickListener(this));
        saveButton = (Button) findViewById(R.id.id_btn_right_solid_white);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getString(R.string.common_btn_publish));
        saveButton.setOnClickListener(new AddLabelDoneClickListener(this));
    }

    void saveLabels(List<String> labels) {
        showLoading(getString(R.string.progress_loading));
        labelService.updateArticleLabels(articleId, labels, new SaveLabelsCallback(this));
    }

    final void saveArticle() {
        showLoading(getString(R.string.progress_loading));
        labelService.saveArticle(article, new ArticleSaveCallback(this));
    }

    /**
     * Edit mode means the screen was launched with an article id; -1 is the value readExtras gets
     * when that extra is absent.
     */
    final boolean isEditMode() {
        return articleId != -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending requests here keeps their callbacks from acting on a destroyed
        // screen, and dismissing the dialog keeps its window from outliving the activity.
        labelService.cancelRequests();
        if (inputDialog != null && inputDialog.isShowing()
                && inputDialog.getOwnerActivity() == this) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }
}
