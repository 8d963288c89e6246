/*
 * TextView that acts as a checkable label: its checked flag, read initially from the state_checked
 * attribute, adds the checked drawable state so that selectors can style it.
 */
package com.baidu.doctor.views.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class LabelView extends TextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked  };

    private boolean checked;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A one-entry attribute array, so index 0 is state_checked; the value defaults to false.
        TypedArray a = context.obtainStyledAttributes(attrs, CHECKED_STATE_SET);
        checked = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
