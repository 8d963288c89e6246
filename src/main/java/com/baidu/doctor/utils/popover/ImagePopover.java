/*
 * Image popover for the Icarus editor that asks for confirmation before deleting an image. The
 * editor calls show with the image as JSON, which Gson turns into an Image; a new
 * DeleteConfirmListener is then attached to the one dialog built in the constructor, and it runs
 * the removal script or closes the dialog. hide dismisses that same dialog.
 */
package com.baidu.doctor.utils.popover;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctordatasdk.log.GsonHolder;
import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.entity.Image;
import com.github.mr5.icarus.popover.Popover;

public class ImagePopover implements Popover {
	protected Context context;
	protected CommonConfirmDialog dialog;
	protected Handler handler;
	protected Icarus icarus;

	public ImagePopover(TextView editText, Icarus icarus) {
		this.icarus = icarus;
		context = editText.getContext();
		handler = new Handler(Looper.getMainLooper());
		dialog = new CommonConfirmDialog(context);

		dialog.setTitle("确认删除此图片?");
		String cacleStr = context.getResources().getString(R.string.cancel);
		String okStr = context.getResources().getString(R.string.ok);

		dialog.setCancelText(cacleStr);
		dialog.setOkText(okStr);
	}

	private void showDeleteDialog(final Image image) {
		// The listener is replaced on every show, so the shared dialog always acts on the most
		// recently shown image.
		dialog.setListener(new DeleteConfirmListener(this, image));
		dialog.show();
	}

	@Override
	public void show(String data, String elementId) {
		showDeleteDialog(GsonHolder.getGson().fromJson(data, Image.class));
	}

	@Override
	public void hide() {
		dialog.dismiss();
	}
}
