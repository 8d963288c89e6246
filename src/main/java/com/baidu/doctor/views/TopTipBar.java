/*
 * Lays out a one-line tip bar in code, with an icon on the left, a close icon on the right and a
 * title filling the space between them. The constructor creates and adds all three views, so every
 * setter works as soon as the bar exists. Fixed ids link the views so the title's RelativeLayout
 * rules can refer to the icons. The caller wires the close action through setOnCloseListener on
 * the right icon.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.common.util.Tools;

public class TopTipBar extends RelativeLayout {

    // view
    private ImageView leftImage;
    private TextView titleText;
    private ImageView rightImage;

    private Context context;
    private Resources resources;

    /**
     * This is the only constructor, so code that builds the bar directly must also pass an
     * AttributeSet argument.
     */
    public TopTipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
        initViews();
    }

    private void initViews() {
        // left image
        leftImage = new ImageView(context);
        // Images are set as backgrounds, so they stretch to the view's bounds and ignore padding.
        leftImage.setBackgroundDrawable(resources.getDrawable(R.drawable.remind));
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Ids 1, 2 and 3 exist so the RIGHT_OF and LEFT_OF rules below can find the icons;
        // changing one means changing the matching rule.
        leftImage.setId(1);

        // title
        titleText = new TextView(context);
        titleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleText.setTextColor(resources.getColor(R.color.commonBlack));
        // A single line with an end ellipsis cuts long tips short instead of growing the bar.
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // A value of 10, passed through Tools.dpToPx, spaces the text from the top and bottom
        // edges.
        titleText.setPadding(0, Tools.dpToPx(context, 10), 0, Tools.dpToPx(context, 10));
        titleText.setId(2);

        // right image
        int padding = Tools.dpToPx(context, 8);
        rightImage = new ImageView(context);
        rightImage.setBackgroundDrawable(resources.getDrawable(R.drawable.icon_closedforbar));
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Padding of 8 on each side can enlarge the close icon's tappable bounds, and the picture
        // is not inset because it is a background.
        rightImage.setPadding(padding, padding, padding, padding);
        rightImage.setId(3);

        // left image
        RelativeLayout.LayoutParams leftImageLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        leftImageLayoutParams.leftMargin = Tools.dpToPx(context, 20);
        leftImageLayoutParams.rightMargin = Tools.dpToPx(context, 8);
        leftImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftImage, leftImageLayoutParams);

        // right image
        RelativeLayout.LayoutParams rightImageLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        rightImageLayoutParams.leftMargin = Tools.dpToPx(context, 8);
        rightImageLayoutParams.rightMargin = Tools.dpToPx(context, 20);
        rightImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightImage, rightImageLayoutParams);

        // title text
        LayoutParams titleLayoutParams = new LayoutParams(0, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, leftImage.getId());
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, rightImage.getId());
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleText, titleLayoutParams);
    }

    /**
     * @return TopTip text
     */
    public String getText() {
        // The text is trimmed, so surrounding spaces in the tip are not returned.
        return titleText.getText().toString().trim();
    }

    /**
     * @param text
     *            TopTip text
     */
    public void setText(String text) {
        titleText.setText(text);
    }

    /**
     * 
     * @param text
     * @param type
     *            type of buffer, Editable or Spannable
     */
    public void setText(SpannableString text, TextView.BufferType type) {
        // Passing the buffer type along keeps the SpannableString's spans in the displayed text.
        titleText.setText(text, type);
    }

    /**
     * @param leftImageDrawable
     *            left image
     */
    public void setLeftImage(Drawable leftImageDrawable) {
        // This replaces the background, so the new drawable is scaled to the icon's current
        // bounds.
        leftImage.setBackgroundDrawable(leftImageDrawable);
    }

    /**
     * @param visibility
     *            View visibility
     */
    public void setLeftImageVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    /**
     * @param rightImageDrawable
     *            right image
     */
    public void setRightImage(Drawable rightImageDrawable) {
        rightImage.setBackgroundDrawable(rightImageDrawable);
    }

    /**
     * @param visibility
     *            View visibility
     */
    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public ImageView getRightView() {
        return rightImage;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        // Only the right icon handles the close click; the bar itself gets no listener here.
        rightImage.setOnClickListener(listener);
    }

}
