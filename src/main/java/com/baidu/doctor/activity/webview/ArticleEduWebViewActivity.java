/*
 * Shows an article in a web view and, depending on a show type passed in the launch intent, offers
 * a popup menu on the right button. launch packs the title, URL, article id, type and show-type
 * ordinal into the intent. onCreate reads them back, finishes with a toast when the id is missing,
 * and otherwise picks the page name and builds the matching menu. The menu listener classes
 * receive this activity, whose package-visible actions send the article, add a label or post the
 * id for conversion.
 */
package com.baidu.doctor.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientEduAddLabelActivity;
import com.baidu.doctor.activity.PatientEducationSendActivity;
import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctor.views.MenuPopupWindow;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.extramodel.ArticleIdModel;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.foundation.pbstat.core.PbStat;
import com.common.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleEduWebViewActivity extends BaseWebviewActivity {

    public static final String TAG = ArticleEduWebViewActivity.class.getSimpleName();
    /**
     * Created by applyShowType only for the menu-bearing show types; it stays null for
     * ARTICLE_NONE and AUTHORITY_NONE.
     */
    private MenuPopupWindow popupMenu;

    private ImageButton rightButton;

    /**
     * Order matters: launch passes an int that onCreate uses as an index into values(), so
     * reordering entries changes which menu a caller gets.
     */
    public enum ShowType {
        ARTICLE_NONE,          //不可见
        ARTICLE_SEND,          //可发送
        ARTICLE_ALL,
        AUTHORITY_NONE,
        AUTHORITY_ING,         //审查中
        AUTHORITY_REJECT,      //审查--未通过
        AUTHORITY_ALL,;
    }

    long articleId;
    /**
     * 0 selects the article_view page name; any other value, including the default -1, selects
     * authority_view.
     */
    int articleType;
    private ShowType showType;

    /**
     * showType must be a valid ShowType ordinal from 0 to 6, because onCreate indexes values()
     * with it; the result comes back under the caller's request code.
     */
    public static void launch(Activity activity, int request, int showType, String title, String url, long id, int type) {
        Intent intent = new Intent(activity, ArticleEduWebViewActivity.class);
        intent.putExtra("webview_from", "");
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_link", url);
        intent.putExtra("key_article_id", id);
        intent.putExtra("key_article_type", type);
        intent.putExtra("key_show_type", showType);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int tempShowType = intent.getIntExtra("key_show_type", 0);
        // -1 marks a missing id, which hasArticleId rejects.
        articleId = intent.getLongExtra("key_article_id", -1);
        articleType = intent.getIntExtra("key_article_type", -1);
        // An out-of-range int throws ArrayIndexOutOfBoundsException here; a missing extra defaults
        // to 0, which is ARTICLE_NONE.
        showType = ShowType.values()[tempShowType];
        Logger.debug("dev", "mShowType = " + showType + " , mId = " + articleId + " , mType = " + articleType);

        // With no id, finish is requested before the toast, and neither the page name nor the menu
        // is set up.
        if (!hasArticleId()) {
            finish();
            showToastById(R.string.article_error);
        } else {
            setupPageName();
            applyShowType(showType);
        }
    }

    private void setupPageName() {
        if (articleType == 0) {
            setPageName("article_view");
        } else {
            setPageName("authority_view");
        }
    }

    private boolean hasArticleId() {
        return articleId != -1;
    }

    @Override
    protected void setupRightButton() {
        // 设置 rightbutton
        setRightButtonIcon(R.drawable.more);
        rightButton = getRightButton();
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);

            // Assumes the parent layout supplies MarginLayoutParams, as the cast throws
            // ClassCastException otherwise; margins and padding are then both reset to 0.
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
            margin.setMargins(0, 0, 0, 0);
            rightButton.setLayoutParams(margin);
            rightButton.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Widths are dp values passed to Tools.dpToPx. 114 is used for the single send entry, 146 for
     * the article menu and 130 for the authority menus.
     */
    private void applyShowType(ShowType showType) {
        // A null show type hides the right button and leaves popupMenu unset.
        if (showType == null) {
            hideRightButton2();
            return;
        }
        switch (showType) {
            case ARTICLE_SEND:
                popupMenu = new MenuPopupWindow(this, Tools.dpToPx(this, 114));
                setupArticleSendButtons();
                break;
            case ARTICLE_ALL:
                popupMenu = new MenuPopupWindow(this, Tools.dpToPx(this, 146));
                setupArticleAllButtons();
                break;
            case AUTHORITY_ING:
                popupMenu = new MenuPopupWindow(this, Tools.dpToPx(this, 130));
                setupAuthorityIngButtons();
                break;
            case AUTHORITY_REJECT:
                popupMenu = new MenuPopupWindow(this, Tools.dpToPx(this, 130));
                setupAuthorityRejectButtons();
                break;
            case AUTHORITY_ALL:
                popupMenu = new MenuPopupWindow(this, Tools.dpToPx(this, 130));
                setupAuthorityAllButtons();
                break;
            // INVISIBLE rather than GONE, so the button keeps its layout space while no menu is
            // created.
            case AUTHORITY_NONE:
                rightButton.setVisibility(View.INVISIBLE);
                break;
            case ARTICLE_NONE:
                rightButton.setVisibility(View.INVISIBLE);
                break;
            default:
                popupMenu = new MenuPopupWindow(this, Tools.dpToPx(this, 114));
                hideRightButton2();
                break;
        }
    }

    /**
     * AUTHORITY_ALL menu: three entries from authority_right_btn, added in array order; an array
     * with fewer than three titles hides the button instead.
     */
    private void setupAuthorityAllButtons() {
        String[] rightTitles = getResources().getStringArray(R.array.authority_right_btn);
        popupMenu.clearItems();
        if (rightTitles.length < 3) {
            hideRightButton2();
        } else {
            popupMenu.addItem(new IconTextItem(this, rightTitles[0], R.drawable.icon_hj));
            popupMenu.addItem(new IconTextItem(this, rightTitles[1], R.drawable.icon_send));
            popupMenu.addItem(new IconTextItem(this, rightTitles[2], R.drawable.icon_edit));
            popupMenu.setItemClickListener(new ArticleEduOptionsListener(this));
        }
    }

    /**
     * AUTHORITY_REJECT menu with the same three entries as setupAuthorityAllButtons, but handled by
     * ArticleEduAltOptionsListener.
     */
    private void setupAuthorityRejectButtons() {
        String[] rightTitles = getResources().getStringArray(R.array.authority_right_btn);
        popupMenu.clearItems();
        if (rightTitles.length < 3) {
            hideRightButton2();
        } else {
            popupMenu.addItem(new IconTextItem(this, rightTitles[0], R.drawable.icon_hj));
            popupMenu.addItem(new IconTextItem(this, rightTitles[1], R.drawable.icon_send));
            popupMenu.addItem(new IconTextItem(this, rightTitles[2], R.drawable.icon_edit));
            popupMenu.setItemClickListener(new ArticleEduAltOptionsListener(this));
        }

    }

    /**
     * Passes type 1 to startSend, one of the only two values it accepts.
     */
    final void sendToPatient() {
        startSend(1);
    }

    /**
     * Passes type 2 to startSend, the other accepted value.
     */
    final void sendToDoctor() {
        startSend(2);
    }

    /**
     * Logs a PbStat event, then opens PatientEduAddLabelActivity for this articleId; unlike
     * convertToEduArticle, no id check is made here.
     */
    final void addLabel() {
        PbStat.logEvent("010801");
        PatientEduAddLabelActivity.startWithArticleId(this, articleId);
    }

    /**
     * Posts articleId to AUTHARTICLE_TOEDUARTICLE_URL. The reply goes to ArticleSwitchCallback.
     */
    final void convertToEduArticle() {
        PbStat.logEvent("010701");
        // Checks the id again before sending; a missing id gives a toast and no request.
        if (!hasArticleId()) {
            showToastById(R.string.article_error);
        } else {
            showLoading(getResources().getString(R.string.progress_loading));
            new RequestSender.Builder()
                    .setUrl(ApiRequest.AUTHARTICLE_TOEDUARTICLE_URL)
                    .addParam("id", String.valueOf(articleId))
                    .setMethod(2)
                    .build().sendRequest(TAG, ArticleIdModel.class, new ArticleSwitchCallback(this));
        }
    }

    /**
     * AUTHORITY_ING menu: only the first two authority_right_btn entries, so it needs two titles
     * rather than three.
     */
    private void setupAuthorityIngButtons() {
        String[] rightTitles = getResources().getStringArray(R.array.authority_right_btn);
        popupMenu.clearItems();
        if (rightTitles.length < 2) {
            hideRightButton2();
        } else {
            popupMenu.addItem(new IconTextItem(this, rightTitles[0], R.drawable.icon_hj));
            popupMenu.addItem(new IconTextItem(this, rightTitles[1], R.drawable.icon_send));
            popupMenu.setItemClickListener(new ArticleEduMinimalListener(this));
        }
    }

    /**
     * ARTICLE_ALL menu from article_right_btn, with icon_kp first instead of icon_hj; it needs
     * three titles.
     */
    private void setupArticleAllButtons() {
        String[] rightTitles = getResources().getStringArray(R.array.article_right_btn);
        popupMenu.clearItems();
        if (rightTitles.length < 3) {
            hideRightButton2();
        } else {
            popupMenu.addItem(new IconTextItem(this, rightTitles[0], R.drawable.icon_kp));
            popupMenu.addItem(new IconTextItem(this, rightTitles[1], R.drawable.icon_send));
            popupMenu.addItem(new IconTextItem(this, rightTitles[2], R.drawable.icon_edit));
            popupMenu.setItemClickListener(new ArticleEduAltListener(this));
        }
    }

    /**
     * ARTICLE_SEND menu: a single entry taken from index 1 of article_right_btn, so the array
     * still needs two items even though index 0 is skipped.
     */
    private void setupArticleSendButtons() {
        String[] rightTitles = getResources().getStringArray(R.array.article_right_btn);
        popupMenu.clearItems();
        if (rightTitles.length < 2) {
            hideRightButton2();
        } else {
            popupMenu.addItem(new IconTextItem(this, rightTitles[1], R.drawable.icon_send));
            popupMenu.setItemClickListener(new ArticleEduSingleActionListener(this));
        }
    }

    @Override
    protected boolean shouldShowFinishButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before either button is handled.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // The right button toggles the popup, dismissing it when it is showing and
                // otherwise anchoring it to the tapped view; with no menu, as for the NONE types,
                // nothing happens.
                if (popupMenu != null) {
                    if (popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    } else {
                        popupMenu.showAnchoredTo(v);
                    }
                }
                break;
        }
    }

    /**
     * Hides the right button and closes any open popup; the popupMenu object itself is kept.
     */
    private void hideRightButton2() {
        rightButton.setVisibility(View.INVISIBLE);
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // The popup is dismissed on every pause, so it is closed when the user comes back.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        super.onPause();
    }

    /**
     * Builds the PatientEducationSendActivity intent: a one-element list holding articleId as
     * "activity_object", 221 as both "activity_from" and the request code, and the send type.
     * Example: sendToDoctor sends type 2 with the list [articleId].
     */
    private void startSend(int type) {
        if (type != 1 && type != 2) {
            showToastById(R.string.article_send_type_wrong);
            return;
        }
        Intent intent = new Intent(this, PatientEducationSendActivity.class);
        Bundle bundle = new Bundle();
        List<Long> list = new ArrayList<Long>();
        list.add(articleId);
        // The ArrayList is cast to Serializable for putSerializable, which works because ArrayList
        // implements that interface.
        bundle.putSerializable("activity_object", (Serializable) list);
        bundle.putInt("activity_from", 221);
        bundle.putInt("article_send_type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, 221);
    }
}
