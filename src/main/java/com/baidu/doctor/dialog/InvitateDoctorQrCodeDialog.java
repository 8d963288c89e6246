/*
 * Shows a doctor's card in a dialog with avatar, name, title, hospital, department and a QR code
 * rendered from qrCodeUrl. The constructor stores the strings, sets the content view, fills the
 * views in initViews and only then calls make_qrCode, which writes into the qrCodeView that
 * initViews looked up. A tap on the card's root layout closes the dialog.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.QrCodeUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.common.util.Tools;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InvitateDoctorQrCodeDialog extends Dialog implements View.OnClickListener {

	private ImageView qrCodeView;
	private Context context;
	private String doctorName = "";
	private String doctorTitle = "";
	private String hospitalName = "";
	private String departmentName = "";
	private String qrCodeUrl = "";
	private String avatarUrl = "";

	public InvitateDoctorQrCodeDialog(Context context, String doctorName,
                                      String doctorTitle, String hospitalName, String departmentName,
                                      String specialized, String qrCodeUrl, String avatarUrl) {
		super(context, R.style.AddCustomGoodAtDialog);
		this.context = context;
		this.doctorName = doctorName;
		this.doctorTitle = doctorTitle;
		this.hospitalName = hospitalName;
		this.departmentName = departmentName;
		this.qrCodeUrl = qrCodeUrl;
		this.avatarUrl = avatarUrl;
		// The layout must be set before initViews, because findViewById on a dialog only finds
		// views inside its content.
		setContentView(R.layout.layout_h5qrcode);
		initViews();
		make_qrCode();
	}

	private void initViews() {
		qrCodeView = (ImageView) findViewById(R.id.qrcode_iv);
		// The avatar loads asynchronously through the shared ImageLoader with the app's default
		// options.
		ImageLoader.getInstance().displayImage(avatarUrl,
				(ImageView) findViewById(R.id.image_item_h5),
				AppImageOption.defaultOptions());
		((TextView) findViewById(R.id.name)).setText(doctorName);
		((TextView) findViewById(R.id.title)).setText(doctorTitle);
		((TextView) findViewById(R.id.hospital)).setText(hospitalName);
		((TextView) findViewById(R.id.depart)).setText(departmentName);
		Log.d("dht", "YLY_二维码URL=" + qrCodeUrl);
		((LinearLayout) findViewById(R.id.qrcode_h5_all))
				.setOnClickListener(this);
	}

	private void make_qrCode() {
		try {
			// An empty URL shows a short toast and leaves the image blank.
			if (!qrCodeUrl.equals("")) {
				Bitmap mBitmap = QrCodeUtil.createQrCode(
						qrCodeUrl,
						Tools.dpToPx(context, 240));
				qrCodeView.setImageBitmap(mBitmap);
			} else {
				Toast.makeText(context, "Text can not be empty",
						Toast.LENGTH_SHORT).show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.qrcode_h5_all:
			// Dismisses only while showing, so a repeated tap does nothing.
			if (this.isShowing()) {
				this.dismiss();
			}
			break;
		}
	}

}
