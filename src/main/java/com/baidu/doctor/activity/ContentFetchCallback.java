/*
 * Runs on the editor's content when saving: it reads the content field from the JSON, validates
 * title then content, swaps local image names for their uploaded URLs, and then submits directly,
 * moves on to the label page, or asks for an article type. The path depends on articleType, which
 * EduTypeCheckedListener sets.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.models.EduArticle;
import com.baidu.doctor.utils.JsonArrayUtil;
import com.baidu.doctor.utils.TextSanitizer;
import com.github.mr5.icarus.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.doctordatasdk.log.Logger;

class ContentFetchCallback implements Callback {

    final SaveArticleClickListener outer;

    ContentFetchCallback(SaveArticleClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run(String value) {
        String title = outer.activity.titleEditText.getText().toString();

        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(value);
            // If value is not a JSON object or has no content field, the exception is swallowed
            // and content stays empty for isContentValid to judge.
            content = jsonObject.getString("content");
        } catch (JSONException e) {

        }
        Logger.debug("edu", "content =  " + content);
        // Content is sanitized and checked only after the title passes, so with both invalid only
        // the title check runs.
        boolean titleSuccess = outer.activity.isTitleValid(title);
        boolean contentSuccess = false;
        if (titleSuccess) {
            if (content != null) {
                // Sanitizing before validation means the check and the saved text both see the
                // cleaned content.
                content = TextSanitizer.removeInvalidChars(content);
            }
            contentSuccess = outer.activity.isContentValid(content);
        }
        // Example: with identityMap {img_a -> u1}, content containing img_a is saved with u1 in
        // its place; names with no entry stay as they are.
        if (titleSuccess && contentSuccess) {
            // 把本地图片标识替换为上传后的地址
            for (String key : outer.activity.identityMap.keySet()) {
                // Each local name and each URL is used as literal text.
                content = content.replace(key, outer.activity.identityMap.get(key));
            }
            Logger.debug("edu", "content = " + content);
            // 0 saves at once, -1 defers saving to the label page, and any other value means no
            // type was picked.
            if (outer.activity.articleType == 0) {
                EduArticle article = new EduArticle();
                article.setId(outer.activity.articleId);
                article.setTitle(title);
                article.setContent(content);
                article.setType(0);
                // Pairs with the postShowAction that ArticleSubmitCallback runs on both success
                // and error.
                outer.activity.postHideAction();
                outer.activity.articleRepository.saveArticle(article, new ArticleSubmitCallback(this));
            } else if (outer.activity.articleType == -1) {
                EduArticle article = new EduArticle();
                article.setId(outer.activity.articleId);
                article.setTitle(title);
                article.setContent(content);
                // The article is not saved here; PatientEduAddLabelActivity saves it once labels
                // are chosen, through AddLabelDoneClickListener.
                article.setLabels(JsonArrayUtil.toJsonString(outer.activity.labels));
                PatientEduAddLabelActivity
                        .startWithArticle(outer.activity, article, outer.activity.activityFrom);
            } else {
                BaseActivity.showToast(outer.activity.getString(R.string.tip_choose_article_type));
            }
        }
    }
}
