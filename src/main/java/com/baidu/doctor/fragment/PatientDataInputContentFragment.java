/*
 * Form for writing or editing a patient education item, with a title, a body and a horizontal
 * strip of pictures, all backed by the PatientCenterData passed in the arguments. from selects the
 * mode: 211 creates a new item and 218 edits data that is shown prefilled. Picture changes go
 * through addPicture and removePictures, and both rebuild the upload request in updatePicList.
 * submit validates the text, copies it into data and sends it through PatientGroupApi with a
 * PatientCenterAddCallback. onSaveClick closes the host PatientDataEditActivity with a result that
 * depends on the mode.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientDataEditActivity;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.HorizontalPicScrollView;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;
import com.baidu.doctordatasdk.extramodel.PictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * “写下你的宣教内容”界面Fragment
 */
public class PatientDataInputContentFragment extends Fragment {

    private static final String TAG = PatientDataInputContentFragment.class.getSimpleName();

    /**
     * Mode code from the arguments, or -1 when it is missing. Any value other than 211 or 218
     * leaves the button text unchanged and makes onSaveClick do nothing.
     */
    private int from;

    private View rootView;

    EditText titleEdit, contentEdit;

    private HorizontalPicScrollView picList;

    /**
     * Read from the arguments. initPicList uses it without a null check, so the arguments have to
     * carry it.
     */
    PatientCenterData data;

    /**
     * Replaced every time the picture strip is rebuilt. getPicSelectDialog returns the latest
     * instance.
     */
    ImageUploadRequest picSelectDialog;

