/*
 * Shows one appointment whose details all arrive as Intent extras: patient data, expected visit
 * time, description text and up to five thumbnails that open the large pictures. When status is
 * anything but 1, the reject and accept buttons are wired to listeners that receive this activity,
 * the appointment id and the relationId. hideActionButtons hides both buttons and sets
 * returnToMain, which changes goBack from a plain finish into opening TabMainActivity on tab 0.
 * The title depends on status, so view setup runs only after status is read. initViews registers
 * the network receiver, and onPause and onDestroy unregister it.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.image.ImageLoaderHelper;

import java.util.ArrayList;

public class AppointmentDetailActivity extends BaseTitleActivity {
    private static final String tag = AppointmentDetailActivity.class.getSimpleName();
    private ImageButton backButton;
    private Button rejectButton;
    private Button acceptButton;
    /**
     * Only hideActionButtons sets this to true; goBack reads it to choose between returning to the
     * main tab and simply finishing.
     */
    private boolean returnToMain = false;
    /**
     * Read from the int extra "status", which defaults to 0 when absent: 1 removes both action
     * buttons, 0 gives the title "预约详情", and any other value gives "待诊详情".
     */
    protected int status;
    protected Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面
        setContentView(R.layout.layout_appointment_detail);

        // 获得消息
        intent = getIntent();
        // With no Intent there is nothing to display, so the activity closes before any extra is
        // read.
        if (intent == null) {
            finish();
            return;
        }

        ImageView imBtn = ((ImageView) findViewById(R.id.aptdetail_toparrow_weight));
        // 设置返回按钮的监听事件
        imBtn.setOnClickListener(new AppointmentCloseListener(this));

        // A missing "id" extra yields 0; the same value is shown on screen and passed to both the
        // reject and accept listeners.
        Long id = getIntent().getLongExtra("id", 0);
        ((TextView)findViewById(R.id.aptdetail_id)).setText(Long.toString(id));

        ((TextView)findViewById(R.id.token_id)).setText(intent.getStringExtra("tokenId"));

        // 预约单号
        ((TextView)findViewById(R.id.aptId)).setText("预约单号：" + intent.getStringExtra("aptId"));

        // 患者姓名
        ((TextView)findViewById(R.id.patientName)).setText(intent.getStringExtra("patientName"));

        // 性别
        ((TextView)findViewById(R.id.patientGender)).setText(intent.getStringExtra("gender"));

        // 年龄
        ((TextView)findViewById(R.id.patientAge)).setText(intent.getStringExtra("age"));

        // 是否显示活动标签
        if(intent.getLongExtra("showActivityTag", 0L) == 1) {
            // The tag is shown only when the long extra equals exactly 1; a missing extra reads as
            // 0 and hides it.
            findViewById(R.id.imageView_showTag).setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE, so the tag keeps its space in the layout.
            findViewById(R.id.imageView_showTag).setVisibility(View.INVISIBLE);
        }

        // 期望就诊时间
        ((TextView)findViewById(R.id.treatTime)).setText(intent.getStringExtra("treatTime")
                                                         + " " + intent.getStringExtra("treatInterval"));

        // 患者描述
        TextView tv = (TextView)findViewById(R.id.aptdetail_desc_content);
        String strtmp = intent.getStringExtra("diseaseDesc");
        // An empty or missing description leaves the text view with whatever the layout set.
        if (!TextUtils.isEmpty(strtmp)) {
            // Font tags colour the label grey and the patient's text dark; strtmp goes into the
            // markup as it is.
            tv.setText(Html.fromHtml("<font color=#999999>病症描述："
                                     + "</font><font color=#333333>"
                                     + strtmp + "</font>"));
        }


        // 处理患者图片
        HorizontalScrollView llPics = (HorizontalScrollView)findViewById(R.id.aptdetail_pics);
        String hasPics = getIntent().getStringExtra("hasPic");
        // The "hasPic" string controls the picture strip: null or "2" hides it, "1" fills it, and
        // any other value also hides it.
        if (null == hasPics || hasPics.equals("2")) {
            llPics.setVisibility(View.GONE);
        }
        else if (hasPics.equals("1")) {
            // bigPics is handed unchanged to every thumbnail listener, so the full-size list must
            // line up index for index with the small one.
            ArrayList<String> smallPics = getIntent().getStringArrayListExtra("picSmallList");
            ArrayList<String> bigPics = getIntent().getStringArrayListExtra("picBigList");

            // Even with hasPic "1", the strip shows only when at least one thumbnail URL exists.
            if (smallPics != null && smallPics.size() > 0) {
                llPics.setVisibility(View.VISIBLE);
            }
            else {
                llPics.setVisibility(View.GONE);
            }

            // 设置各个图片缩略图
            for (int index = 0; smallPics != null && index < smallPics.size(); index++) {
                String url = smallPics.get(index);
                switch(index)
                {
                case 0:
                    {
                        ImageView iv = (ImageView)findViewById(R.id.aptdetail_pic_1);
                        iv.setVisibility(View.VISIBLE);
                        iv.setOnClickListener(new AppointmentPhotoClickListener0(this,
                                                                                                 bigPics));
                        ImageLoaderHelper.displayImageDefault(url, iv);
                    }
                    break;
                case 1:
                    {
                        ImageView iv = (ImageView)findViewById(R.id.aptdetail_pic_2);
                        iv.setVisibility(View.VISIBLE);
                        iv.setOnClickListener(new AppointmentPhotoClickListener1(this,
                                                                                                 bigPics));
                        ImageLoaderHelper.displayImageDefault(url, iv);
                    }
                break;
                case 2:
                    {
                        ImageView iv = (ImageView)findViewById(R.id.aptdetail_pic_3);
                        iv.setVisibility(View.VISIBLE);
                        iv.setOnClickListener(new AppointmentPhotoClickListener2(this,
                                                                                                 bigPics));
                        ImageLoaderHelper.displayImageDefault(url, iv);
                    }
                    break;
                case 3:
                    {
                        ImageView iv = (ImageView)findViewById(R.id.aptdetail_pic_4);
                        iv.setVisibility(View.VISIBLE);
                        iv.setOnClickListener(new AppointmentPhotoClickListener3(this,
                                                                                                 bigPics));
                        ImageLoaderHelper.displayImageDefault(url, iv);
                    }
                    break;
                case 4:
                    {
                        ImageView iv = (ImageView)findViewById(R.id.aptdetail_pic_5);
                        iv.setVisibility(View.VISIBLE);
                        iv.setOnClickListener(new AppointmentPhotoClickListener4(this,
                                                                                                 bigPics));
                        ImageLoaderHelper.displayImageDefault(url, iv);
                    }
                    break;
                }
            }

        }else{
            llPics.setVisibility(View.GONE);
        }

        rejectButton = (Button)findViewById(R.id.id_reject_btn);
        acceptButton = (Button)findViewById(R.id.id_accept_btn);
        String relationId = intent.getStringExtra("relationId");
        String treatInterval = intent.getStringExtra("treatInterval");
        status=intent.getIntExtra("status", 0);
        // Status 1 removes the buttons without attaching listeners; every other status, including
        // a missing extra (0), wires both.
        if(status== 1){
            // 不能拒绝，不能接受
            rejectButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
        }else{
            // 设置拒绝按钮事件
        	rejectButton.setOnClickListener(new RejectClickListener(this, this, id, relationId));
        	// 设置接受按钮事件
        	acceptButton.setOnClickListener(new AcceptClickListener(this, this, id, relationId, treatInterval));
        }

        // This must run after status is read, because initTitleBar picks its text from status.
        initViews();
    }

    protected void onResume() {
        super.onResume();
    }

 
    @Override
    public void onPause() {
        super.onPause();
        // super.onResume (BaseTitleActivity) registers the receiver again on every resume.
        unregisterNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      unregisterNetworkReceiver();
    }

    private void initViews() {
        initTitleBar();
        registerNetworkReceiver();

        // The hotline from the outer config replaces the bottom text only while config feature 606
        // is enabled; otherwise the layout text stays.
        if(OuterConfigManager.getInstance().isFeatureEnabled(606)){
            //客服电话
        	((TextView)findViewById(R.id.id_aptdetail_bottom_textview2)).setText(OuterConfigManager.getInstance().getConfig().confData.appInfo.hotLine);
        }


    }
    private void initTitleBar() {
        if(this.status==0){
            setTitleText("预约详情");
        }else{
            setTitleText("待诊详情");
        }

        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton = this.getLeftButton();
        // The title bar's back arrow uses AppointmentRefreshListener, not goBack, so it can behave
        // differently from the hardware back key.
        backButton.setOnClickListener(new AppointmentRefreshListener(this));
    }

    /**
     * With returnToMain set, this starts TabMainActivity with extra "tab" = 0 before finishing;
     * otherwise it only finishes.
     */
    public final void goBack() {
        if(returnToMain){
            Intent intent = new Intent(this, TabMainActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
    
    /**
     * The buttons are assigned in onCreate, so this must only run after onCreate has passed the
     * null-Intent check.
     */
    public void hideActionButtons()
    {
    	rejectButton.setVisibility(View.GONE);
    	acceptButton.setVisibility(View.GONE);
        returnToMain=true;
    }
    
    
    /**
     * Hardware back goes through goBack so it honours returnToMain.
     */
    @Override
    public void onBackPressed()
    {
        goBack();
    }
}
