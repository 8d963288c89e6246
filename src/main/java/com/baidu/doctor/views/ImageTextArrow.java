/*
 * Settings-style row inflated from item_image_text, with a left icon, a middle label, a new button
 * and a red dot. The attribute constructor reads the ImageTextItem styleable by index, sets the
 * text size, icon and label, and picks a background and divider from the row's position in a
 * group. Afterwards, the visibility setters keep the new button and the red dot from showing
 * together. The context-only constructor inflates nothing and leaves every view field null.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;

public class ImageTextArrow extends RelativeLayout {
    private Context context;

    private ImageView redDotView;

    private TextView middleTextView;

    private Button newButton;

    public ImageTextArrow(Context context) {
        super(context);
        this.context = context;
    }

    public ImageTextArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.ImageTextItem);
        // Index 0 is the position; its default of 100 matches no case below, so such a row keeps
        // the inflated layout's own background and divider state.
        final int location = typedArray.getInteger(0, 100);
        // Index 1 is the icon, falling back to my_icon_setting; index 2 is the label, which is
        // null when absent; index 3 is the size type.
        final int resId = typedArray.getResourceId(1, R.drawable.my_icon_setting);
        final String middleText = typedArray.getString(2);
        final int sizeType = typedArray.getInteger(3, 0);

        // Recycled once all values are copied out; the array must not be read after this.
        typedArray.recycle();

        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root's XML layout params are dropped and addView
        // gives it the RelativeLayout defaults.
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.item_image_text, null);
        ImageView leftImage = (ImageView) layout.findViewById(R.id.left_image);
        middleTextView = (TextView) layout.findViewById(R.id.middle_text);
        newButton = (Button) layout.findViewById(R.id.new_text);
        redDotView = (ImageView) layout.findViewById(R.id.reddot_view);
        // The button starts non-clickable; setNewButtonClickListener makes it clickable again,
        // because setOnClickListener does that.
        newButton.setClickable(false);

        // Size type 1 gives 16 sp; 0 and any other value give 15 sp.
        switch (sizeType) {
            case 0:
                middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
            case 1:
                middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            default:
                middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
        }

        leftImage.setImageResource(resId);
        middleTextView.setText(middleText);

        ImageView divider = (ImageView) layout.findViewById(R.id.divider_view);
        // Top and middle rows keep the divider below them; bottom and single rows hide it.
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
            default:
                break;
        }
        addView(layout);
    }

    public void setMiddleText(String middleText) {
        middleTextView.setText(middleText);
    }

    public String getMiddleText() {
        return middleTextView.getText().toString().trim();
    }

    /**
     * Showing the button hides the red dot, while hiding the button leaves the dot as it is.
     */
    public void setNewBtnVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            redDotView.setVisibility(View.GONE);
        }
        newButton.setVisibility(visibility);
    }

    public void setNewBtnText(String text) {
        newButton.setText(text);
    }

    /**
     * Mirrors setNewBtnVisibility: showing the dot hides the button.
     */
    public void setRedDotVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            newButton.setVisibility(View.GONE);
        }
        redDotView.setVisibility(visibility);
    }

    /**
     * Null-checks redDotView, so it returns false for a row built by the context-only constructor.
     */
    public boolean getRedDotVisibility() {
        return redDotView != null && redDotView.getVisibility() == View.VISIBLE;
    }

    public void setMidTextEnabled(boolean enabled) {
        middleTextView.setEnabled(enabled);
    }

    /**
     * Only the two small styles change anything; any other style leaves the button as it is.
     */
    public void setNewButtonStyle(CommonStyleButton.BtnStyle style) {
        switch (style) {
            case Green_Small_Btn:
                newButton.setTextColor(context.getResources().getColor(R.color.btn_green_text));
                newButton.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.btn_green_60));
                break;
            case Red_Small_Btn:
                newButton.setTextColor(context.getResources().getColor(R.color.btn_red_text));
                newButton.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.btn_red_60));
                break;
            default:
                break;
        }
    }

    public void setNewButtonClickListener(OnClickListener listener) {
        newButton.setOnClickListener(listener);
    }
}
