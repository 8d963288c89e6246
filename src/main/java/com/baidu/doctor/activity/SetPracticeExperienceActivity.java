/*
 * Edits a doctor's work-experience list of up to five entries, plus education background and
 * learning award text, for a serialized MyInfoResponse passed under "myinfo" when the extra "type"
 * is 422. onCreate seeds a placeholder entry, replaces it with the received list when that list is
 * non-empty, and records snapshots of the starting entries and texts. The list adapter is bound to
 * the same workItems list that addWorkItem appends to. Back, from the title button or the system
 * key, goes through saveAndExit: it filters out incomplete entries, compares against the
 * snapshots, and on a change returns the updated MyInfoResponse with result code 422.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.WorkExperienceListAdapter;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.ListViewForScrollView;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.dao.WorkExperienceItem;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SetPracticeExperienceActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Tag under which this screen's DoctorService requests are cancelled in onDestroy.
     */
    private static final String TAG = SetPracticeExperienceActivity.class.getSimpleName();
    // 通过RelativeLayout来控制按钮的显示
    private RelativeLayout addWorkButton;

    private ListViewForScrollView experienceList;

    private WorkExperienceListAdapter experienceAdapter;

    // 传过来的信息
    private MyInfoResponse myInfo;

    // 页面类型
    private int requestType = -1;

    // 表明工作或学习经历的标签
    private List<String> workLabels = new ArrayList<String>();

    // 全部的工作经历
    private List<WorkExperienceItem> workItems = new ArrayList<WorkExperienceItem>();

    // 删除掉默认的和没有经历的之后的工作(学习)经历
    private List<WorkExperienceItem> validWorkItems = new ArrayList<WorkExperienceItem>();

    // 记录初始时的工作(学习)经历(为了判断是否更改过)
    private List<String> originalSnapshot = new ArrayList<String>();
    // 记录初始时的学历
    private String eduBackground;

    // 记录初始时的learning内容
    private String learningAward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_practice_experience);

        // 初始化一个默认的数据
        WorkExperienceItem defaultItem = new WorkExperienceItem();
        // Placeholder row with the default start and end strings; isItemValid rejects anything
        // containing those strings, so this row is dropped on save unless the user replaces both
        // dates and adds a description.
        defaultItem.setStart(getResources().getText(R.string.experience_default_start).toString());
        defaultItem.setEnd(getResources().getText(R.string.experience_default_end).toString());
        workItems.add(defaultItem);

        Bundle bundle = this.getIntent().getExtras();
        // Without extras the screen finishes before initViews, so no views or listeners are bound.
        if (null == bundle) {
            finish();
        } else {
            requestType = bundle.getInt("type");
            switch (requestType) {
                case 422:
                    myInfo = (MyInfoResponse) bundle.getSerializable("myinfo");
                    workLabels.add("work1");
                    workLabels.add("work2");
                    workLabels.add("work3");
                    workLabels.add("work4");
                    workLabels.add("work5");
                    // myInfo must be non-null here; when its work list is empty, the placeholder
                    // list is installed into myInfo so both hold the same list object.
                    if (null != myInfo.getWork() && myInfo.getWork().size() > 0) {
                        workItems = myInfo.getWork();
                    } else {
                        // 当为空的时候
                        myInfo.setWork(workItems);
                    }
                    // Taken before any edit, so isModified has a baseline of one "start,end,desc"
                    // string per starting entry.
                    originalSnapshot = toSnapshot(workItems);
                    eduBackground = myInfo.getBackground();
                    learningAward = myInfo.getLearning();
                    break;
            }
            // initViews runs after workItems is final, because initExperienceList gives the
            // adapter that list.
            initTitleBar();

            initViews();
        }
    }

    private void initViews() {
        addWorkButton = (RelativeLayout) findViewById(R.id.add_work_btn);
        addWorkButton.setOnClickListener(this);

        switch (requestType) {
            // Only type 422 shows the education/award section, fills both fields from myInfo and
            // builds the list.
            case 422:
                findViewById(R.id.edu_award_layout).setVisibility(View.VISIBLE);
                ((EditText) findViewById(R.id.edit_award)).setText(myInfo.getLearning());
                ((EditText) findViewById(R.id.edit_edu)).setText(myInfo.getBackground());
                initExperienceList();
                break;
        }
    }

    private void initExperienceList() {
        // 创建listview的adapter
        experienceAdapter = new WorkExperienceListAdapter(this, workItems);
        // 创建listview
        experienceList = new ListViewForScrollView(this);
        // The list view is created in code rather than inflated, and null removes the separators
        // between rows.
        experienceList.setDivider(null);

        RelativeLayout listviewLayout = (RelativeLayout) findViewById(R.id.layout_experience_list);
        listviewLayout.addView(experienceList);
        // 将adapter赋给listview
        experienceList.setAdapter(experienceAdapter);
    }

    private void initTitleBar() {
        // Both branches install the same back arrow; only 422 also sets a title.
        switch (requestType) {
            case 422:
                setTitle(R.string.my_work_experience);
                setLeftButtonIcon(R.drawable.toparrow_white);
                getLeftButton().setOnClickListener(this);
                break;
            default:
                setLeftButtonIcon(R.drawable.toparrow_white);
                getLeftButton().setOnClickListener(this);
                break;
        }
    }

    /**
     * 删除掉默认的和无效(只有开始结束时间的)
     * 
     * @param wis
     */
    private List<WorkExperienceItem> filterValidItems(List<WorkExperienceItem> wis) {
        // Returns a new list in input order; a null or empty input gives an empty list. For
        // example, [placeholder, {2010, 2015, "X"}] becomes [{2010, 2015, "X"}].
        List<WorkExperienceItem> temp = new ArrayList<WorkExperienceItem>();
        if (!ListUtils.isEmpty(wis)) {
            for (WorkExperienceItem item : wis) {
                if (isItemValid(item)) {
                    temp.add(item);
                }
            }
        }

        return temp;
    }

    /**
     * 判断item是否有效
     * 
     * @param item
     * @return
     */
    private boolean isItemValid(WorkExperienceItem item) {
        boolean flag = false;

        if (null != item) {
            // An entry is valid only if both dates are set and differ from the defaults, and the
            // description is non-empty; real dates with an empty description still count as
            // invalid.
            if (item.getStart() != null
                    && !item.getStart().contains(getResources().getText(R.string.experience_default_start))
                    && item.getEnd() != null
                    && !item.getEnd().contains(getResources().getText(R.string.experience_default_end))
                    && null != item.getDesc() && item.getDesc().length() > 0) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 添加一个work
     */
    private void addWorkItem() {
        WorkExperienceItem currentLastItem = null;
        if (null != experienceList && null != experienceAdapter && experienceAdapter.getCount() > 0) {
            // The row count of the list view picks the last adapter item, which is the most
            // recently added row.
            int last = experienceList.getCount() - 1;
            currentLastItem = (WorkExperienceItem) experienceAdapter.getItem(last);
        }
        // 限制最多只能有5个
        if (workItems.size() >= 5) {
            ToastUtil.getInstance().showRes(R.string.experience_max_warning);
        } else if (null != currentLastItem && !isItemValid(currentLastItem)) {
            ToastUtil.getInstance().showRes(R.string.pre_opening_exptips);
        } else {
            WorkExperienceItem temp = new WorkExperienceItem();
            // 初始化开始和结束时间
            temp.setStart(getResources().getText(R.string.experience_default_start).toString());
            temp.setEnd(getResources().getText(R.string.experience_default_end).toString());

            // workItems backs the adapter, so appending here and notifying is enough to redraw the
            // list.
            workItems.add(temp);
            experienceAdapter.notifyDataSetChanged();
        }
    }

    private boolean isModified() {
        boolean flag = false;
        // Relies on validWorkItems having just been refreshed by isWorkValid, as saveAndExit does.
        // The current snapshot is empty when no entry is valid and otherwise has one string per
        // workItems entry, so the sizes compare entry counts from start and now.
        List<String> expSnapshot = toSnapshot(validWorkItems);
        if (originalSnapshot.size() != expSnapshot.size()) {
            flag = true;
        } else {
            for (int i = 0; i < workItems.size(); i++) {
                if (!originalSnapshot.get(i).equals(expSnapshot.get(i))) {
                    return true;
                }
            }
            // Only reached when the entries match; then the education text and the award text are
            // each compared with their starting values.
            if (!eduBackground.equals(((EditText) findViewById(R.id.edit_edu)).getText().toString())) {
                return true;
            }
            if (!learningAward.equals(((EditText) findViewById(R.id.edit_award)).getText().toString())) {
                flag = true;
            }
        }

        return flag;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps so one gesture cannot add two rows or run the save twice.
        if (Tools.isFastDoubleClick())
            return;
        switch (v.getId()) {
        // 添加新的工作经历
            case R.id.add_work_btn:
                addWorkItem();
                break;
        // 返回:判断以下是否有改变过
            case R.id.btn_left:
            case R.id.txt_left:
                // Both left-side title controls lead to saving for type 422 and to a plain finish
                // otherwise.
                switch (requestType) {
                    case 422:
                        saveAndExit();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
        }
    }

    private void saveAndExit() {
        // isWorkValid also reassigns validWorkItems, which both isModified and setWork below read.
        if (!isWorkValid()) {
            ToastUtil.getInstance().showRes(R.string.pre_opening_exptips);
        } else {
            switch (requestType) {
                case 422:
                    if (isModified()) {
                        Intent intent = new Intent();
                        // Only filtered entries are written back, so placeholders and incomplete
                        // rows never reach the caller; the result code is requestType.
                        myInfo.setWork(validWorkItems);
                        myInfo.setBackground(((EditText) findViewById(R.id.edit_edu)).getText().toString());
                        myInfo.setLearning(((EditText) findViewById(R.id.edit_award)).getText().toString());
                        intent.putExtra("myinfo", myInfo);
                        setResult(requestType, intent);
                        finish();
                    } else {
                        finish();
                    }
                    break;
            }
            finish();
        }
    }

    // 生成当前工作经历的字符串快照(参数仅用于判空)
    private LinkedList<String> toSnapshot(List<WorkExperienceItem> expItems) {
        LinkedList<String> buffer;
        if (ListUtils.isEmpty(expItems)) {
            return new LinkedList<String>();
        } else {
            buffer = new LinkedList<String>();
            buffer.clear();
            // Each entry becomes "start,end,desc". For example, 2010, 2015 and "X" give
            // "2010,2015,X"; a null description becomes "null" through string concatenation.
            for (int i = 0; i < workItems.size(); i++) {
                String start = workItems.get(i).getStart() + ",";
                String end = start + workItems.get(i).getEnd() + ",";
                String desc = end + workItems.get(i).getDesc();

                buffer.add(desc);
            }
        }
        return buffer;
    }

    private Boolean isWorkValid() {
        boolean flag = true;

        // Assigns validWorkItems as a side effect; the loop then applies isItemValid to each item
        // that was kept.
        validWorkItems = filterValidItems(workItems);
        if (!ListUtils.isEmpty(validWorkItems)) {
            for (int i = 0; i < validWorkItems.size(); i++) {
                if (!isItemValid(validWorkItems.get(i))) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title arrow, so the screen stays open while the
        // validity check shows its tip.
        saveAndExit();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending DoctorService requests tagged with TAG before teardown.
        DoctorService.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
