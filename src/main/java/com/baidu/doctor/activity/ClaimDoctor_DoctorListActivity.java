/*
 * Lists doctors that match a name keyword and coordinates passed in by the previous screen, and
 * lets the user narrow the list through one popup panel that shows either districts or
 * departments. onCreate reads the intent extras, shows a loading indicator and requests the list
 * through DoctorApi with every filter code set to "0". Both tabs reuse the same pair of list
 * views, and new adapters are built each time a tab opens. isDepartmentTab records which tab built
 * the panel. leftIndex/leftSubIndex hold the district selection and rightIndex/rightSubIndex hold
 * the department selection. While the panel is open the doctor list is disabled and a mask covers
 * it; tapping the mask, or tapping the open tab again, closes the panel.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.ClaimDoctorListAdapter;
import com.baidu.doctor.adapter.FilterGroupAdapter;
import com.baidu.doctor.adapter.FilterSubItemAdapter;
import com.baidu.doctor.views.DoctorListView;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorNameIdMap_Item;
import com.baidu.mobstat.StatService;
import com.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 认领真实资料->-表单填写流程：医生列表
 */

public class ClaimDoctor_DoctorListActivity extends BaseTitleActivity implements
        View.OnClickListener {

    /**
     * Assigned only in showDoctorList, so that method must run before a panel opens or closes, or
     * before showEmptyState, because all of them call methods on this view.
     */
    private DoctorListView doctorListView; // 获取认领医生列表
    private TextView maskView;
    private RelativeLayout districtLayout;// 地区View
    private RelativeLayout departmentLayout; // 科室View
    private LinearLayout popupLayout;
    private RelativeLayout locationLayout;
    public TextView locationLabel;
    private TextView locationText; // 基于用户当前定位或者选定的地址信息
    private Button nextButton;
    public int leftIndex = 0; // 获取左侧list的索引位置
    /**
     * rightIndex and rightSubIndex are the department tab's group and sub-item selections, applied
     * when CallOnclickTextviewRight rebuilds the adapters; leftIndex and leftSubIndex do the same
     * for the district tab.
     */
    public int rightIndex = 0;
    public int leftSubIndex = 0; // 获取右侧list的索引位置
    public int rightSubIndex = 0;

    /**
     * Copied from leftIndex or rightIndex whenever a panel opens, then passed to
     * FilterSubItemAdapter together with the matching sub-item lists.
     */
    public int selectedIndex = 0; // 判断左右侧list被选中的子项的具体位置
    public int pendingIndex = 0;
    public int extraIndex = 0;

    private ImageButton moreButton; // 更多按钮
    private final int originX = 0;
    private final int originY = 0;

    // --------------------------------------------------------
    // 弹出面板中的一级列表和二级列表
    private DoctorListView districtListView = null;
    /**
     * Looked up again each time a tab opens. The left list holds group items and the right list
     * holds sub-items, whichever tab is active.
     */
    private DoctorListView subDistrictListView = null;

    FilterGroupAdapter leftAdapter = null;
    FilterSubItemAdapter rightAdapter = null;

    /**
     * True only while the department tab built the open panel. CallOnclickTextviewLeft and both
     * hide methods set it back to false.
     */
    public boolean isDepartmentTab = false; // 是否点击了科室部分
    public boolean isLoaded = false;
    String locationName; // 当前位置名称
    public String longitude = ""; // 经度
    /**
     * These start as empty strings, but readIntentExtras overwrites them, so they become null if
     * the extras lack the keys.
     */
    public String latitude = ""; // 纬度
    public String extraO = "";;
    public String extraP = "";;
    public String keyName = ""; // 用户当前搜索的医生名字
    String extraId = "";

    // 可用数据
    List<DoctorRegister_ClaimDoctorNameIdMap_Item> districtItems = new ArrayList<DoctorRegister_ClaimDoctorNameIdMap_Item>();
    List<DoctorRegister_ClaimDoctorNameIdMap_Item> departmentItems = new ArrayList<DoctorRegister_ClaimDoctorNameIdMap_Item>();
    /**
     * Each of these is passed whole to FilterSubItemAdapter along with the selected group index.
     */
    List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> districtSubItems = new ArrayList<List<DoctorRegister_ClaimDoctorNameIdMap_Item>>();
    List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> departmentSubItems = new ArrayList<List<DoctorRegister_ClaimDoctorNameIdMap_Item>>();
    List<DoctorRegister_ClaimDocListModel_Item> doctorItems = new ArrayList<DoctorRegister_ClaimDocListModel_Item>();
    /**
     * Fallbacks that a panel uses when districtItems or departmentItems has been set to null
     * before it opens.
     */
    List<DoctorRegister_ClaimDoctorNameIdMap_Item> defaultDistrictItems = new ArrayList<DoctorRegister_ClaimDoctorNameIdMap_Item>();
    List<DoctorRegister_ClaimDoctorNameIdMap_Item> defaultDepartmentItems = new ArrayList<DoctorRegister_ClaimDoctorNameIdMap_Item>();
    // --------------------------------------------------------

    String districtCode = "0";
    String districtSubCode = "0";
    String departmentCode = "0";
    String departmentSubCode = "0";

    /**
     * 
     * 页面首先被加载---图片和文字渲染
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_doctorlist); // 解析类，将布局文件转换成视图，变成窗口的内容
        // The title bar and views are set up before the extras are read; the extras must be read
        // before loadDoctorList, because the request uses keyName and the coordinates.
        initMoreButton();
        initViews(); // 渲染UI元素，如字符串、图片

        readIntentExtras(); // 递接上个Activity的Bundle数据

        /* 加载中... */
        showLoading(getResources().getString(R.string.progress_loading));
        /* 加载医生列表的数据 */
        loadDoctorList();

    }

    /* 加载按钮 */
    private void initMoreButton() {
        setRightButtonIcon(R.drawable.more);
        moreButton = getRightButton();
        moreButton.setOnClickListener(this);

        // The cast requires the right button's layout params to be MarginLayoutParams; margins and
        // padding are then zeroed on it.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) moreButton
                .getLayoutParams();
        mlp.setMargins(0, 0, 0, 0);
        moreButton.setLayoutParams(mlp);
        moreButton.setPadding(0, 0, 0, 0);
    }

    /**
     * 加载视图中的元素
     */

    private void initViews() {
        setTitleText("认领我的医生信息");
        setLeftButtonIcon(R.drawable.toparrow_white);

        getLeftButton().setOnClickListener(this);
        districtLayout = (RelativeLayout) findViewById(R.id.doclist_rel_diqu);
        departmentLayout = (RelativeLayout) findViewById(R.id.doclist_rel_keshi);

        locationText = (TextView) findViewById(R.id.textview_weizhi);
        locationText.setVisibility(View.GONE);

        locationLabel = (TextView) findViewById(R.id.textview_weizhi_loc);
        locationLabel.setVisibility(View.GONE);

        locationLayout = (RelativeLayout) findViewById(R.id.doclist_loc_rel);
        locationLayout.setVisibility(View.GONE);

        nextButton = (Button) findViewById(R.id.doclist_btn);
        nextButton.setOnClickListener(this);

        maskView = (TextView) findViewById(R.id.textview_fuceng);
        maskView.setOnClickListener(this);

        // Both tabs start with the first group and the first sub-item selected.
        rightIndex = 0;
        leftIndex = 0;
        rightSubIndex = 0;
        leftSubIndex = 0;

        // LinearLayout:地区、科室选项
        popupLayout = (LinearLayout) findViewById(R.id.linear2);
    }

    /* 读取上个Activity搜索的关键字以及经纬度 */
    private void readIntentExtras() {
        // getExtras() must be non-null here. The longitude key is spelled "longtitude", so the
        // sender has to use that exact spelling or longitude becomes null.
        keyName = getIntent().getExtras().getString("keyname");
        latitude = getIntent().getExtras().getString("latitude");
        longitude = getIntent().getExtras().getString("longtitude");
        extraId = getIntent().getExtras().getString("id");
    }

    /**
     * 根据上一个Activity获取的信息，从Service中拿取医生列表信息
     */
    private void loadDoctorList() {

        // First load: the literal "0" fills the four filter slots that loadDoctorListWithFilter
        // later fills with district and department codes. The result goes to
        // DoctorListLoadCallback, which is given this activity.
        DoctorApi.getInstance().requestDoctorList("doclist", keyName, longitude, latitude,
                "list", "0", "0", "0", "0", new DoctorListLoadCallback(this));
    }

    /**
     * 显示 -获取到的医生列表
     */
    final void showDoctorList() { // 显示成功返回显示的列表
        // The "no doctors nearby" placeholder is hidden first so it does not stay on top of the
        // new list.
        hideEmptyState();
        // locationName must be set before this runs, since toString() is called on it; the two
        // leading spaces indent the label text.
        locationLabel.setText("  "+locationName.toString());
        doctorListView = (DoctorListView) findViewById(R.id.docListView);
        Bitmap bitmap_default;
        // The default photo is decoded, then passed to CommonUtils.toRoundCorner with 49dp
        // converted to pixels. The source bitmap is recycled right after, so the adapter must only
        // get the value that toRoundCorner returned.
        bitmap_default = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.doclist_photo_default); // 加载资源文件
        Bitmap bitmap_default_2 = CommonUtils.toRoundCorner(CommonUtils.dipToPx(this,
                49.0F), bitmap_default);
        bitmap_default.recycle();
        doctorListView
                .setAdapter(new ClaimDoctorListAdapter(
                        getApplicationContext(), doctorItems,
                        bitmap_default_2)); // 为列表Adapter传输数据信息及默认医生头像
        // Item taps go to DoctorItemClickListener, which is given this activity.
        doctorListView.setOnItemClickListener(new DoctorItemClickListener(this));
    }

    /* 弹出地区面板 -Onclick事件监听器 */
    public void CallOnclickTextviewLeft(android.view.View arg0) {
        // 统计地区按钮点击操作
        StatService.onEvent(ClaimDoctor_DoctorListActivity.this,
                "claim_doclist_district", "default", 1);

        // Tapping the district tab while its own panel is open closes the panel. If the department
        // tab built the open panel, the else branch rebuilds the panel for districts instead.
        if (popupLayout.getVisibility() == View.VISIBLE && !isDepartmentTab) { // 再次点击收起弹出窗口
            hidePopup();
        } else { // 初始化弹出面板：地区部分

            districtLayout.setBackgroundResource(R.drawable.doclist_diqu_keshi_tuqi); //  背景切换 地区->弹起图标
            departmentLayout
                    .setBackgroundResource(R.drawable.doclist_diqu_keshi_default);
            locationLayout.setVisibility(View.VISIBLE);
            popupLayout.setVisibility(View.VISIBLE);
            isDepartmentTab = false;
            // Disabling the doctor list and showing the mask keeps taps from reaching the list
            // while the panel is up; a tap on the mask reaches onClick, which closes the panel.
            doctorListView.setEnabled(false);
            maskView.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.VISIBLE);
            locationLabel.setVisibility(View.VISIBLE);

            // 加载弹出面板布局元素
            districtListView = (DoctorListView) findViewById(R.id.listView);
            subDistrictListView = (DoctorListView) findViewById(R.id.subListView);

            // A null districtItems is replaced by the default list, so the adapter never gets
            // null.
            if (districtItems == null) {
                districtItems = defaultDistrictItems;
            }

            // A fresh adapter on each open reflects the current district lists and restores the
            // remembered selection from leftIndex and leftSubIndex.
            leftAdapter = new FilterGroupAdapter(
                    getApplicationContext(), districtItems);
            districtListView.setAdapter(leftAdapter); // 加载左侧数据
            leftAdapter.setSelectedPosition(leftIndex);
            selectedIndex = leftIndex;
            
             rightAdapter = new FilterSubItemAdapter(
                            getApplicationContext(), districtSubItems,selectedIndex);
           subDistrictListView.setAdapter(rightAdapter); // 加载右侧区域数据
          subDistrictListView.setDrawingCacheBackgroundColor(0);
           rightAdapter.setSelectedPosition(leftSubIndex);
            // Both listeners are given this activity, so they can act on its selection fields and
            // filter methods.
            districtListView
                    .setOnItemClickListener(new DistrictGroupClickListener(this));

            /* 地区子类点击事件监听器 */
            subDistrictListView.setOnItemClickListener(new DistrictSubItemClickListener(this));
        }

    }

    /* 根据选中的过滤项加载医生列表 */
    final void loadDoctorListWithFilter(String districtCode,
            String districtSubCode, String departmentCode,
            String departmentSubCode) {
        // The four codes fill the same slots that the first load fills with "0". The result goes
        // to FilteredDoctorListCallback instead of the first-load callback.
        hideEmptyState();
            DoctorApi.getInstance().requestDoctorList("doclist",
                    keyName, longitude, latitude, "list" , districtCode,
                    districtSubCode, departmentCode, departmentSubCode,
                    new FilteredDoctorListCallback(this));

    }

    /* 收起地区面板 */
    final void hidePopup() {
        // Closes the popup whichever tab opened it and resets both tab backgrounds.
        // isDepartmentTab is reset to false.
        popupLayout.setVisibility(View.GONE);
        isDepartmentTab = false;
        locationLayout.setVisibility(View.GONE);
        locationText.setVisibility(View.GONE);
        locationLabel.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        // Re-enabling the list undoes the disabling that either tab does when it opens.
        doctorListView.setEnabled(true);
        districtLayout
                .setBackgroundResource(R.drawable.doclist_diqu_keshi_default);
        departmentLayout
                .setBackgroundResource(R.drawable.doclist_diqu_keshi_default);
    }

    /* 收起科室面板 */
    final void hideDepartmentPopup() {
        // Like hidePopup, this resets isDepartmentTab, but it leaves the location texts alone.
        popupLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        // Only departmentLayout's background is reset here; the district tab keeps whatever
        // background it had.
        maskView.setVisibility(View.GONE);
        doctorListView.setEnabled(true);
        isDepartmentTab = false;
        departmentLayout
                .setBackgroundResource(R.drawable.doclist_diqu_keshi_default);
        departmentLayout
                .setBackgroundResource(R.drawable.doclist_diqu_keshi_default);

    }

    /* 弹出科室面板 */
    public void CallOnclickTextviewRight(android.view.View arg0) {
        // 统计科室按钮点击操作
        StatService.onEvent(ClaimDoctor_DoctorListActivity.this,
                "claim_doclist_department", "default", 1);

        // The department panel closes only when it is the one showing, which the code judges from
        // the hidden location text and isDepartmentTab being set. Otherwise the panel is built for
        // departments, even if the district panel was showing.
        if (locationText.getVisibility() == View.GONE && isDepartmentTab) { // 收起
            hideDepartmentPopup();
        } else { // 弹起
            // 背景切换
            departmentLayout
                    .setBackgroundResource(R.drawable.doclist_diqu_keshi_tuqi);
            districtLayout
                    .setBackgroundResource(R.drawable.doclist_diqu_keshi_default);
            isDepartmentTab = true;
            doctorListView.setEnabled(false);
            maskView.setVisibility(View.VISIBLE);
            popupLayout.setVisibility(View.VISIBLE);
            // The location row and its texts are hidden because only the district view shows them.
            locationLayout.setVisibility(View.GONE);

            // 加载弹出面板布局元素
            districtListView = (DoctorListView) findViewById(R.id.listView);
            subDistrictListView = (DoctorListView) findViewById(R.id.subListView);

            locationText.setVisibility(View.GONE);
            locationLabel.setVisibility(View.GONE);
            // A null departmentItems falls back to the default list, as on the district side.
            if (departmentItems == null) {
                departmentItems = defaultDepartmentItems;
            }

            leftAdapter = new FilterGroupAdapter(
                    getApplicationContext(), departmentItems);
            districtListView.setAdapter(leftAdapter);
            // The department side restores its selection from rightIndex and rightSubIndex, which
            // are kept apart from the district indices.
            leftAdapter.setSelectedPosition(rightIndex);
            selectedIndex = rightIndex;
            
            rightAdapter = new FilterSubItemAdapter(
                        getApplicationContext(), departmentSubItems,selectedIndex);
            subDistrictListView.setAdapter(rightAdapter);
            subDistrictListView.setDrawingCacheBackgroundColor(0);
            rightAdapter.setSelectedPosition(rightSubIndex);
            districtListView
                    .setOnItemClickListener(new DepartmentGroupClickListener(this));

            /* 科室子类点击事件监听器 */
            subDistrictListView
                    .setOnItemClickListener(new DepartmentSubItemClickListener(this));
        }
    }

    /**
     * 视图点击事件监听
     */
    @Override
    public void onClick(View view) {

        // For every view handled here, a tap that CommonUtils.isFastDoubleClick judges too close
        // to the last one is ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (view == maskView) {
            // The mask closes the panel through hidePopup whichever tab opened it, which also
            // resets both tab backgrounds.
            if (popupLayout != null) {
                hidePopup();
            }
        } else if (view == getLeftButton()) {
            finish();
        } else if (view == nextButton) {
            // 统计下一步按钮点击操作
            StatService.onEvent(ClaimDoctor_DoctorListActivity.this,
                    "claim_doclist_nextbtn", "default", 1);
            // The next form receives the id from this screen's intent as "id" and the search
            // keyword as "DoctorName".
            Intent fillworkinfor = new Intent(ClaimDoctor_DoctorListActivity.this,
                    ClaimDoctor_FillinworkinformationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", extraId);
            bundle.putString("DoctorName", keyName);
            fillworkinfor.putExtras(bundle);
            startActivity(fillworkinfor);
        } else if (view == moreButton) {
            // The more button only opens ConfirmExitActivity; this screen stays open underneath.
            Intent i = new Intent(ClaimDoctor_DoctorListActivity.this, ConfirmExitActivity.class);
            startActivity(i);
        }
    }

    /**
     * 收到关闭请求时关闭该界面。
     */
    protected void handleCloseRequest(Bundle data) {
        // Closes only when the bundle holds true under this class's simple name; a null bundle or
        // a missing key leaves the screen open.
        if (data != null
                && data.getBoolean("ClaimDoctor_DoctorListActivity", false)) {
            finish();
        }
    }

    // ------------------------------------------------------------------------------------------------
    // UI工具方法

    /* 显示“附近无医生”图片及文案 */
    final void showEmptyState() {
        // Clearing the adapter empties the doctor list before the placeholder image and its two
        // texts appear; showDoctorList and loadDoctorListWithFilter hide them again through
        // hideEmptyState.
        doctorListView.setAdapter(null);
        ((ImageView) findViewById(R.id.View_none)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.TV1_none)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.TV2_none)).setVisibility(View.VISIBLE);
    }

    /* 隐藏“附近无医生”图片及文案 */
    private void hideEmptyState() {
        ((ImageView) findViewById(R.id.View_none)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.TV1_none)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.TV2_none)).setVisibility(View.GONE);
    }

}
