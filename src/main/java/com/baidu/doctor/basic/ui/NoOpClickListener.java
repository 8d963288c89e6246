/*
 * A click listener whose onClick does nothing; ViewUtils keeps one shared instance.
 */
package com.baidu.doctor.basic.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View arg0) {
    }
}
