/*
 * Item click listener for the share grid. It ignores clicks while MonkeyTestChecker reports a
 * monkey test, and forwards the ShareModel of a clicked ShareGridItemView to
 * SharePopupWindow.onShareItemSelected.
 */
package com.baidu.doctor.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.views.ShareGridItemView;
import com.baidu.doctordatasdk.extramodel.ShareModel;
import com.common.util.MonkeyTestChecker;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePopupWindow popup;

    ShareItemClickListener(final SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (MonkeyTestChecker.isMonkeyTest()) {
            return;
        }
        // Other view types, and items with no model, are ignored.
        if (arg1 instanceof ShareGridItemView) {
            ShareModel shareModel = ((ShareGridItemView) arg1).getShareModel();
            if (null != shareModel) {
                popup.onShareItemSelected(shareModel);
            }
        }
    }
}
