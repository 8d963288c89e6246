/*
 * Loads the doctor records for the name passed in, along with the district and department lists
 * that the filter fragments read, and shows them in a list. ClaimDoctorListCallback fills doctors
 * and the public filter lists, then calls showDoctors. A choice in either filter fragment arrives
 * through onAreaSelected or onDepartSelected, which store that pair of codes and request again
 * with all four codes, so both filters apply together. Every request carries TAG, which lets
 * onDestroy cancel it. The bottom button opens ClaimDoctorWorkInfoActivity with only the user id
 * and the searched name.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.ClaimDoctorListAdapter;
import com.baidu.doctor.dialog.ExitConfirmPopup;
import com.baidu.doctor.fragment.FilterAreaCallback;
import com.baidu.doctor.fragment.FilterAreaFragment;
import com.baidu.doctor.fragment.FilterDepartCallback;
import com.baidu.doctor.fragment.FilterDepartFragment;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorNameIdMap_Item;
import com.common.util.CommonUtils;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor records of the name entered on ClaimDoctorPersonInfoActivity, narrowed by district
 * (FilterAreaFragment) and department (FilterDepartFragment). A record picked is claimed on the
 * picture step; "next" goes on as a new doctor.
 */
public class ClaimDoctorListActivity extends BaseTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, FilterAreaCallback, FilterDepartCallback {

    /**
     * Tag for every request this screen makes; onDestroy cancels by it.
     */
    static final String TAG = ClaimDoctorListActivity.class.getSimpleName();

    /** Read by the filter fragments. */
    public String locationText = "";
    public List<DoctorRegister_ClaimDoctorNameIdMap_Item> areaList = new ArrayList<>();
    /**
     * ClaimDoctorListCallback replaces this together with areaList, and only when the reply
     * carries both, so the two always come from the same reply.
     */
    public List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subAreaList = new ArrayList<>();
    public List<DoctorRegister_ClaimDoctorNameIdMap_Item> departList = new ArrayList<>();
    public List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDepartList = new ArrayList<>();

    /**
     * ClaimDoctorListCallback replaces this before showDoctors builds the adapter on it, so a row
     * position is also an index into this list in onItemClick.
     */
    List<DoctorRegister_ClaimDocListModel_Item> doctors = new ArrayList<>();

    private String keyName;
    private String latitude;
    private String longitude;
    private String userId;
    /**
     * Filter codes sent with every request. They stay "0" until a filter fragment reports a
     * choice. A new district choice keeps the department pair, and a new department choice keeps
     * the district pair.
     */
    private String area = "0";
    private String subArea = "0";
    private String depart = "0";
    private String subDepart = "0";

