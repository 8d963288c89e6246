/*
 * Hosts two pager tabs: the first shows InvitePatientFragment with the intent extras and the
 * second shows AddPatientFragment. initViews requires non-empty "main" and "share" strings in the
 * extras and otherwise finishes with a toast; the pager gets its adapter only when both are
 * present. Tab headers and the title back button go through onClick. Tab changes go through
 * selectTab, which switches pages without animation and recolors headers and indicator lines
 * through updateTabColors. The public logShare methods turn a share channel index into a
 * statistics event, and the saved state keeps the selected index and the extras across recreation.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.fragment.AddPatientFragment;
import com.baidu.doctor.fragment.BaseFragmentNew;
import com.baidu.doctor.fragment.InvitePatientFragment;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.ViewPagerBase;
import com.baidu.mobstat.StatService;

public class PatientActivity extends BaseTitleActivity implements View.OnClickListener {
    private PatientPagerAdapter pagerAdapter;
    private TextView leftTab, rightTab;
    private ImageView leftIndicator, rightIndicator;
    private ViewPagerBase viewPager;
    private InvitePatientFragment invitePatientFragment;
    private AddPatientFragment addPatientFragment;
    /**
     * The intent extras, handed unchanged to the first tab's fragment and written to the saved
     * state.
     */
    private Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient);
        initTitleBar();
        initViews();

    }

    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.invitate_patient_title));
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonVisibility(View.INVISIBLE);
        // The back arrow shares onClick with the two tab headers and is matched there by the
        // btn_left id.
        getLeftButton().setOnClickListener(this);
    }

    private void initViews() {
        leftTab = (TextView) findViewById(R.id.p_top_left);
        leftTab.setOnClickListener(this);
        rightTab = (TextView) findViewById(R.id.p_top_right);
        rightTab.setOnClickListener(this);
        leftIndicator = (ImageView) findViewById(R.id.p_line_seletor_left);
        rightIndicator = (ImageView) findViewById(R.id.p_line_seletor_right);
        viewPager = (ViewPagerBase) findViewById(R.id.p_viewpager);
        Intent intent = getIntent();
        // Each failed check below shows a toast and calls finish(); the pager is then left without
        // an adapter.
        if (intent != null) {
            args = intent.getExtras();
            if (args == null) {
                ToastUtil.getInstance().showRes(R.string.common_data_check_error);
                finish();
            } else {
                // A missing key reads as an empty string, so an absent value and an empty one fail
                // the same check.
                String mainQr = args.getString("main", "");
                String shareQr = args.getString("share", "");
                if (TextUtils.isEmpty(mainQr)) {
                    ToastUtil.getInstance().showRes(R.string.main_qr_code_check);
                    finish();
                } else if (TextUtils.isEmpty(shareQr)) {
                    ToastUtil.getInstance().showRes(R.string.share_qr_code_check);
                    finish();
                } else {
                    viewPager = (ViewPagerBase) findViewById(R.id.p_viewpager);
                    pagerAdapter = new PatientPagerAdapter(getSupportFragmentManager());
                    viewPager.setScanScroll(false);
                    viewPager.setAdapter(pagerAdapter);
                    // Page 0 is the starting page, so its header is colored as selected.
                    updateTabColors(0);
                }
            }
        } else {
            ToastUtil.getInstance().showRes(R.string.common_data_check_error);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p_top_left:
                selectTab(0);
                break;
            case R.id.p_top_right:
                selectTab(1);
                break;
            // hideKeyboard runs first so the soft keyboard is closed before the screen is
            // finished.
            case R.id.btn_left:
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
    }

    private class PatientPagerAdapter extends FragmentPagerAdapter {

        public PatientPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for a page only when its fragment manager holds no fragment
         * for that position; the fields keep one instance per tab within this activity instance.
         */
        @Override
        public Fragment getItem(int i) {
            BaseFragmentNew fragment = null;
            switch (i) {
                case 0:
                    if(invitePatientFragment==null){
                        invitePatientFragment =  new InvitePatientFragment();
                        // Only the first tab receives the extras, including the "main" and "share"
                        // values checked in initViews.
                        invitePatientFragment.setArguments(args);
                    }
                    fragment = invitePatientFragment;
                    break;
                case 1:
                    if(addPatientFragment==null)
                        addPatientFragment = new AddPatientFragment();
                    fragment =addPatientFragment;
                    break;
                // getCount is 2, so the adapter never asks for other positions and the null return
                // is not reached.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * An index from 0 to 5 picks the channel named in the comments below; any other value, for
     * example -1, logs the "other" event. Every event carries the label "pass" and a count of 1.
     */
    public void logShareQuit(int id) {
        switch (id) {
        // 微信好友
            case 0:
                StatService.onEvent(this, "ylh_share_weixinfriend_quit", "pass", 1);
                break;
            // 微信朋友圈
            case 1:
                StatService.onEvent(this, "ylh_share_weixinzone_quit", "pass", 1);
                break;
            // QQ
            case 2:
                StatService.onEvent(this, "ylh_share_qqfriend_quit", "pass", 1);
                break;
            // QQ空间
            case 3:
                StatService.onEvent(this, "ylh_share_qqzone_quit", "pass", 1);
                break;
            // 微博
            case 4:
                StatService.onEvent(this, "ylh_share_weibo_quit", "pass", 1);
                break;
            // 短信
            case 5:
                StatService.onEvent(this, "ylh_share_sms_quit", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "ylh_share_other_quit", "pass", 1);
                break;
        }
    }

    /**
     * Uses the same channel mapping as logShareQuit, with the "_fail" event names.
     */
    public void logShareFail(int id) {
        switch (id) {
        // 微信好友
            case 0:
                StatService.onEvent(this, "ylh_share_weixinfriend_fail", "pass", 1);
                break;
            // 微信朋友圈
            case 1:
                StatService.onEvent(this, "ylh_share_weixinzone_fail", "pass", 1);
                break;
            // QQ好友
            case 2:
                StatService.onEvent(this, "ylh_share_qqfriend_fail", "pass", 1);
                break;
            // QQ空间
            case 3:
                StatService.onEvent(this, "ylh_share_qqzone_fail", "pass", 1);
                break;
            // 微博
            case 4:
                StatService.onEvent(this, "ylh_share_weibo_fail", "pass", 1);
                break;
            // 短信
            case 5:
                StatService.onEvent(this, "ylh_share_sms_fail", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "ylh_share_other_fail", "pass", 1);
                break;
        }
    }

    /**
     * Uses the same channel mapping as logShareQuit, with the "_success" event names.
     */
    public void logShareSuccess(int id) {
        switch (id) {
        // 微信好友
            case 0:
                StatService.onEvent(this, "ylh_share_weixinfriend_success", "pass", 1);
                break;
            // 微信朋友圈
            case 1:
                StatService.onEvent(this, "ylh_share_weixinzone_success", "pass", 1);
                break;
            // QQ好友
            case 2:
                StatService.onEvent(this, "ylh_share_qqfriend_success", "pass", 1);
                break;
            // QQ空间
            case 3:
                StatService.onEvent(this, "ylh_share_qqzone_success", "pass", 1);
                break;
            // 微博
            case 4:
                StatService.onEvent(this, "ylh_share_weibo_success", "pass", 1);
                break;
            // 短信
            case 5:
                StatService.onEvent(this, "ylh_share_sms_success", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "ylh_share_other_success", "pass", 1);
                break;
        }
    }
    /**
     * Updates the title and indicator colors.
     * @param position the new selected tab index
     */
    private void updateTabColors(int position) {
        // Both headers keep a white background, so only the text color and the indicator line
        // change: green for the selected tab, and gray text with a white line for the other. An
        // index other than 0 or 1 changes nothing.
        switch (position) {
            case 0:
                // Only switching to the first tab closes the soft keyboard; selecting the second
                // leaves it as it is.
                hideKeyboard();
                leftTab.setTextColor(getResources().getColor(R.color.commonGreen));
                leftTab.setBackgroundColor(getResources().getColor(R.color.white));
                rightTab.setTextColor(getResources().getColor(R.color.commonGray));
                rightTab.setBackgroundColor(getResources().getColor(R.color.white));
                leftIndicator.setBackgroundColor(getResources().getColor(R.color.commonGreen));
                rightIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                leftTab.setTextColor(getResources().getColor(R.color.commonGray));
                leftTab.setBackgroundColor(getResources().getColor(R.color.white));
                rightTab.setTextColor(getResources().getColor(R.color.commonGreen));
                rightTab.setBackgroundColor(getResources().getColor(R.color.white));
                leftIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                rightIndicator.setBackgroundColor(getResources().getColor(R.color.commonGreen));
                break;
            default:
                break;
        }
    }

    /**
     * Changes the title and indicator colors when a new tab is selected.
     * @param position the new selected tab index
     */
    private void selectTab(int position) {
        // The false argument jumps without the scroll animation; the null check guards only the
        // pager, so the colors are updated even without it.
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
        updateTabColors(position);
    }

    /**
     * Hide keyboard
     */
    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and then there is nothing
        // to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard whether it was shown explicitly or implicitly.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onRestoreInstanceState can recolor the headers to match the page that the pager
        // restores from its own state.
        outState.putInt("CurrentFragmentIndex", viewPager.getCurrentItem());
        if (args != null) {
            // args is null when the intent had no extras; the key is then left out and restoring
            // reads null back.
            outState.putBundle("current_bundle", args);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after onCreate, so the restored bundle replaces the one read from the intent.
            // The saved index, defaulting to 0, replaces the tab-0 colors that initViews set.
            args = savedInstanceState.getBundle("current_bundle");
            updateTabColors(savedInstanceState.getInt("CurrentFragmentIndex", 0));
        }
    }
}
