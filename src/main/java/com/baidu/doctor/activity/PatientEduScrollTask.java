/*
 * UI-thread follow-up to a patient education send: refreshes the chat adapter and selects the last
 * list row.
 */
package com.baidu.doctor.activity;

class PatientEduScrollTask implements Runnable {

    final PatientEduSendCallback parent;

    PatientEduScrollTask(PatientEduSendCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.chatAdapter.notifyDataSetChanged();
        parent.activity.listView.setSelection(parent.activity.listView.getCount() - 1);
    }
}
