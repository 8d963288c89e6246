/*
 * Vertical tile built in code: an icon ImageView above a single-line caption, both filled from a
 * FileIconModel's icon and text resource ids. The model constructor builds the children and then
 * applies the model. The context-only constructor builds neither, so iconView and textView stay
 * null and the setters need the other constructor. setBackgroundResource is overridden to target
 * the icon, and this also applies to the transparent background set while building.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.models.FileIconModel;
import com.common.util.Tools;

/**
 * Title: IconTextView
 * </p>
 */
public class IconTextView extends LinearLayout {

    private Context context;

    private FileIconModel model;

    private ImageView iconView = null;

    private TextView textView = null;

    public IconTextView(final Context context) {
        super(context);
        this.context = context;
    }

    public IconTextView(final Context context, final FileIconModel model) {
        super(context);
        this.context = context;
        this.model = model;

        initView();
        setViewResource(model);
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Clears any earlier children so the layout ends up holding exactly one icon and one
        // caption.
        removeAllViews();

        iconView = new ImageView(context);
        textView = new TextView(context);

        iconView.setPadding(0, 0, 0, 0);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
        textView.setSingleLine();
        // A middle ellipsis keeps both the start and the end of a long caption visible.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Keeps focus from reaching the two children, so the tile itself takes focus.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Because of the override below, this sets the icon's background, not this layout's.
        setBackgroundResource(android.R.color.transparent);
        setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams param = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 10 dp gap between icon and caption, converted to pixels for the device.
        param.bottomMargin = Tools.dpToPx(context, 10);
        addView(iconView, param);
        addView(textView);

    }

    /**
     * A null model is ignored, and the previous model, icon and caption stay.
     */
    public void setViewResource(final FileIconModel model) {
        if (model != null) {
            this.model = model;
            setImageResource(model.mIconNormalRes);
            setText(model.mTextRes);
        }
    }

    /**
     * 设置iconView的图片资源
     */
    public void setImageResource(final int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(final int resId) {
        textView.setText(resId);
    }

    public void setText(final CharSequence text) {
        textView.setText(text);
    }

    /**
     * 设置textColor
     */
    public void setTextColor(final int argb) {
        textView.setTextColor(argb);
    }

    public FileIconModel getShareModel() {
        return model;
    }

    /**
     * Routes to setImageResource, so the id replaces the icon's image rather than its background.
     */
    public void setImageBackground(final int resId) {
        setImageResource(resId);
    }

    /**
     * Redirects every background call on this view to the icon view.
     */
    @Override
    public void setBackgroundResource(final int resId) {
        iconView.setBackgroundResource(resId);
    }
}
