/*
 * Abstract title-bar base. initViews binds the title text and the left and right buttons by id,
 * then sends their clicks to the onLeftClick and onRightClick hooks, which do nothing unless a
 * subclass overrides them. Subclasses must call initViews after setContentView with a layout that
 * holds these ids.
 */
package com.baidu.doctor.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;

public abstract class TitleActivity extends FragmentActivity implements View.OnClickListener {

    protected TextView titleText;
    protected ImageView leftButton;
    protected Button rightButton;

    /**
     * Both buttons must exist in the layout, since setOnClickListener is called on them without a
     * null check.
     */
    protected void initViews() {
        titleText = (TextView)findViewById(R.id.title);
        leftButton = (ImageView)findViewById(R.id.title_btn_left);
        rightButton = (Button)findViewById(R.id.title_btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    protected void onLeftClick() {
    }

    protected void onRightClick() {
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only these two stored views reach the hooks; other views
        // are ignored.
        if (v == leftButton) {
            onLeftClick();
        } else if (v == rightButton) {
            onRightClick();
        }
    }

    public void setButtonVisibility(final int leftVisibility, final int rightVisibility) {
        // The null checks make these setters do nothing when called before initViews.
        if (leftButton != null) {
            leftButton.setVisibility(leftVisibility);
        }
        if (rightButton != null) {
            rightButton.setVisibility(rightVisibility);
        }
    }

    public void setTitleText(final int resId) {
        if (titleText != null) {
            titleText.setText(resId);
        }
    }
}
