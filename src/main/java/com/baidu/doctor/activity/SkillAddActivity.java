/*
 * Lets a doctor choose "good at" labels from a comma-separated server list and add custom labels,
 * with at most ten in total. start() passes a From value and a GoodAtResponse; if either is
 * missing or the list is empty, a fallback layout is shown instead. Otherwise saveSelection parses
 * the response into allItems, selectedIndexes, customItems and the static counters, a delayed task
 * fills the DynamicLayout, and the counters drive the status text and the ten-label checks. On
 * submit the choices are turned back into comma-joined strings: MY returns them as an activity
 * result, and COMPLETE_AUTH saves a clone of the cached doctor info through DoctorInfoRequest.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.AddCustomGoodAtDialog;
import com.baidu.doctor.utils.DoctorInfoRequest;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.DynamicLayout;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.baidu.doctordatasdk.log.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkillAddActivity extends BaseTitleActivity {

    /**
     * Static, so the value outlives any one instance and is visible to the helper listener
     * classes; saveSelection resets it on each successful create.
     */
    public static int selectedCount = 0;

    /**
     * Also static and reset to 0 by saveSelection; together with selectedCount it is checked
     * against the ten-label cap.
     */
    public static int customCount = 0;

    private TextView statusText;

    ScrollView goodAtScroll;
    DynamicLayout goodAtLayout;
    TextView showAllButton;
    ButtonClickListener clickListener;

    // goodAt数据: all为全部(逗号分隔), selected为选中的下标, custom为自定义
    private GoodAtResponse goodAt;

    // 本界面来源
    private From from;

    List<String> allItems = new ArrayList<String>();

    List<Integer> selectedIndexes = new ArrayList<Integer>();

    List<String> customItems = new ArrayList<String>();

    /**
     * Maps each label to itself, holding both the server labels and the custom labels.
     */
    HashMap<String, String> itemMap = new HashMap<String, String>();

    /**
     * 参照complete_auth_finish_page
     *
     * @param activity
     * @param from
     * @param goodAt
     */
    public static void start(Activity activity, From from, GoodAtResponse goodAt, int requestCode) {
        // Passes false for the finish flag, so COMPLETE_AUTH shows "next" rather than "done" on
        // the right button.
        start(activity, from, false, goodAt, requestCode);
    }

    /**
     * @param activity
     * @param from
     * @param complete_auth_finish_page 参照完善材料页面的字段
     * @param goodAt
     */
    public static void start(Activity activity, From from, boolean complete_auth_finish_page, GoodAtResponse goodAt, int requestCode) {
        Intent intent = new Intent(activity, SkillAddActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("goodAt", goodAt);
        intent.putExtra("complete_auth_finish_page", complete_auth_finish_page);
        // MY需要返回结果
        switch (from){
            case MY:
                activity.startActivityForResult(intent, requestCode);
                break;
            default:
                activity.startActivity(intent);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            from = (From) bundle.getSerializable("from");
            goodAt = (GoodAtResponse) bundle.getSerializable("goodAt");

            // Fallback when the source or the data is missing or the label list is empty: the
            // toast and a default layout replace the editor.
            if (from == null || goodAt == null || TextUtils.isEmpty(goodAt.getAll())) {
                ToastUtil.getInstance().showRes(R.string.cannot_get_good_at);

                // 显示默认布局
                setContentView(R.layout.layout_add_skills_default);
                setTitleText(getResources().getString(R.string.good_at_activity_title));
                // The hotline and email are shown only when this outer-config feature is enabled
                // and appInfo is present.
                if (OuterConfigManager.getInstance().isFeatureEnabled(606)) {
                    OuterServerConfModel.AppInfo config = OuterConfigManager.getInstance().getConfig().confData.appInfo;
                    if (config != null) {
                        ((TextView) findViewById(R.id.call_tv2)).setText(config.hotLine);
                        ((TextView) findViewById(R.id.email_tv2)).setText(config.hotEmail);
                    }
                }
            } else {
                setContentView(R.layout.layout_add_skills);

                // Order matters. saveSelection parses goodAt before the layout is wired, and
                // updateStatusText needs statusText, which initViews binds.
                setupActionBar(bundle.getBoolean("complete_auth_finish_page", false));
                saveSelection();
                initViews();
                updateStatusText();
            }
        }
    }

    private void setupActionBar(boolean finish) {
        Resources resources = getResources();
        // from is non-null here because onCreate already checked it; MY gets a back arrow, and
        // COMPLETE_AUTH gets cancel plus a next/done button.
        switch (from) {
            // 修改的信息页面
            case MY:
                setTitleText(resources.getString(R.string.good_at_activity_title));
                setLeftButtonIcon(R.drawable.toparrow_white);
                getLeftButton().setOnClickListener(new SkillAddBackListener(this));
                break;

            // 完善材料页面
            case COMPLETE_AUTH:
                setTitleText(resources.getString(R.string.good_at_activity_title));
                getLeftTextButton().setText(R.string.common_btn_cancel);
                getLeftTextButton().setVisibility(View.VISIBLE);
                getLeftTextButton().setOnClickListener(new SkillAddCloseListener(this));

                // The flag comes from the "complete_auth_finish_page" extra and chooses between
                // the "done" and "next" labels.
                if (finish) {
                    getRightTextButton().setText(R.string.common_btn_done);
                } else {
                    getRightTextButton().setText(R.string.common_btn_next);
                }

                getRightTextButton().setVisibility(View.VISIBLE);
                getRightTextButton().setOnClickListener(new SkillAddSubmitListener(this));
                break;
        }
    }

    /**
     * 使用动态布局显示good_at内容
     */
    private void initViews() {
        clickListener = new ButtonClickListener();

        statusText = (TextView) findViewById(R.id.statusTextView);
        goodAtScroll = (ScrollView) findViewById(R.id.goodAtScrollView);
        goodAtLayout = (DynamicLayout) findViewById(R.id.goodAtDynamicLayout);
        goodAtLayout.setDynamicLayoutCallback(new SkillAddDynamicLayoutListener(this));

        showAllButton = (TextView) findViewById(R.id.showAllButton);
        showAllButton.setClickable(true);
        showAllButton.setOnClickListener(clickListener);

        showAllButton.setVisibility(View.GONE);

        findViewById(R.id.addCustomGoodAtButton).setOnClickListener(clickListener);

        // 该动作不能立即，需等待完成布局(延时)
        DoctorApplication.getInstance().getMainHandler().postDelayed(new SkillAddLoadTagsTask(this), 10L);
    }

    class ButtonClickListener implements View.OnClickListener {
        /**
         * Lets SkillAddGoodAtListener, which receives this listener, reach the owning activity.
         */
        final SkillAddActivity activity = SkillAddActivity.this;

        private ButtonClickListener() {}

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.showAllButton:
                    goodAtLayout.toggleExpanded();
                    break;

                case R.id.addCustomGoodAtButton:
                    // The cap uses the static counters, so a full set of ten blocks the custom
                    // dialog.
                    if (customCount + selectedCount >= 10) {
                        ToastUtil.getInstance().showRes(R.string.good_at_number_exceeding);
                    } else {
                        // 添加自定义
                        new AddCustomGoodAtDialog(SkillAddActivity.this).setListener(new SkillAddGoodAtListener(this)).show();
                    }
                    break;
            }
        }
    }

    /**
     * 将服务端返回的数据，以正确的形式显示在页面上
     */
    private void saveSelection() {
        // 设置全部
        allItems.clear();
        itemMap.clear();
        // Order is kept, so a label's position in allItems is the index that the selected list
        // refers to; for example, "A,B,C" puts A at 0 and C at 2. Duplicate labels stay in
        // allItems but share one itemMap key.
        for (String allItem : goodAt.getAll().split(",")) {
            allItems.add(allItem);
            itemMap.put(allItem, allItem);
        }

        // 设置选中默认
        selectedCount = 0;
        selectedIndexes.clear();
        if (!TextUtils.isEmpty(goodAt.getSelected())) {
            String[] selecteds = goodAt.getSelected().split(",");
            // Counts raw tokens, including any that fail to parse, so "1,x" gives a count of 2 but
            // only one stored index.
            selectedCount = selecteds.length;
            for (String selected : selecteds) {
                try {
                    selectedIndexes.add(Integer.valueOf(selected));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // 设置自定义
        customCount = 0;
        customItems.clear();
        if (!TextUtils.isEmpty(goodAt.getCustom())) {
            String[] customs = goodAt.getCustom().split(",");
            for (String custom : customs) {
                customItems.add(custom);
                itemMap.put(custom, custom);
            }
        }
    }

    private void submitGoodAt() {
        // 默认一般选中
        List<String> selected = goodAtLayout.getStringListChoosed();
        goodAt.setSelected(selected.toString());
        StringBuffer selectTemp = new StringBuffer();
        int index = 0;
        String selectedTemp = "";
        for (int i = 0; i < selected.size(); i++) {
            try {
                index = Integer.valueOf(selected.get(i));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (i == selected.size() - 1) {
                selectTemp.append(index);
                selectedTemp += allItems.get(index);
            } else {
                selectTemp.append(index).append(",");
                selectedTemp += allItems.get(index) + ",";
            }
        }
        goodAt.setSelected(selectTemp.toString());

        // 特长
        String customTemp = "";
        // Custom labels are joined with commas and no trailing separator; an empty or null list
        // leaves an empty string.
        List<String> custom = goodAtLayout.getSelectedLabels(true);
        if (custom != null && custom.size() > 0) {
            int size = custom.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    customTemp += custom.get(i);
                } else {
                    customTemp += custom.get(i) + ",";
                }
            }
        }

        // 针对从身份验证进入处理
        if (from == From.MY) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("expert_common", selectedTemp);
            bundle.putString("expert_special", customTemp);
            bundle.putString("string", goodAt.getSelected());
            intent.putExtras(bundle);
            setResult(0x10, intent);
            finish();
        } else if (from == From.COMPLETE_AUTH) {
            // 如果医生有变化的话需要更新信息
            final MyInfoResponse myInfo = (MyInfoResponse) DoctorApplication.getInstance().getMyInfo().clone();
            myInfo.setGoodAtDisease(selectedTemp);
            myInfo.setGoodAtDiseaseAlone(customTemp);
            DoctorInfoRequest.setListener(new SkillAddSaveCallback(this));
            DoctorInfoRequest.requestDoctorInfo(SkillAddActivity.class.getSimpleName(), myInfo);
        }
    }

    final void updateStatusText() {
        // The sum of both static counters; zero shows the hint text, and any other value is shown
        // highlighted in the status text.
        int total = customCount + selectedCount;
        if (total == 0) {
            statusText.setText(Html.fromHtml("<font size=\"3\" color=\"#666666\">点击添加，最多10个</font>"));
        } else {
            statusText.setText(Html.fromHtml("<font size=\"3\" color=\"#999999\">已添加</font>"
                            + "<font size=\"3\" color=\"#FF696A\">" + total + "</font>"
                            + "<font size=\"3\" color=\"#999999\">个擅长，最多10个</font>"));
        }
    }

    /**
     * 特长标签的验证(数量，内容)
     *
     * @return
     */
    private boolean validateInput() {
        List<String> selected = goodAtLayout.getStringListChoosed();

        // Commas delimit labels, so a custom label that is blank is rejected with one tip, and a
        // label with an inner comma ("a,b") or a trailing one ("a,") is rejected with another.
        if (customCount >= 1) {
            List<String> customs = goodAtLayout.getSelectedLabels(true);
            for (String custom : customs) {
                if (custom == null) {
                    continue;
                }
                if (custom.length() == 0 || custom.replace(" ", "").length() == 0) {
                    ToastUtil.getInstance().showRes(R.string.pre_opening_goodAttips2);
                    return false;
                } else if (custom.equals(",") || custom.split(",").length >= 2 || (custom.split(",").length == 1 && custom.substring(custom.length() - 1, custom.length()).equals(","))) {
                    ToastUtil.getInstance().showRes(R.string.pre_opening_goodAttips1);
                    return false;
                }
            }
        } else if (customCount < 0) {
            ToastUtil.getInstance().showRes(R.string.pre_opening_goodAttips3);
            return false;
        }

        // Counts the layout's current choices plus the custom counter; for example, 8 chosen and 3
        // custom give 11, which is rejected.
        int total = selected.size() + customCount;
        if (total > 10 || total < 0) {
            ToastUtil.getInstance().showRes(R.string.good_at_number_exceeding);
            return false;
        }
        return true;
    }

    /**
     * 返回dynamic layout下面剩余的可用高度
     */
    public float getAvailableHeight() {
        float density = DeviceInfo.getInstance().getDensity();
        // The bottom margin is 115 dp for MY and 201 dp otherwise; with density 2 and a screen
        // height of 1920, MY gives 1920 - 230 = 1690.
        float bottom = DeviceInfo.getInstance().getScreenHeight() - ((from == From.MY ? (115 * density) : (201 * density)));
        int[] topLoc = new int[2];
        float top = topLoc[1];
        return bottom - top;
    }

    final void scrollToItem(int position) {
        // Scrolling is posted to the main handler as a ScrollToEdgeTask instead of being done
        // inline.
        DoctorApplication.getInstance().getMainHandler().post(new ScrollToEdgeTask(this, position));
    }

    @Override
    public void onBackPressed() {
        // 如果是从修改信息页面过来的话，需要保存更改
        if (from == From.MY) {
            // For MY, back validates and submits; if validation fails, the tip is shown and the
            // screen stays open.
            confirmAndSave();
        } else {
            super.onBackPressed();
        }
    }

    final void confirmAndSave() {
        if (validateInput()) {
            submitGoodAt();
        }
    }

    /**
     * 从哪儿进入,如果是我的,那么只需要得到结果,如果是完善材料进来,需要进行下一步
     */
    public enum From {
        MY,
        COMPLETE_AUTH,
    }
}
