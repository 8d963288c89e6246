/*
 * Handles the answer from the delete-image dialog. On confirm it runs a jQuery call in the Icarus
 * editor that removes img elements matching the src, and also the alt when that is not blank; on
 * cancel it dismisses the dialog.
 */
package com.baidu.doctor.utils.popover;

import android.text.TextUtils;

import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.github.mr5.icarus.entity.Image;

class DeleteConfirmListener implements CommonConfirmDialog.OnConfirmListener {

	final Image image;
	final ImagePopover owner;
	DeleteConfirmListener(ImagePopover owner, Image image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void onResult(boolean isConfirmed) {
		if (isConfirmed) {
			// getAlt must not return null, because trim is called on it.
			if (!TextUtils.isEmpty(image.getAlt().trim())) {
				owner.icarus.jsExec(
						"$('img[src=\"" + escape(image.getSrc()) + "\"][alt=\""
								+ escape(image.getAlt()) + "\"]').remove();");
			} else {
				owner.icarus.jsExec("$('img[src=\"" + escape(image.getSrc())
						+ "\"]').remove();");
			}
		} else {
			owner.dialog.dismiss();
		}
	}

	// Escapes a value for a double-quoted selector inside a single-quoted JS string
	private static String escape(String value) {
		// Escapes backslashes and double quotes for the selector, then doubles backslashes again
		// and escapes single quotes for the JS string; a double quote ends up as \\" and null
		// becomes "null".
		String css = String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
		return css.replace("\\", "\\\\").replace("'", "\\'");
	}

}
