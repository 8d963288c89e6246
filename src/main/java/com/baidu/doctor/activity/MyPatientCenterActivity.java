/*
 * Lets a certified doctor with network access choose articles from two tabs and send them. The
 * tabs are the doctor's own patient articles and authority articles, each shown by a fragment
 * inside a ViewPagerBase. The activity_from extra sets the mode. In 204 the selection goes back to
 * the caller with that same value as result code, while 202 and 404 open
 * PatientEducationSendActivity with the selected article ids. 404 also shows a help screen once,
 * and 202 and 204 hide the title bar's menu button. The fragments keep the selections in their
 * articles lists, which updateSendButton and collectSelectedArticles read. onActivityResult and
 * onNewIntent switch or reload tabs when other screens return.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientDataAdapter;
import com.baidu.doctor.fragment.ArticleFragment;
import com.baidu.doctor.fragment.AuthorityArticleFragment;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctor.views.MenuPopupWindow;
import com.baidu.doctor.views.ViewPagerBase;
import com.baidu.doctordatasdk.extramodel.ArticleModel;
import com.baidu.doctordatasdk.extramodel.AuthorityArticleModel;
import com.common.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPatientCenterActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Entry mode read from the extras or the saved state; -1 means none, and the screen closes. In
     * mode 204 it is also the result code when finishing with articles.
     */
    public int activityFrom = -1;
    /**
     * Holds the intent extras on first start and the saved state after recreation.
     */
    private Bundle savedExtras;
    
    /**
     * Required only in mode 204, where an empty value closes the screen. It is written out in
     * onSaveInstanceState.
     */
    private String patientListId = "";
    
    /**
     * Rebuilt by collectSelectedArticles on each send. Authority articles are copied into
     * ArticleModel.ArticleInfo so both kinds travel in one list type.
     */
    private List<ArticleModel.ArticleInfo> selectedArticles = new ArrayList<ArticleModel.ArticleInfo>();
    
    /**
     * Ids of the same selection, sent to PatientEducationSendActivity in modes 202 and 404.
     */
    private List<Long> selectedArticleIds = new ArrayList<Long>();
    
    /**
     * Page order matters: index 0 is the patient fragment and index 1 the authority fragment. Tab
     * clicks, getPagerOffset and the show methods all rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ArticleFragment patientArticleFragment;
    private AuthorityArticleFragment authorityArticleFragment;

    private Button sendButton;
    private MenuPopupWindow moreMenu;

    /**
     * Mark a tab whose list should be reloaded the next time the user switches to it with a tab
     * click; the flag is cleared after that reload.
     */
    private boolean needRefreshPatient = false;
    private boolean needRefreshAuthority = false;
    
    /**
     * 1 when the selection came from the patient fragment, 2 when it came from the authority
     * fragment, -1 when nothing is selected. The value is passed on as article_send_type.
     */
    private int sendType = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // When the activity returns with a new intent, its activity_from value picks a tab:
            // 413 shows authority, 414 shows patient, and 415 shows patient and also reloads the
            // authority list. Any other value, or a missing extra, changes nothing, and the stored
            // activityFrom is left as it was.
            int lastActivityFrom = intent.getIntExtra("activity_from", -1);
            if (lastActivityFrom != -1) {
                if (lastActivityFrom == 413) {
                    showAuthorityTab(false);
                } else if (lastActivityFrom == 414) {
                    showPatientTab(false);
                } else if (lastActivityFrom == 415) {
                    showPatientTab(true);
                }
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_center_homepage);

        // 未认证不让用
        if (!CertificationUtil.getInstance().isCertificated()) {
            finish();
            return;
        }

        // 没网络不让用
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            finish();
            return;
        }

        // The views are built before the extras are checked, because the mode switch below writes
        // to sendButton and the title bar.
        initTitleBar();
        initTabs();
        initIndicatorWidth();
        // After recreation the saved bundle takes the place of the intent extras;
        // onSaveInstanceState writes the same two keys.
        if (savedInstanceState == null) {
            savedExtras = getIntent().getExtras();
        } else {
            savedExtras = savedInstanceState;
        }
        if (savedExtras == null) {
            finish();
            return;
        }
        activityFrom = savedExtras.getInt("activity_from", -1);
        if (activityFrom == -1) {
            finish();
            return;
        }
        // 区分场景显示按钮
        switch (activityFrom) {
            case 202:
                sendButton.setText(getResources().getString(R.string.data_send_to_patient));
                getRightButton().setVisibility(View.INVISIBLE);
                break;
            case 204:
                sendButton.setText(getResources().getString(R.string.data_send_to));
                patientListId = savedExtras.getString("patient_list_id", "");
                getRightButton().setVisibility(View.INVISIBLE);
                // Mode 204 needs a patient list id; without one the screen closes.
                if (TextUtils.isEmpty(patientListId)) {
                    finish();
                }
                break;
            case 404:
                sendButton.setText(getResources().getString(R.string.data_send_to_patient));
                // 显示新手引导
                showHelp();
                break;
            default:
                break;
        }
    }

    private void showHelp() {
        AppPreferences pref = AppPreferences.getInstance();
        // The help screen opens only when p_c_help is false and the network is up. The flag is
        // stored right after the launch, so the screen does not appear again while the preference
        // stays set.
        boolean firstStart = pref.getBoolean("p_c_help",
                false);
        if (!firstStart && Tools.isNetworkAvailable()) {
            Intent intent = new Intent(this, CommonShadeActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("activity_from",
                    130);
            intent.putExtras(extras);
            startActivityForResult(intent,
                    22);
            pref.putBoolean("p_c_help", true);
        }
    }
    
    /**
     * 设置标题
     */
    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.patient_center_title));
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonIcon(R.drawable.icon_add_white);
        getLeftButton().setOnClickListener(this);
        ImageButton rightButton = getRightButton();
        rightButton.setOnClickListener(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightButton
                .getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rightButton.setLayoutParams(params);
        rightButton.setPadding(0, 0, 0, 0);
    }

    private void initTabs() {
        
        sendButton = (Button) findViewById(R.id.articles_send_btn);
        sendButton.setOnClickListener(this);
        // Send starts disabled; updateSendButton enables it once either fragment has a selection.
        sendButton.setEnabled(false);
        
        patientTab = (TextView) findViewById(R.id.tab_patient_article);
        authorityTab = (TextView) findViewById(R.id.tab_authority_article);
        tabIndicator = (ImageView) findViewById(R.id.tab_line_seletor);

        pager = (ViewPagerBase) findViewById(R.id.edit_viewpager);

        // The patient tab starts highlighted to match page 0.
        patientTab.setTextColor(getResources().getColor(R.color.commonGreen));
        patientTab.setOnClickListener(this);
        authorityTab.setOnClickListener(this);
        
        patientArticleFragment = ArticleFragment.newInstance();
        authorityArticleFragment = AuthorityArticleFragment.newInstance();
        
        fragments.add(patientArticleFragment);
        fragments.add(authorityArticleFragment);
        PatientDataAdapter adapter = new PatientDataAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new PatientCenterPageListener(this));
        initMoreMenu();
    }

    private void initMoreMenu() {
        // The menu is 114 dp wide, converted to pixels for the current density. Its two items take
        // their labels from the first two entries of patient_center_menu, so that array needs at
        // least two entries.
        int width = Tools.dpToPx(this, 114);
        moreMenu = new MenuPopupWindow(this, width);
        String[] array = getResources().getStringArray(R.array.patient_center_menu);
        moreMenu.addItem(new IconTextItem(this, array[0], R.drawable.icon_create));
        moreMenu.addItem(new IconTextItem(this, array[1], R.drawable.icon_copy));
        moreMenu.setItemClickListener(new PatientCenterMenuListener(this));
    }

    /**
     * Returns 0 on the patient page, or before the pager exists, and -1 on the authority page.
     */
    final int getPagerOffset() {
        return (pager == null || pager.getCurrentItem() == 0) ? 0 : -1;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, including back and the menu.
        if (Tools.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tab_patient_article: {
                // Tapping the tab already shown does nothing, so its selection is not cleared.
                if (pager == null || pager.getCurrentItem() == 0) {
                    break;
                }
                pager.setCurrentItem(0);
                // 切换时清空选中的条目。
                refreshFragments();
                // A pending reload for this tab happens now, and only once.
                if (needRefreshPatient && patientArticleFragment != null) {
                    patientArticleFragment.refresh();
                    needRefreshPatient = false;
                }
                break;
            }
            case R.id.tab_authority_article: {
                if (pager == null || pager.getCurrentItem() == 1) {
                    break;
                }
                pager.setCurrentItem(1);
                // 切换时清空选中的条目。
                refreshFragments();
                if (needRefreshAuthority && authorityArticleFragment != null) {
                    authorityArticleFragment.refresh();
                    needRefreshAuthority = false;
                }
                break;
            }
            case R.id.articles_send_btn: {
                onSendClicked();
                break;
            }
            case R.id.btn_left: {
                finish();
                break;
            }
            case R.id.btn_right: {
                // The right button toggles the popup menu anchored to itself.
                if (moreMenu.isShowing()) {
                    moreMenu.dismiss();
                } else {
                    moreMenu.showAnchoredTo(v);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /*-------------------------------TAB UI------------------------*/
    
    TextView patientTab;
    TextView authorityTab;
    ImageView tabIndicator;

    private ViewPagerBase pager;
    int pageIndex;
    /**
     * Full display width in pixels, set by initIndicatorWidth.
     */
    int screenWidth;

    /**
     * An empty or null count shows the plain tab label. Otherwise the count text is appended as
     * is; for example, count "(3)" gives the label followed directly by "(3)".
     */
    public void updatePatientCount(String count) {
        if (TextUtils.isEmpty(count)) {
            patientTab.setText(getString(R.string.my_patient_article));
        } else {
            patientTab.setText(getString(R.string.my_patient_article) + count);
        }
    }

    public void updateAuthorityCount(String count) {
        if (TextUtils.isEmpty(count)) {
            authorityTab.setText(getString(R.string.my_authority_article));
        } else {
            authorityTab.setText(getString(R.string.my_authority_article) + count);
        }
    }

    /**
     * Clears the selections in both fragments. Tab switches call this, so only one tab holds a
     * selection when the tab is changed.
     */
    private void refreshFragments() {
        if (patientArticleFragment != null) patientArticleFragment.clearAll();
        if (authorityArticleFragment != null) authorityArticleFragment.clearAll();
    }

    private void initIndicatorWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams indicatorParam = (LinearLayout.LayoutParams) tabIndicator
                .getLayoutParams();
        // The indicator is one tab wide; for example, a 1080-pixel-wide display gives a 540-pixel
        // indicator.
        indicatorParam.width = screenWidth / 2;
        tabIndicator.setLayoutParams(indicatorParam);
    }
    
    /**
     * Reads both fragments' articles lists directly, so both fragments must exist. The button is
     * enabled when either list has at least one article.
     */
    public void updateSendButton() {
        if (patientArticleFragment.articles.size() > 0 
                || authorityArticleFragment.articles.size() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }        
    }  
   
    @Override
    protected void onPause() {
        // An open popup menu is closed whenever the activity pauses.
        if (moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent skips all handling below, so each case depends on the returning
        // screen sending an intent.
        if (intent == null) {
            return;
        }
        switch (requestCode) {
            // After a send from PatientEducationSendActivity, both fragments' selections and the
            // collected list are cleared. If a fragment is missing, the screen closes instead.
            case 210: {
                if (patientArticleFragment == null || authorityArticleFragment == null) {
                    ToastUtil.getInstance().showRes(R.string.common_data_check_error);
                    finish();
                } else {
                    selectedArticles.clear();
                    patientArticleFragment.clearAll();
                    authorityArticleFragment.clearAll();
                }
                break;
            }
            // Shows the copy toast and goes to the patient tab, reloading only that tab.
            case 211: {
                ToastUtil.getInstance().showRes(R.string.copy_success);
                // 需要展示患者资料库
                showPatientTab(false);
                break;
            }
            // Shows the authority tab; true also reloads the patient list at once and marks it to
            // reload again on the next switch to it.
            case 432: {
                // 需要刷新权威的数据
                showAuthorityTab(true);
                break;
            }
        }
    }

    /**
     * Moves to page 0 and always reloads the patient list; with true, the authority list is
     * reloaded as well. If the pager or a fragment is missing, the screen closes instead.
     */
    public void showPatientTab(boolean needRefreshAuthority) {
        if (pager == null || patientArticleFragment == null || authorityArticleFragment == null) {
            finish();
            return;
        }

        // 如果需要刷新权威，设置为true。
        needRefreshPatient = needRefreshAuthority;
        // 显示时在拉一下数据。
        pager.setCurrentItem(0);
        patientArticleFragment.refresh();
        if (needRefreshAuthority) {
            authorityArticleFragment.refresh();
        }
    }

    /**
     * Moves to page 1 and always reloads the authority list. With true, the patient list is
     * reloaded too, and the stored flag makes a later click on the patient tab reload it once
     * more.
     */
    public void showAuthorityTab(boolean needRefreshPatient) {
        if (pager == null || patientArticleFragment == null || authorityArticleFragment == null) {
            finish();
            return;
        }

        // 如果需要刷新患者，设置为true。
        this.needRefreshPatient = needRefreshPatient;
        // 显示时再拉一下数据。
        pager.setCurrentItem(1);
        authorityArticleFragment.refresh();

        if (needRefreshPatient) {
            patientArticleFragment.refresh();
        }
    }
    
    // --------------------底部toolbar按钮动作------------------------
    private void onSendClicked() {
        
        // The selection is gathered fresh on every send, so sendType and both lists reflect the
        // fragments at the moment of the tap.
        collectSelectedArticles();
        
        switch (activityFrom) {
            case 204:
                // Mode 204 needs at least one article; otherwise a toast is shown and the screen
                // stays open.
                if (selectedArticles.size() <= 0) {
                    ToastUtil.getInstance().showRes(R.string.common_data_check_error);
                    return;
                }
                finishWithArticles(selectedArticles);
                break;
            case 404:
            // Modes 202 and 404 both go to the education send screen; any other mode does nothing
            // on send.
            case 202:
                openPatientEducation();
                break;
            default:
                break;
        }
        
    }
    
    private void collectSelectedArticles(){
        
        selectedArticles.clear();
        sendType = -1;
        selectedArticleIds.clear();
        
        // Only one source is used: the patient selection if it is non-empty, otherwise the
        // authority one. For example, two patient articles and three authority articles give
        // sendType 1 with two entries.
        if (patientArticleFragment != null && patientArticleFragment.articles.size() > 0) {
            for (ArticleModel.ArticleInfo articles : patientArticleFragment.articles) {
                selectedArticles.add(articles);
                selectedArticleIds.add(articles.id);
            }
            sendType = 1;
        } else if (authorityArticleFragment != null && authorityArticleFragment.articles.size() > 0){
            for (AuthorityArticleModel.ArticleInfo articles : authorityArticleFragment.articles) {
                ArticleModel.ArticleInfo selectedArticle = new ArticleModel.ArticleInfo();
                selectedArticle.title = articles.title;
                selectedArticle.intro = articles.intro;
                selectedArticle.id = articles.id;
                // The authority article's patient-facing link becomes the copy's linkUrl.
                selectedArticle.linkUrl = articles.linkUrlForPatient;
                
                selectedArticles.add(selectedArticle);
                selectedArticleIds.add(articles.id);
            }
            sendType = 2;
        }
    }
    
    private void openPatientEducation(){
        // sendType stays -1 when neither fragment has a selection, and then the wrong-type toast
        // shows instead of the send screen.
        if (sendType == 1
                    || sendType == 2) {
            Intent intent = new Intent(this, PatientEducationSendActivity.class);
            Bundle extras = new Bundle();
            // The id list is an ArrayList, which is Serializable, so the cast holds.
            extras.putSerializable("activity_object",(Serializable) selectedArticleIds);
            extras.putInt("activity_from",
                    210);
            extras.putInt("article_send_type", sendType);
            intent.putExtras(extras);
            // Request code 210 brings the result back to the 210 branch of onActivityResult, which
            // clears the selections.
            startActivityForResult(intent,
                    210);
        } else {
            ToastUtil.getInstance().showRes(R.string.article_send_type_wrong);
        }
    }
    
    private void finishWithArticles(List<ArticleModel.ArticleInfo> selectedArticles) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // The caller receives the article list under activity_object, with activityFrom as result
        // code.
        extras.putSerializable("activity_object",
                (Serializable) selectedArticles);
        intent.putExtras(extras);
        setResult(activityFrom, intent);
        finish();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // These are the two keys onCreate reads back from savedInstanceState.
            outState.putInt("activity_from", activityFrom);
            outState.putString("patient_list_id", patientListId);
        }
        super.onSaveInstanceState(outState);
    }
}