    /**
     * Packs the mode and data into the arguments so onCreate can read them back, including after
     * the fragment is recreated.
     */
    public static PatientDataInputContentFragment newInstance(int from, PatientCenterData data) {
        PatientDataInputContentFragment fragment = new PatientDataInputContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("activity_from", from);
        bundle.putSerializable("activity_object", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getInt("activity_from", -1);
            data = (PatientCenterData) getArguments().getSerializable("activity_object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_edit_patient_data, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        StatsManager.getInstance().onEventWithSession(getActivity(), "patient_edit_input");

        titleEdit = (EditText) rootView.findViewById(R.id.data_title_edit);
        contentEdit = (EditText) rootView.findViewById(R.id.data_content_edit);
        picList = (HorizontalPicScrollView) rootView.findViewById(R.id.data_pic_list);
        Button submitBtn = (Button) rootView.findViewById(R.id.data_create_btn);

        // 标题输入栏
        titleEdit.requestFocus();
        // The title is capped at 20 characters and the body at 1000. Longer input is cut by the
        // filters.
        titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        // 内容输入栏
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        switch (from) {
        case 211: // 新建内容
            submitBtn.setText(getActivity().getResources().getString(R.string.data_create_btn));
            break;
        case 218: // 编辑已有内容
            // In edit mode the cursor is placed after the existing title. This requires
            // data.getTitle() to be non-null.
            titleEdit.setText(data.getTitle());
            titleEdit.setSelection(data.getTitle().length());
            contentEdit.setText(data.getContent());
            submitBtn.setText(getActivity().getResources().getString(R.string.common_btn_done));
            break;
        default:
            break;
        }

        // 完成按钮
        submitBtn.setOnClickListener(new InputContentClickListener(this));

        initPicList();
    }

    private void initPicList() {
        // A null picture list is replaced with an empty one and written back, so later getPicList
        // calls return a list.
        List<PictureItem> imgList = data.getPicList();
        if (imgList == null) {
            imgList = new ArrayList<PictureItem>();
        }
        data.setPicList(imgList);
        final int size = data.getPicList().size();
        // Passes the current picture count to getPicView. For example, with 2 pictures the request
        // is built on the view at position 2.
        picSelectDialog = new ImageUploadRequest(600, picList.getPicView(size),
                getActivity(), SelectPicPopupActivity.class, AppConstants.disabledFlag);
        picSelectDialog.setProcessing(true);
        picSelectDialog.setFilePath("patient_data");
        picSelectDialog.setErrorMessage(getResources().getString(R.string.data_upload_image_failure));
        picSelectDialog.setListener(new PictureUploadCallback(this));
        // The first setup allows deletion. updatePicList passes false after an add and true after
        // a removal.
        picList.setPicModifyMode(getActivity(), data.getPicList(),
                700, true);
        picList.setAddPicListener(new PatientPicScrollListener(this));
    }

    /**
     * Appends the picture when it is non-null. The strip is rebuilt in either case.
     */
    void addPicture(PictureItem pic) {
        List<PictureItem> picList = data.getPicList();
        if (picList == null) {
            picList = new ArrayList<PictureItem>();
        }
        if (pic != null) {
            picList.add(pic);
        }
        updatePicList(picList, false);
    }

    /**
     * Repeats the initPicList setup for a new list, but uses PictureUploadCallback2 and
     * PatientPicScrollHandler and lets the caller decide whether deletion is allowed.
     */
    private void updatePicList(List<PictureItem> pictures, boolean canDel) {
        data.setPicList(pictures);
        final int size = data.getPicList().size();
        picSelectDialog = new ImageUploadRequest(600, picList.getPicView(size),
                getActivity(), SelectPicPopupActivity.class, AppConstants.disabledFlag);
        picSelectDialog.setProcessing(true);
        picSelectDialog.setFilePath("patient_data");
        picSelectDialog.setErrorMessage(getResources().getString(R.string.data_upload_image_failure));
        picSelectDialog.setListener(new PictureUploadCallback2(this));
        picList.setPicModifyMode(getActivity(), data.getPicList(),
                700, canDel);
        picList.setAddPicListener(new PatientPicScrollHandler(this));
    }

    /**
     * 提交内容
     */
    final void submit() {
        // Both fields are trimmed, so whitespace-only input counts as empty and is rejected with
        // its toast.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.getInstance().showRes(R.string.data_title_null);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().showRes(R.string.data_content_null);
        } else {
            // -1 is sent for a new item. In edit mode (218) the existing item's id is sent
            // instead.
            int id = -1;
            switch (from) {
            case 218:
                id = data.getId();
                break;
            default:
                break;
            }

            data.setTitle(title);
            data.setContent(content);
            // The picture list is replaced by the strip's URL list before getImageUrlString is
            // read for the request.
            data.setPicList(picList.getImageUrlList());
            PatientGroupApi.cookieHeaders().addPatientCenterData(TAG, id, 0, data.getTitle(), data.getContent(),
                    data.getImageUrlString(), new PatientCenterAddCallback(this));
        }

    }

    /**
     * 获取图片上传请求
     */
    public ImageUploadRequest getPicSelectDialog() {
        return picSelectDialog;
    }

    /**
     * Keeps only the pictures whose big-image URL appears in remains, in data's order. For
     * example, pictures A, B, C with remains [C, A] give [A, C]. A URL listed twice in remains
     * adds its picture twice. A null remains changes nothing, and a picture with a null URL
     * throws.
     */
    public void removePictures(List<String> remains) {
        if (remains != null) {
            List<PictureItem> picList = data.getPicList();
            List<PictureItem> result = new ArrayList<PictureItem>();
            for (PictureItem pictureItem : picList) {
                String url = pictureItem.getBigImg();
                for (String remain : remains) {
                    if (url.equals(remain)) {
                        result.add(pictureItem);
                    }
                }
            }
            updatePicList(result, true);
        }
    }

    final void onSaveClick() {
        FragmentActivity activity = getActivity();
        // Without a host activity a server-error toast is shown, and nothing is closed.
        if (activity == null) {
            ToastUtil.getInstance().showRes(R.string.server_error);
            return;
        }

        switch (from) {
        case 218:
            // isAdded is checked before the host is cast to PatientDataEditActivity and asked to
            // finish.
            if (isAdded()) {
                ((PatientDataEditActivity) activity).finishWithData(218, data);
            }
            break;
        case 211:
            StatsManager.getInstance().onEventWithSession(activity, "patient_edit_save");
            if (isAdded()) {
                ((PatientDataEditActivity) activity).finishWithResult(211);
            }
            break;
        default:
            break;
        }
    }

}
