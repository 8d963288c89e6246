/*
 * Runnable that deletes every stored patient cell, patient group and message through their
 * singleton helpers; PassportManager.logout hands it to TaskExecutor.execute.
 */
package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.db.MessageDbHelper;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;

class ClearDataTask implements Runnable {
    final PassportManager passportManager;

    ClearDataTask(PassportManager passportManager) {
        this.passportManager = passportManager;
    }

    @Override
    public void run() {
        // The three deletes run in this order with no error handling, so an exception in one skips
        // the ones after it.
        PatientCellDbHelper.getInstance().deleteAll();
        PatientGroupManager.getInstance().deleteAll();
        MessageDbHelper.getInstance().deleteAll();
    }
}
