/*
 * Shows the signed-in doctor's card with a QR code for their invite link, and lets the card be
 * saved as a JPEG. onCreate reads the doctor from the "myInfo" extra and closes the screen if it
 * is absent; otherwise it sets up the title bar and fills the card. The right title button
 * snapshots the card layout, writes it to a file and passes the path to a save popup. The QR
 * bitmap is kept in a field so onDestroy can recycle it.
 */
package com.baidu.doctor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.SavePicPopup;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.QrCodeUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctor.views.DoctorHeadView;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.common.util.Tools;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MyQrCodeActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Set only when QR encoding succeeds; stays null if the extra was missing or encoding threw,
     * so onDestroy may recycle null.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        Bundle bundle = this.getIntent().getExtras();
        // Both a missing bundle and a missing doctor end the screen without touching any views;
        // the title bar is set up only when a doctor is present.
        if (bundle != null) {
            MyInfoResponse doctor = (MyInfoResponse) bundle.getSerializable("myInfo");
            if (doctor != null) {
                String doctorName = doctor.getName();
                String doctorTitle = doctor.getTitle();
                String hospitalName = doctor.getHospitalName();
                String departName = doctor.getDepartment();
                String doctorHeadUrl = doctor.getHeadThumbnail();
                int doctorId = doctor.getDoctorId();
                initTitleBar();
                showDoctorCard(doctorName, doctorTitle, hospitalName, departName, doctorHeadUrl, doctorId);
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    private void showDoctorCard(String doctorName, String doctorTitle, String doctorHosp, String doctorDepart, String doctorHeadUrl, int doctorId) {
        ImageView qrCodeView = (ImageView) findViewById(R.id.my_qr_code_view);
        DoctorHeadView doctorHeadView = (DoctorHeadView) findViewById(R.id.doctor_head_layout);
        doctorHeadView.setDoctorName(doctorName);
        doctorHeadView.setDoctorTitle(doctorTitle);
        doctorHeadView.setDoctorHospital(doctorHosp);
        doctorHeadView.setDoctorDepart(doctorDepart);
        doctorHeadView.setRightArrowVisibility(View.GONE);
        ImageLoaderHelper.displayImageWithOptions(
                doctorHeadUrl,
                doctorHeadView.getDoctorHead(),
                AppImageOption.circleOptions());

        String doctorJumpUrl = buildInviteUrl(doctorId);
        try {
            if (!doctorJumpUrl.equals("")) {
                // The QR side is 240 dp converted to pixels for this device, so the code stays the
                // same physical size across screen densities.
                qrCodeBitmap = QrCodeUtil.createQrCode(doctorJumpUrl, Tools.dpToPx(getApplicationContext(), 240));
                qrCodeView.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            // On encoding failure the QR view is left without an image and qrCodeBitmap keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        this.setTitle(R.string.my_qrcode_title);
        this.setLeftButtonIcon(R.drawable.toparrow_white);
        this.setRightButtonIcon(R.drawable.more);
        // Both buttons route to onClick, where the left one finishes and the right one saves the
        // card snapshot.
        this.getLeftButton().setOnClickListener(this);
        this.getRightButton().setOnClickListener(this);
        final ImageButton rightBtn = getRightButton();
        // Margins and padding on the right button are zeroed, so the "more" icon sits flush in its
        // slot.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightBtn.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rightBtn.setLayoutParams(params);
        rightBtn.setPadding(0, 0, 0, 0);
    }

    private String buildInviteUrl(int doctorId) {
        // The doctor id is the only variable part besides the AppConstants.sessionToken prefix;
        // for id 123 the path is
        // "/wise/doctor/invite?doctorId=123&zt=ylh&zt_ext=4#/doctor/detail/".
        String url = AppConstants.sessionToken + "/wise/doctor/invite?doctorId=" + doctorId + "&zt=ylh&zt_ext=4#/doctor/detail/";
        return url;
    }

    private String saveCardSnapshot() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.my_qr_code_layout);
        layout.setDrawingCacheEnabled(true);
        // createBitmap copies the drawing cache, so the copy stays usable after the cache is
        // disabled on the next lines.
        Bitmap bmp = Bitmap.createBitmap(layout.getDrawingCache());
        WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(bmp);
        layout.setDrawingCacheEnabled(false);
        // The snapshot starts at JPEG quality 50; saveBitmapAsJpeg recycles it, so it must not be
        // used after this call.
        return saveBitmapAsJpeg(weakReference.get(), 50);
    }

    /**
     * Returns the absolute path of the written file, or "" for a null bitmap or an I/O failure;
     * the bitmap is recycled on both the success and failure paths.
     */
    private String saveBitmapAsJpeg(Bitmap bitmap, int quality) {
        String tmpPath = "";
        long lastTime = 0;
        if (bitmap == null)
            return tmpPath;

        try {
            // Each pass writes a new temp file and lowers quality by 10 until a file is at most 1
            // MB; starting at 50 it tries 50, 40, 30, 20 and 10, and after 10 quality reaches 0
            // and the last file's path is returned even if still over 1 MB.
            do {
                File tmpFile = createImageFile();
                FileOutputStream fileOutStr = new FileOutputStream(tmpFile);
                tmpPath = tmpFile.getAbsolutePath();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutStr);
                fileOutStr.close();
                lastTime = tmpFile.length();
                if (lastTime <= 1024 * 1024)// stop once the file is at most 1 MB
                    break;
                quality -= 10;
            } while (quality > 0);
        } catch (IOException e) {
            recycleBitmap(bitmap);
            return "";
        }
        recycleBitmap(bitmap);

        return tmpPath;
    }

    private File createImageFile() throws IOException {
        String dateFormat = "yyyyMMdd";
        String timeStamp = DateFormat.format(dateFormat, System.currentTimeMillis()).toString();
        String imageFileName = "QRCODE_" + timeStamp + "_";
        // createTempFile adds a unique part between the "QRCODE_yyyyMMdd_" prefix and ".jpg", so
        // repeated saves on one day do not overwrite each other.
        File imageFile = File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        return imageFile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.btn_right:
                String imagePath = saveCardSnapshot();
                // The popup is shown even when saving failed, in which case it receives an empty
                // path.
                new SavePicPopup(this, imagePath).showPopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the QR bitmap's pixels before the base class tears down the activity.
        recycleBitmap(qrCodeBitmap);
        super.onDestroy();
    }
}
