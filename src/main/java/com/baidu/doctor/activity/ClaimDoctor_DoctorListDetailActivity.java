/*
 * Shows one doctor's details in the claim flow and lets the user confirm the claim. onCreate
 * builds the views and shows a loading indicator, then reads "doctorId" and "id" from the intent.
 * If a doctor id is present, it requests that doctor's detail through DoctorApi, passing a
 * callback that is given this activity. The confirm button shows the loader again and asks
 * DoctorApi for the user's claim state for the same two ids. The ids live in static fields, so
 * every instance of this class shares them.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.views.CircularImage;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 认领真实资料->-医生头像+姓名+职称+所在医院
 * 
 */

public class ClaimDoctor_DoctorListDetailActivity extends BaseTitleActivity implements
        View.OnClickListener {

	/**
	 * The canonical class name, also used as the tag of the detail request.
	 */
	private static final String TAG = ClaimDoctor_DoctorListDetailActivity.class
			.getCanonicalName();
    /**
     * Static, so a newer instance's onCreate overwrites the values an earlier instance will use
     * when its confirm button is tapped.
     */
    static String doctorId = "";
    static String claimId = "";
    static String extraValue = "";
    // 顶部栏返回
    private ImageButton backButton;

    // 页面显示元素
    CircularImage avatarView;
    TextView nameView;
    TextView titleView;
    TextView hospitalView;
    TextView departmentView;
    TextView goodAtView;
    TextView experienceView;
    private Button confirmButton;
    DisplayImageOptions imageOptions;
    List<DoctorRegister_ClaimDocListModel_Item> doctorList = new ArrayList<DoctorRegister_ClaimDocListModel_Item>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_doctorlistdetail);
        initViews();

        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null; an absent key leaves the matching field null.
        doctorId = bundle.getString("doctorId");
        claimId = bundle.getString("id");

        // A null or empty doctorId sends no detail request.
        if (doctorId != null && !doctorId.equals("")) {
        	loadDoctorDetail(doctorId);
        }

    }

    /**
     * 初始化视图内元素
     */
    private void initViews() {// 载入UI界面
        // Loading is shown as the first step, before the title bar and views are set up and before
        // any request is sent.
        showLoading(getResources().getString(R.string.progress_loading));
        initTitleBar();
        imageOptions = AppImageOption.basicOptions();
        avatarView = (CircularImage) (CircularImage) findViewById(R.id.image_item);

        nameView = (TextView) findViewById(R.id.name);
        titleView = (TextView) findViewById(R.id.title);
        hospitalView = (TextView) findViewById(R.id.hospital);
        departmentView = (TextView) findViewById(R.id.depart);
        goodAtView = (TextView) findViewById(R.id.doctor_good_info);
        experienceView = (TextView) findViewById(R.id.doctor_experience_info);
        confirmButton = (Button) findViewById(R.id.doctor_comfirm_doc_btn);
        confirmButton.setOnClickListener(this);

    }
    
	private void loadDoctorDetail(String doctorId) {
		// TAG tags this request; DoctorRecordCallback is given this activity.
		DoctorApi.getInstance().requestDoctorDetail(TAG, doctorId,
				new DoctorRecordCallback(this));
	}
	
    private void initTitleBar() {
        setTitleText("医生详情");
        setLeftButtonIcon(R.drawable.toparrow_white);
        // 返回按钮监听
        backButton = getLeftButton();
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 
     * onResume() 当Activity在屏幕的最前运行的时候，该方法被回调
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 
     * onPause()当一个Activity被另一个Activity放于顶部时，之前的这个Activity的onPause()方法被回调
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 事件监听
     */

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.doctor_comfirm_doc_btn:
            // 统计，用户确认下一步
            StatService.onEvent(ClaimDoctor_DoctorListDetailActivity.this,
                    "claim_doclistdetail_nextbtn", "default", 1);
            Logger.debug("ClaimDoctor_DoctorListDetailActivity","点击的确认按钮");
            // 从Service获取医生确认结果
            showLoading(getResources().getString(R.string.progress_loading));
            // Uses claimId and doctorId as onCreate stored them in the static fields.
            checkUserState(claimId, doctorId);
            break;

        case R.id.btn_left:
            finish();
            break;

        default:
            break;
        }
    }
    
    /**
	 * 从Service获取用户认领状态
     */
    private void checkUserState(String id, String doctor_id) {
        // Sends the string "getUserState" together with both ids; UserStateCallback is given this
        // activity.
        DoctorApi.getInstance().requestUserState("getUserState", id, doctor_id, new UserStateCallback(this));
    }

    protected void handleCloseRequest(Bundle bundle) {// 如果收到ClaimDoctor_DoctorListDetailActivity关闭的请求消息，则关闭该界面
        // Closes only when the bundle holds true under this class's simple name; a null bundle or
        // a missing key leaves the screen open.
        if (bundle != null
                && bundle.getBoolean("ClaimDoctor_DoctorListDetailActivity",
                        false)) {
            finish();
        }
    }

}
