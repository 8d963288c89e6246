/*
 * Result listener for the settings dialog shown when permission needs a rationale; whatever the
 * user chose, it shows the forced-update dialog again with the original updater, info and message.
 */
package com.baidu.doctor.update;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class ForceUpdateConfirmCallback implements CommonConfirmDialog.OnConfirmListener {

    final ForceUpdatePermissionCallback parent;

    ForceUpdateConfirmCallback(ForceUpdatePermissionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean confirmed) {
        parent.parent.prompt.showForceDialog(parent.parent.updater, parent.parent.info, parent.parent.description);
    }
}