    private ListView doctorListView;
    private View filterContainer;
    private FilterAreaFragment areaFragment;
    private FilterDepartFragment departFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_doctor_list);
        setTitleText("认领我的医生信息");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);
        setRightButtonIcon(R.drawable.more);
        getRightButton().setOnClickListener(this);

        // The keys PersonalInofoFragment sends, "longtitude" spelled so.
        Bundle bundle = getIntent().getExtras();
        keyName = bundle.getString("keyname");
        latitude = bundle.getString("latitude");
        longitude = bundle.getString("longtitude");
        userId = bundle.getString("id");

        doctorListView = (ListView) findViewById(R.id.docListView);
        doctorListView.setOnItemClickListener(this);
        filterContainer = findViewById(R.id.filter_container);
        findViewById(R.id.doclist_rel_diqu).setOnClickListener(this);
        findViewById(R.id.doclist_rel_keshi).setOnClickListener(this);
        findViewById(R.id.doclist_btn).setOnClickListener(this);

        // The loading dialog stays until ClaimDoctorListCallback dismisses it, on success or
        // failure.
        showLoading(getResources().getString(R.string.progress_loading));
        loadDoctors();
    }

    private void loadDoctors() {
        // The name, position and four filter codes go with the fixed "list" argument. The reply
        // goes to a new ClaimDoctorListCallback bound to this screen.
        DoctorApi.getInstance().requestDoctorList(TAG, keyName, longitude, latitude, "list",
                area, subArea, depart, subDepart, new ClaimDoctorListCallback(this));
    }

    /** Shows the records loaded, or the note that none was found. */
    final void showDoctors() {
        // The default picture gets round corners sized to 49dp in pixels. Each call sets a new
        // adapter holding the current doctors list.
        Bitmap head = BitmapFactory.decodeResource(getResources(), R.drawable.doclist_photo_default);
        doctorListView.setAdapter(new ClaimDoctorListAdapter(this, doctors,
                CommonUtils.toRoundCorner(CommonUtils.dipToPx(this, 49.0F), head)));
        // One visibility value drives all three note views: shown only when no record is held,
        // e.g. after an empty or failed first reply.
        int none = doctors.isEmpty() ? View.VISIBLE : View.GONE;
        findViewById(R.id.View_none).setVisibility(none);
        findViewById(R.id.TV1_none).setVisibility(none);
        findViewById(R.id.TV2_none).setVisibility(none);
    }

    @Override
    public void onClick(View v) {
        // Returns early when Tools.isFastDoubleClick() reports true, so a repeated tap does
        // nothing.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                new ExitConfirmPopup(this).setupViews();
                break;
            case R.id.doclist_rel_diqu:
                // Created on the first tap and reused afterwards.
                if (areaFragment == null) {
                    areaFragment = new FilterAreaFragment();
                }
                toggleFilter(areaFragment, departFragment);
                break;
            case R.id.doclist_rel_keshi:
                if (departFragment == null) {
                    departFragment = new FilterDepartFragment();
                }
                toggleFilter(departFragment, areaFragment);
                break;
            case R.id.doclist_btn:
                Intent intent = new Intent(this, ClaimDoctorWorkInfoActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("DoctorName", keyName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /** Opens the filter, or closes it when it is the one open. The fragments keep their choices. */
    private void toggleFilter(Fragment show, Fragment other) {
        // Open means this fragment is the visible one in a visible container. For example, with
        // the area filter open, tapping the area row again gives true: the transaction hides it
        // and the container is set to GONE.
        boolean open = filterContainer.getVisibility() == View.VISIBLE && show.isAdded() && !show.isHidden();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The other filter is hidden whenever it is added, so at most one shows. For example, with
        // the area filter open, tapping department gives open false: area is hidden, department is
        // added or shown, and the container stays visible.
        if (other != null && other.isAdded()) {
            transaction.hide(other);
        }
        if (open) {
            transaction.hide(show);
        } else if (show.isAdded()) {
            transaction.show(show);
        } else {
            transaction.add(R.id.filter_container, show);
        }
        // Commits even if the activity state was already saved, without throwing.
        transaction.commitAllowingStateLoss();
        filterContainer.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAreaSelected(String area, String subArea) {
        this.area = area;
        this.subArea = subArea;
        reload();
    }

    @Override
    public void onDepartSelected(String depart, String subDepart) {
        this.depart = depart;
        this.subDepart = subDepart;
        reload();
    }

    /**
     * Closes the container, shows loading and requests with all stored codes. The fragment itself
     * is not hidden, so on the next tap of its row the open check sees the container gone, calls
     * show and makes the container visible again.
     */
    private void reload() {
        filterContainer.setVisibility(View.GONE);
        showLoading(getResources().getString(R.string.progress_loading));
        loadDoctors();
    }

    /** The record picked is claimed: the picture step opens with its data. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes doctors, the same list the current adapter was built on.
        DoctorRegister_ClaimDocListModel_Item doctor = doctors.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        // claimOrAuto is true on this path; the record's id goes under the key "dortorid".
        bundle.putBoolean("claimOrAuto", true);
        bundle.putString("dortorid", doctor.getDoctorId());
        bundle.putString("headServerUrl", doctor.getHeadImage());
        // Set to 1 when the record's head image is null or empty and 0 otherwise; e.g. an empty
        // URL gives 1.
        bundle.putInt("isDefaultPic", TextUtils.isEmpty(doctor.getHeadImage()) ? 1 : 0);
        bundle.putString("doctorName", doctor.getDoctorName());
        bundle.putString("title", doctor.getTitle());
        bundle.putString("hospitalName", doctor.getHospitalName());
        bundle.putString("departName", doctor.getDepartment());
        bundle.putString("goodAt", doctor.getGoodAt());
        bundle.putString("info", doctor.getInfo());
        Intent intent = new Intent(this, ClaimDoctorUploadResActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with TAG, the same tag loadDoctors uses, before the activity
        // goes.
        DoctorApi.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
