/*
 * Dialog that closes itself when the qrcode_h5_all view is clicked and recycles its QR code bitmap
 * when its window is detached.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.doctor.R;

public class InviteDoctorQrCodeDialog extends Dialog implements
		View.OnClickListener {
	private Bitmap qrCodeBitmap;

	protected InviteDoctorQrCodeDialog() {
		super(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qrcode_h5_all:
			if (isShowing()) {
				dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		// The bitmap is released before super, and only once: the recycled check and the null
		// reset keep a later detach from recycling it again.
		if (qrCodeBitmap != null && ! qrCodeBitmap.isRecycled()) {
			qrCodeBitmap.recycle();
			qrCodeBitmap = null;
			System.gc();
		}
		super.onDetachedFromWindow();
	}
}
