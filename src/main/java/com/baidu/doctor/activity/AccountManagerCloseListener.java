/*
 * Click handler that finishes the account manager activity it was built with, whatever view was
 * clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class AccountManagerCloseListener implements View.OnClickListener {

    final AccountManagerActivity activity;

    AccountManagerCloseListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
