/*
 * Shows the doctor's submitted verification materials: avatar, profile text and up to three
 * document photos. onCreate builds the toolbar and views, shows a loading indicator, then calls
 * DoctorApi.requestVerifyDetail with a VerifyDetailCallback bound to this activity. bindDetail
 * reads only the first entry of doctorList and fills the views in one of two layouts chosen by
 * that entry's source value. Tapping a document photo opens it in PictureViewer once doctorList
 * has an entry; until then the tap logs an error and shows a connectivity-dependent toast.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.PictureViewer;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.views.CircularImage;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.common.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看已上传资料Activity
 */
public class ClaimDoctor_VerifyDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    private RelativeLayout relaImageLayout,infoLayout,readyToGoLayout;
    private TextView nameText, titleText, hospitalText, departText, goodAtText, experienceText, phoneText;
    private View dividerLine,readyToGoView;
    private CircularImage avatarImage;
    private ImageView idImageView, certifImageView, titleImageView;
    /**
     * Package-visible and starts empty; only index 0 is ever read, so photo taps before it holds
     * an entry fall into the error branch of onClick.
     */
    List<DoctorRegister_ClaimDocListModel_Item> doctorList = new ArrayList<DoctorRegister_ClaimDocListModel_Item>();
    private DisplayImageOptions displayOptions;

    /**
     * Start as empty strings and are overwritten with the entry's image URLs each time bindDetail
     * handles a known source.
     */
    private String idImageUrl = "", certifImageUrl = "", titleImageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_verifydetail);
        // The toolbar and views must exist before loadVerifyDetail, because bindDetail writes into
        // these fields and calls no findViewById for them.
        initToolbar();
        initViews();
        setNetworkStatusMode(1);
        loadVerifyDetail();
    }

    /**
     * initialize the view and controls
     */
    private void initViews() {
        goodAtText =  (TextView) findViewById(R.id.doctor_good_info);
        experienceText = (TextView) findViewById(R.id.doctor_experience_info);
        readyToGoLayout = (RelativeLayout) findViewById(R.id.readytogo);
        readyToGoView = findViewById(R.id.readytogo_view);
        // The loading indicator shown here is dismissed only inside bindDetail's two source
        // branches.
        showLoading(getResources().getString(R.string.progress_loading));
        displayOptions =  AppImageOption.basicOptions();
        avatarImage = (CircularImage)(CircularImage) findViewById(R.id.image_item);
        nameText = (TextView) findViewById(R.id.name);
        titleText = (TextView) findViewById(R.id.title);
        hospitalText = (TextView) findViewById(R.id.hospital);
        departText = (TextView) findViewById(R.id.depart);
        goodAtText = (TextView) findViewById(R.id.doctor_good_info);
        experienceText = (TextView) findViewById(R.id.doctor_experience_info);
        idImageView = (ImageView) findViewById(R.id.photo_id);
        idImageView.setOnClickListener(this);
        certifImageView = (ImageView) findViewById(R.id.photo_vertif);
        certifImageView.setOnClickListener(this);
        titleImageView = (ImageView) findViewById(R.id.photo_title);
        titleImageView.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.phone);
        relaImageLayout =(RelativeLayout) findViewById(R.id.rela_image);
        infoLayout = (RelativeLayout) findViewById(R.id.info);
        dividerLine = findViewById(R.id.viewLine2);
    }

    /**
     * initialize the custom toolbar
     */
    private void initToolbar() {
        setTitleText("已提交的资料");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {

        // The toolbar's left button was registered to this listener in initToolbar and simply
        // closes the screen.
        if (v == getLeftButton()) {
            finish();
        }
        // preview the uploaded images
        else if (doctorList.size() > 0) {
            // Each photo opens the URL taken from the same first list entry, not the cached URL
            // fields.
            if (v == idImageView) {
                PictureViewer.showPicture(doctorList.get(0).getIdImage());
            } else if (v == certifImageView) {
                PictureViewer.showPicture(doctorList.get(0).getCertifImage());
            } else if (v == titleImageView) {
                PictureViewer.showPicture(doctorList.get(0).getTitleImage());
            }
        }
        else{
            // An empty list here means no detail has been bound yet, so the user gets a network or
            // server message instead of a preview.
            Logger.error("ClaimDoctor_VerifyDetailActivity","doclist.size() == 0");
            showNetError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * get doctor's data
     */
    private void loadVerifyDetail() {
        // The callback holds a reference to this activity; "verifyDetail" is passed along as the
        // request's tag string.
        DoctorApi.getInstance().requestVerifyDetail("verifyDetail", new VerifyDetailCallback(this));

    }

    /**
     * bind data for UI
     */
    final void bindDetail() {
        // Only "0" and "1" are handled; any other source leaves every view unfilled and the
        // loading indicator still showing.
        String source = doctorList.get(0).getSource();
        if (source.equals("0")) {
            ImageLoader.getInstance().displayImage(doctorList.get(0).getHeadImage(), avatarImage, displayOptions);
            nameText.setText(doctorList.get(0).getDoctorName());
            titleText.setText(doctorList.get(0).getTitle());
            hospitalText.setText(doctorList.get(0).getHospitalName());
            departText.setText(doctorList.get(0).getDepartment());
            goodAtText.setText(doctorList.get(0).getGoodAt());
            experienceText.setText(doctorList.get(0).getInfo());
            ImageLoader.getInstance().displayImage(doctorList.get(0).getIdImage(), idImageView, displayOptions);
            ImageLoader.getInstance().displayImage(doctorList.get(0).getCertifImage(), certifImageView, displayOptions);
            // The title photo area is shown only for a non-null, non-empty URL; INVISIBLE keeps
            // its space in the layout rather than collapsing it.
            if (doctorList.get(0).getTitleImage() != null && !doctorList.get(0).getTitleImage().equals("")) {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(doctorList.get(0).getTitleImage(), titleImageView, displayOptions);
            } else {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.INVISIBLE);
            }
            idImageUrl = doctorList.get(0).getIdImage();
            certifImageUrl = doctorList.get(0).getCertifImage();
            titleImageUrl = doctorList.get(0).getTitleImage();
            // stop loading
            dismissLoadingOnDestroy();

        }
        else if (source.equals("1")) {
            // Source "1" hides the title, the readyToGo block and the divider, and shows the phone
            // number instead of the good-at and experience text.
            titleText.setVisibility(View.GONE);
            readyToGoLayout.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(doctorList.get(0).getHeadImage(), avatarImage, displayOptions);
            nameText.setText(doctorList.get(0).getDoctorName());
            hospitalText.setText(doctorList.get(0).getHospitalName());
            departText.setText(doctorList.get(0).getDepartment());
            phoneText.setText(doctorList.get(0).getPhoneNum());
            ImageLoader.getInstance().displayImage(doctorList.get(0).getIdImage(), idImageView, displayOptions);
            ImageLoader.getInstance().displayImage(doctorList.get(0).getCertifImage(), certifImageView, displayOptions);
            if (doctorList.get(0).getTitleImage() != null && !doctorList.get(0).getTitleImage().equals("")) {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(doctorList.get(0).getTitleImage(), titleImageView, displayOptions);
            } else {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.INVISIBLE);
            }
            idImageUrl = doctorList.get(0).getIdImage();
            certifImageUrl = doctorList.get(0).getCertifImage();
            titleImageUrl = doctorList.get(0).getTitleImage();
            // stop loading
            dismissLoadingOnDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void onRestoreState(Bundle savedInstanceState) {
        // Closes the screen when the saved bundle carries true under the class-name key; a missing
        // key defaults to false, so the screen stays.
        if (savedInstanceState != null && savedInstanceState.getBoolean("ClaimDoctor_VerifyDetailActivity", false)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // After finishing, the event still goes to super.onKeyDown, so the base class sees the
            // back key too.
            case KeyEvent.KEYCODE_BACK:
                Logger.debug("dht", "KEYCODE_BACK");
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Show net work error message
     */
    final void showNetError() {
        // Connectivity picks the message: with a network, the failure is reported as a server
        // connection problem, otherwise as a network error.
        if (Tools.isNetworkAvailable()) {
            Toast.makeText(this, R.string.server_connect_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
