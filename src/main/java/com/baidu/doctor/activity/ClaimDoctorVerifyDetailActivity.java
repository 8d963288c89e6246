/*
 * Shows the claim data a doctor has already submitted for review. On create it builds the title
 * bar, binds the views, shows a loading dialog and asks DoctorApi for the details under TAG. Every
 * read of docList uses only its first entry: showDoctorInfo fills the views from it and closes the
 * loading dialog, and showErrorToast reports failures. Tapping one of the three proof images opens
 * it in PictureViewer once docList holds an entry. Pending requests tagged TAG are cancelled when
 * the screen is destroyed.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.PictureViewer;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生审核信息详情
 */
public class ClaimDoctorVerifyDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final String TAG = ClaimDoctorVerifyDetailActivity.class.getSimpleName();

    /**
     * Nothing in this class adds to the list. showDoctorInfo reads index 0 without checking the
     * size, so the list must hold at least one item before that method runs.
     */
    List<DoctorRegister_ClaimDocListModel_Item> docList = new ArrayList<DoctorRegister_ClaimDocListModel_Item>();

    private DisplayImageOptions displayOptions;
    private ImageView itemImage, idImageView, certifImageView, titleImageView;
    private TextView nameText, hospitalText, departText, phoneText;

    private TextView titleText;
    private RelativeLayout infoLayout, imageLayout;
    private TextView goodAtText, experienceText;
    private RelativeLayout readyToGoLayout;
    private View line2View;
    private View readyToGoView;

    private String idImageUrl = "";
    private String certifImageUrl = "";
    private String titleImageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_verifydetail);
        setupTitleBar();
        initViews();
        setNetworkStatusMode(1);
        // Sent after initViews, so the views that showDoctorInfo writes to are already bound.
        requestDoctorDetail();
    }

    private void initViews() {
        goodAtText = (TextView) findViewById(R.id.doctor_good_info);
        experienceText = (TextView) findViewById(R.id.doctor_experience_info);

        readyToGoLayout = (RelativeLayout) findViewById(R.id.readytogo);
        // readyToGoLayout, titleText and line2View all start hidden, and only the source "0"
        // branch of showDoctorInfo shows them.
        readyToGoLayout.setVisibility(View.GONE);
        readyToGoView = (View) findViewById(R.id.readytogo_view);

        // Both branches of showDoctorInfo close this dialog with dismissLoadingOnDestroy; no other
        // method here closes it.
        showLoading(getResources().getString(R.string.progress_loading));

        displayOptions = AppImageOption.basicOptions();
        itemImage = (ImageView) findViewById(R.id.image_item);
        nameText = (TextView) findViewById(R.id.name);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setVisibility(View.GONE);
        hospitalText = (TextView) findViewById(R.id.hospital);
        departText = (TextView) findViewById(R.id.depart);

        goodAtText = (TextView) findViewById(R.id.doctor_good_info);
        experienceText = (TextView) findViewById(R.id.doctor_experience_info);

        idImageView = (ImageView) findViewById(R.id.photo_id);
        // All three image views share onClick, and setupTitleBar routes the left title button
        // there too.
        idImageView.setOnClickListener(this);
        certifImageView = (ImageView) findViewById(R.id.photo_vertif);
        certifImageView.setOnClickListener(this);
        titleImageView = (ImageView) findViewById(R.id.photo_title);
        titleImageView.setOnClickListener(this);


        phoneText = (TextView) findViewById(R.id.phone);

        imageLayout = (RelativeLayout) findViewById(R.id.rela_image);
        infoLayout = (RelativeLayout) findViewById(R.id.info);

        line2View = (View) findViewById(R.id.viewLine2);
        line2View.setVisibility(View.GONE);
    }

    private void setupTitleBar() {
        setTitleText("已提交的资料");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View view) {
        // Checked before the docList test, so the back button works even before any details are
        // present.
        if (view == getLeftButton()) {
            finish();
        } else if (docList.size() > 0) {
            if (view == idImageView) {
                PictureViewer.showPicture(docList.get(0).getIdImage());

            } else if (view == certifImageView) {
                PictureViewer.showPicture(docList.get(0).getCertifImage());

            } else if (view == titleImageView) {
                PictureViewer.showPicture(docList.get(0).getTitleImage());
            }
        } else {
            Logger.error(TAG, "doclist.size() == 0");
            showErrorToast();
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same TAG the detail request was sent with, so that request is cancelled along
        // with the screen.
        DoctorApi.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }

    /**
     * 请求已提交的认领资料
     */
    private void requestDoctorDetail() {
        DoctorApi.getInstance().requestVerifyDetail(TAG, new DoctorDetailCallback(this));
    }

    /**
     * Fills the screen from docList.get(0) according to its source. "0" shows the title, good-at
     * text, experience and the readyToGo section, while "1" shows the phone number instead. For
     * any other source nothing is filled and the loading dialog stays open. Both branches show the
     * head image with circle options and the ID and certificate images with the basic options.
     * They show the title-proof image only when its URL is non-null and non-empty.
     */
    final void showDoctorInfo() {

        String source = docList.get(0).getSource();

        if (source.equals("0")) {
            titleText.setVisibility(View.VISIBLE);
            readyToGoLayout.setVisibility(View.VISIBLE);
            line2View.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(
                    docList.get(0).getHeadImage(), itemImage, AppImageOption.circleOptions());
            nameText.setText(docList.get(0).getDoctorName());
            titleText.setText(docList.get(0).getTitle());
            hospitalText.setText(docList.get(0).getHospitalName());
            departText.setText(docList.get(0).getDepartment());

            goodAtText.setText(docList.get(0).getGoodAt());
            experienceText.setText(docList.get(0).getInfo());

            ImageLoader.getInstance().displayImage(docList.get(0).getIdImage(), idImageView, displayOptions);
            ImageLoader.getInstance().displayImage(docList.get(0).getCertifImage(), certifImageView, displayOptions);
            // INVISIBLE rather than GONE keeps the space of the title-proof slot, so the
            // surrounding layout does not shift when there is no image.
            if (docList.get(0).getTitleImage() != null && !docList.get(0).getTitleImage().equals("")) {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(docList.get(0).getTitleImage(), titleImageView, displayOptions);
            } else {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.INVISIBLE);
            }

            idImageUrl = docList.get(0).getIdImage();
            certifImageUrl = docList.get(0).getCertifImage();
            titleImageUrl = docList.get(0).getTitleImage();
            dismissLoadingOnDestroy();
        } else if (source.equals("1")) {
            // Only this branch shows the phone text; titleText, readyToGoLayout and line2View stay
            // hidden as initViews left them.
            phoneText.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(
                    docList.get(0).getHeadImage(), itemImage, AppImageOption.circleOptions());
            nameText.setText(docList.get(0).getDoctorName());
            hospitalText.setText(docList.get(0).getHospitalName());
            departText.setText(docList.get(0).getDepartment());
            phoneText.setText(docList.get(0).getPhoneNum());

            ImageLoader.getInstance().displayImage(docList.get(0).getIdImage(), idImageView, displayOptions);
            ImageLoader.getInstance().displayImage(docList.get(0).getCertifImage(), certifImageView, displayOptions);
            if (docList.get(0).getTitleImage() != null && !docList.get(0).getTitleImage().equals("")) {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(docList.get(0).getTitleImage(), titleImageView, displayOptions);
            } else {
                ((RelativeLayout) findViewById(R.id.photo_title_area)).setVisibility(View.INVISIBLE);
            }

            idImageUrl = docList.get(0).getIdImage();
            certifImageUrl = docList.get(0).getCertifImage();
            titleImageUrl = docList.get(0).getTitleImage();
            dismissLoadingOnDestroy();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen here directly, and like every other key it is still passed
            // on to super.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                // should return super
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the message by connectivity: with a network the server connection failure is shown,
     * without one the network error.
     */
    final void showErrorToast() {
        if (Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.server_connect_fail);
        } else {
            ToastUtil.getInstance().showRes(R.string.net_error);
        }
    }
}
