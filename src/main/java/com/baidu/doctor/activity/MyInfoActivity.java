/*
 * Shows a doctor's profile, received as the serializable "myinfo" extra, and lets the user open an
 * editor for each field. onCreate reads the profile and looks up the row views, then initViews
 * sets up the head-image picker before bindData fills the text views and refreshes the image. Each
 * row click starts an editor with startActivityForResult. onActivityResult uses the same request
 * code to write the returned value into the shared myInfo object and its text view. Leaving
 * through the system back key or the title back button hands the edited myInfo back to the caller,
 * with result code 6 or 7 respectively.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.util.StringMasker;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.greendao.business.MyInfoResponseBusiness;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

public class MyInfoActivity extends BaseTitleActivity
        implements View.OnClickListener {

    private ImageButton backButton;
    /**
     * Created in initViews and then used by onClick, by onActivityResult for request code 20, and
     * by onUploadResult, which reads the new remote head-image URLs from it.
     */
    ImageUploadRequest photoPicker;
    private LinearLayout myPicItem;
    private LinearLayout myPhoneItem;
    private LinearLayout myIdItem;
    private RelativeLayout myEmailItem;
    private RelativeLayout myAddrItem;
    private RelativeLayout mySchoolItem;
    private LinearLayout myEducationItem;

    /**
     * Profile object that every handler reads and edits. It stays null when the launching intent
     * has no extras; then every row except the back button shows a toast instead of opening an
     * editor, and onActivityResult ignores all results.
     */
    MyInfoResponse myInfo = null;

    /**
     * Copies of the picker's remote URLs, taken only after a successful upload.
     */
    private String headPic;
    private String headThumbnail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_info);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // Still null if the bundle has no "myinfo" entry.
            myInfo = (MyInfoResponse) bundle.getSerializable("myinfo");
        }
        backButton = getLeftButton();
        myPicItem = (LinearLayout) findViewById(R.id.my_pic_item);
        myPhoneItem = (LinearLayout) findViewById(R.id.my_phone_item);
        myIdItem = (LinearLayout) findViewById(R.id.my_id_item);
        myEmailItem = (RelativeLayout) findViewById(R.id.my_email_item);
        myAddrItem = (RelativeLayout) findViewById(R.id.my_addr_item);
        mySchoolItem = (RelativeLayout) findViewById(R.id.my_school_item);
        myEducationItem = (LinearLayout) findViewById(R.id.my_education_item);
        initViews();

    }

    /**
     * The order matters: listeners are attached first, then the picker is configured with any
     * stored URLs, and only then does bindData refresh the image.
     */
    private void initViews() {
        setTitle(R.string.my_info_title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        // Set text
        String txt = (String)this.getResources().getText(R.string.my_work_info_tip);
        TextView workInfo = (TextView)findViewById(R.id.my_info_tip);
        workInfo.setText(txt);

        backButton.setOnClickListener(this);
        myPicItem.setOnClickListener(this);
        myPhoneItem.setOnClickListener(this);
        myIdItem.setOnClickListener(this);
        myEmailItem.setOnClickListener(this);
        myAddrItem.setOnClickListener(this);
        mySchoolItem.setOnClickListener(this);
        myEducationItem.setOnClickListener(this);
        // set PhotoPicker properties.
        photoPicker = new ImageUploadRequest(20,
                (ImageView) findViewById(R.id.my_info_head), this, SelectPicPopupActivity.class, AppConstants.enabledFlag);
        // The picker was created with request code 20, which is the case that onActivityResult
        // hands back to it. The default circle drawable serves as both the placeholder and the
        // failure image.
        photoPicker.setNeedCrop(true);
        photoPicker.setProcessing(true);
        photoPicker.setFilePath("head");
        photoPicker.setPlaceholder(R.drawable.default_circle);
        photoPicker.setFailureImage(R.drawable.default_circle);
        // The URLs must be set before bindData calls refreshImageView, or the stored head image is
        // not shown.
        if (myInfo !=null) {
            photoPicker.setRemoteUrlSmall(myInfo.getHeadThumbnail());
            photoPicker.setRemoteUrlBig(myInfo.getHeadPic());
        }
        // add callback
        photoPicker.setListener(new MyInfoHeadPicCallback(this));

        // bind data
        bindData();
    }

    /**
     * Fills every text view from myInfo and redraws the head image. When myInfo is null it does
     * nothing, so the layout defaults and the picker's placeholder stay in place.
     */
    private void bindData() {
        if (myInfo !=null) {
            TextView phone = (TextView) findViewById(R.id.my_cell_phone);
            phone.setText(myInfo.getPhoneNum());
            // A null identification is shown as an empty string. Otherwise StringMasker.mask is
            // given positions 7 and 14 and an eight-asterisk replacement, so the full ID is never
            // put into the view.
            String id = "";
            if (myInfo.getIdentification() != null) {
                id = StringMasker.mask(myInfo.getIdentification(),
                        7, 14, "********");
            }
            TextView identification = (TextView) findViewById(R.id.my_id);
            identification.setText(id);
            TextView email = (TextView) findViewById(R.id.my_email_text);
            email.setText(myInfo.getEmail());
            TextView address = (TextView) findViewById(R.id.my_addr_text);
            address.setText(myInfo.getAddress());
            TextView school = (TextView) findViewById(R.id.my_school_text);
            school.setText(myInfo.getUniversity());
            TextView education = (TextView) findViewById(R.id.my_education);
            education.setText(myInfo.getEducation());
            photoPicker.refreshImageView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns myInfo, including every edit applied in onActivityResult, with result code 6. The
     * title back button in onClick does the same with result code 7.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("myinfo", myInfo);
        intent.putExtras(b);
        setResult(6, intent);
        finish();
    }

    public void onClick(View v) {
        // A new bundle is made on each click and carries the extras for whichever editor that row
        // opens.
        Bundle b = new Bundle();
        // Every other part except back button have to check the infomation exists
        if (v.getId() !=  R.id.btn_left) {
            if (myInfo == null) {
                Toast.makeText(this, R.string.no_doctor_id, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        switch (v.getId()) {
        case R.id.my_pic_item:
            photoPicker.pickImage();
            break;
        case R.id.my_phone_item:
            // The value is read back from the view, which already shows any edit returned earlier
            // through onActivityResult.
            String phone = (String) ((TextView) findViewById(R.id.my_cell_phone)).getText();
            Intent i = new Intent(this, MyInfoPhoneActivity.class);
            b.putString("string", phone);
            b.putInt("doctor_id", myInfo.getDoctorId());
            i.putExtras(b);
            // Request code 14 matches the phone case in onActivityResult. The phone screen sends
            // the number back under "string".
            startActivityForResult(i, 14);
            break;
        case R.id.my_email_item:
            String emailString = (String) ((TextView) findViewById(R.id.my_email_text))
                    .getText();
            // Email, address and school all use the same short-text editor. The "type" extra (0, 2
            // or 1) equals the request code, so case 0, 2 or 1 in onActivityResult updates the
            // matching field.
            i = new Intent(this, BaseShortEditActivity.class);
            b.putString("string", emailString);
            b.putInt("type", 0);
            b.putSerializable("myinfo", myInfo);
            i.putExtras(b);
            startActivityForResult(i, 0);
            break;
        case R.id.my_addr_item:
            emailString = (String) ((TextView) findViewById(R.id.my_addr_text))
                    .getText();
            i = new Intent(this, BaseShortEditActivity.class);
            b.putString("string", emailString);
            b.putInt("type", 2);
            b.putSerializable("myinfo", myInfo);
            i.putExtras(b);
            startActivityForResult(i, 2);
            break;
        case R.id.my_school_item:
            emailString = (String) ((TextView) findViewById(R.id.my_school_text))
                    .getText();
            i = new Intent(this, BaseShortEditActivity.class);
            b.putString("string", emailString);
            b.putInt("type", 1);
            b.putSerializable("myinfo", myInfo);
            i.putExtras(b);
            startActivityForResult(i, 1);
            break;
        case R.id.my_education_item:
            emailString = (String) ((TextView) findViewById(R.id.my_education))
                    .getText();
            // Education opens the picture editor with type and request code 9. It receives the
            // current title and picture URLs and returns them under the same keys, which case 9
            // reads.
            i = new Intent(this, MyBasePicActivity.class);
            b.putString("string", emailString);
            b.putInt("type", 9);
            if (myInfo != null) {
                b.putInt("doctor_id", myInfo.getDoctorId());
                b.putString("title", myInfo.getEducation());
                b.putString("pic_normal", myInfo.getEduPic());
                b.putString("pic_thumbnail", myInfo.getEduThumbnail());
            }
            i.putExtras(b);
            startActivityForResult(i,
                    9);
            break;
        // Title back button: returns the profile as onBackPressed does, but with result code 7.
        case R.id.btn_left:
            Intent intent = new Intent();
            b.putSerializable("myinfo", myInfo);
            intent.putExtras(b);
            setResult(7, intent);
            finish();
            break;
        }
    }

    /**
     * Results are routed by request code; the result code is not checked. A null intent discards
     * the result, which is the case when an editor finishes without calling setResult, so the
     * field keeps its old value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || myInfo == null)
            return;
        // Only case 9 reads from this bundle; the other cases use getStringExtra.
        Bundle b = data.getExtras();
        switch (requestCode) {
        case 20:
            // The picker handles its own image result; the upload outcome later arrives in
            // onUploadResult.
            photoPicker.onActivityResult(requestCode, resultCode, data);
            break;
        case 0:
            myInfo.setEmail(data.getStringExtra("string"));
            ((TextView) findViewById(R.id.my_email_text))
                    .setText(myInfo.getEmail());
            break;
        case 2:
            myInfo.setAddress(data.getStringExtra("string"));
            ((TextView) findViewById(R.id.my_addr_text))
                    .setText(myInfo.getAddress());
            break;
        case 1:
            myInfo.setUniversity(data.getStringExtra("string"));
            ((TextView) findViewById(R.id.my_school_text))
                    .setText(myInfo.getUniversity());
            break;
        case 9:
            myInfo.setEducation(b.getString("title"));
            myInfo.setEduPic(b.getString("pic_normal"));
            myInfo.setEduThumbnail(b.getString("pic_thumbnail"));
            ((TextView) findViewById(R.id.my_education)).setText(myInfo.getEducation());
            break;
        case 14:
            myInfo.setPhoneNum(data.getStringExtra("string"));
            ((TextView) findViewById(R.id.my_cell_phone)).setText(myInfo.getPhoneNum());
            break;
        }
    }

    /**
     * Handles the end of a head-image upload and always dismisses the loading indicator first. On
     * success, the picker's URLs go into myInfo. The local database row is updated only when a
     * login session exists and rows already exist for that account's uid, so a profile with no
     * stored row is not written here. On failure, the picker's URLs are cleared and its changed
     * flag is reset before the image view is redrawn.
     */
    public void onUploadResult(boolean success, int errCode) {

        dismissLoadingOnDestroy();
        if (success) {
            if (myInfo == null) {
                return;
            }
            headPic = photoPicker.getRemoteUrlBig();
            headThumbnail = photoPicker.getRemoteUrlSmall();
            myInfo.setHeadPic(headPic);
            myInfo.setHeadThumbnail(headThumbnail);

            // Local database update
            SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
            if (sapiAccount != null
                    && MyInfoResponseBusiness.getInstance().loadByPassId(sapiAccount.uid).size() > 0) {
                MyInfoResponseBusiness.getInstance().update(myInfo);
            }
        } else {
            photoPicker.setRemoteUrlBig("");
            photoPicker.setRemoteUrlSmall("");
            photoPicker.setChanged(false);
            photoPicker.refreshImageView();
        }
        // An error code of -1 is not recorded; any other code, including on success, is saved as
        // the data-integrity value in preferences.
        if (errCode != -1) {
            AppPreferences.getInstance().setDataIntegrity(errCode);
        }
    }

}
