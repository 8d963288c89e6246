package com.baidu.doctor.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.baidu.doctor.R;

class ContactTextWidthSync implements ViewTreeObserver.OnPreDrawListener {

    final MyContactModifyActivity activity;
    final TextView textView;

    ContactTextWidthSync(MyContactModifyActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public boolean onPreDraw() {
        int width = activity.findViewById(R.id.my_contact_text).getWidth();
        // setWidth asks for a new layout, so the listener is removed once the width is taken
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        textView.setWidth(width);
        return true;
    }

}
