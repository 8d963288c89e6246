/*
 * Form-style row inflated from item_claim_login, with a left label, an editable middle field and a
 * right arrow. The attribute constructor reads the ImageTextItemClaim styleable by index, applies
 * one text size to both label and field, fills the label, hint and text, and picks the background
 * and divider from the row's position. Callers then read or edit the field through getMiddleText
 * and getMiddleEditText, and control the arrow's visibility and direction. The context-only
 * constructor inflates nothing, so its view fields stay null.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;

public class ImageTextArrowForNewer extends RelativeLayout {
    private Context context;

    private TextView leftTextView;

    private EditText middleEditText;

    private ImageView arrowView;

    public ImageTextArrowForNewer(Context context) {
        super(context);
        this.context = context;
    }

    public ImageTextArrowForNewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ImageTextItemClaim);
        // Index order: 0 is the position (default 100, which matches no case below), 1 the label,
        // 2 the hint, 3 the initial text and 4 the size type.
        final int location = typedArray.getInteger(0, 100);
        final String leftText = typedArray.getString(1);
        final String hintText = typedArray.getString(2);
        final String middleText = typedArray.getString(3);
        final int sizeType = typedArray.getInteger(4, 0);

        typedArray.recycle();

        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.item_claim_login, null);
        leftTextView = (TextView) layout.findViewById(R.id.left_text);
        middleEditText = (EditText) layout.findViewById(R.id.middle_text);
        arrowView = (ImageView) layout.findViewById(R.id.right_arrow);

        // Label and field always share one size: 14 sp for 0, 16 sp for 1 and 15 sp otherwise.
        switch (sizeType) {
            case 0:
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                middleEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case 1:
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                middleEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            default:
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                middleEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
        }

        leftTextView.setText(leftText);
        // hint is padded with trailing spaces
        middleEditText.setHint(hintText == null ? null : hintText+"      ");
        middleEditText.setText(middleText);

        ImageView divider = (ImageView) layout.findViewById(R.id.divider_view);
        // Same position cases as the other row type, plus case 4, which gives a flat color_ffffff
        // background with no divider.
        switch (location) {
            case 0:// top
                layout.setBackgroundResource(R.drawable.my_panel_item_top);
                divider.setVisibility(View.VISIBLE);
                break;
            case 1:// middle
                layout.setBackgroundResource(R.drawable.my_panel_item_middle);
                divider.setVisibility(View.VISIBLE);
                break;
            case 2:// bottom
                layout.setBackgroundResource(R.drawable.my_panel_item_bottom);
                divider.setVisibility(View.GONE);
                break;
            case 3:// both
                layout.setBackgroundResource(R.drawable.my_panel_item_both);
                divider.setVisibility(View.GONE);
                break;
            case 4:// none
                layout.setBackgroundResource(R.color.color_ffffff);
                divider.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        addView(layout);
    }

    public void setMiddleText(String middleText) {
        middleEditText.setText(middleText);
    }

    /**
     * The text is trimmed, so a field holding only spaces reads as empty.
     */
    public String getMiddleText() {
        return middleEditText.getText().toString().trim();
    }

    /**
     * Returns the field itself, so callers can change it directly beyond the text setter.
     */
    public EditText getMiddleEditText() {
        return middleEditText;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    /**
     * 0 turns the arrow down (the row's content is open), any other value back to the right.
     */
    public void setArrowDirection(int direction) {
        arrowView.setRotation(direction == 0 ? 90 : 0);
    }

}
