/*
 * Runnable that, when run, opens AddPatientActivity through the activity held by its
 * AddPatientShareListener owner.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

class AddPatientRunnable implements Runnable {

    final AddPatientShareListener owner;

    AddPatientRunnable(AddPatientShareListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The intent is built from the application context, while the start call goes through the
        // owner's activity.
        Intent intent = new Intent(owner.activity.getApplicationContext(), AddPatientActivity.class);
        owner.activity.startActivity(intent);
    }

}
