/*
 * Builds a settings-style row by inflating item_text_text into this RelativeLayout. The row has a
 * left label, a middle value, an optional reminder line, a right arrow and a red dot. Styled
 * attributes supply both texts and pick the background and divider that fit the row's place in a
 * group. Only the two-argument constructor inflates the row; after the one-argument constructor
 * the child fields stay null and every setter throws.
 */
package com.baidu.doctor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.common.util.Tools;

/**
 * 左右两个文本和右侧箭头的布局
 * 
 */
public class TextTextArrow extends RelativeLayout {

	/**
	 * setRemindText passes this context to Tools.dpToPx when it sizes margins.
	 */
	private Context context;
	private TextView middleText;
	private TextView remindText;
	private ImageView rightArrow;
	private ImageView redDot;

	public TextTextArrow(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public TextTextArrow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Attributes are read by index within the TextTextItem styleable: 0 is the position (100
		// when absent), 1 the left text and 2 the middle text.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextTextItem);
		int position = a.getInteger(0, 100);
		String leftText = a.getString(1);
		String text = a.getString(2);
		// The TypedArray is released once all three values have been read.
		a.recycle();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root drops the layout's root parameters, which is why an explicit
		// width and height are set next.
		LinearLayout container = (LinearLayout) inflater.inflate(R.layout.item_text_text, null);
		container.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView tvLabel = (TextView) container.findViewById(R.id.left_text);
		middleText = (TextView) container.findViewById(R.id.middle_text);
		remindText = (TextView) container.findViewById(R.id.error_remind);
		rightArrow = (ImageView) container.findViewById(R.id.right_arrow);
		redDot = (ImageView) container.findViewById(R.id.reddot_view);

		tvLabel.setText(leftText);
		middleText.setText(text);

		ImageView divider = (ImageView) container.findViewById(R.id.divider_view);

		// Position 0 (my_panel_item_top) and 1 (middle) show the divider, while 2 (bottom) and 3
		// (my_panel_item_both) hide it; any other value, such as the default 100, keeps what the
		// layout file defines.
		switch (position) {
		case 0:
			container.setBackgroundResource(R.drawable.my_panel_item_top);
			divider.setVisibility(View.VISIBLE);
			break;
		case 1:
			container.setBackgroundResource(R.drawable.my_panel_item_middle);
			divider.setVisibility(View.VISIBLE);
			break;
		case 2:
			container.setBackgroundResource(R.drawable.my_panel_item_bottom);
			divider.setVisibility(View.GONE);
			break;
		case 3:
			container.setBackgroundResource(R.drawable.my_panel_item_both);
			divider.setVisibility(View.GONE);
			break;
		}

		addView(container);
	}

	/** 设置右部文本 **/
	public void setMiddleText(String title) {
		middleText.setText(title);
	}

	/** 获得右部文本 **/
	public String getMiddleText() {
		// The text is trimmed, so a value of only spaces reads back as empty.
		return middleText.getText().toString().trim();
	}

	/** 设置右侧箭头是否显示 **/
	public void setRightArrowVisibility(int visibility) {
		rightArrow.setVisibility(visibility);
	}

	/** 设置红点是否显示 **/
	public void setRedDotVisibility(int visibility) {
		redDot.setVisibility(visibility);
	}

	/** 设置提醒文本 **/
	public void setRemindText(String remindTextStr) {
		// A null or empty string hides the reminder but leaves any margins an earlier call set on
		// horizontal_info.
		if (TextUtils.isEmpty(remindTextStr)) {
			remindText.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Side margins of 20 and a top margin of 13 go through Tools.dpToPx; the bottom margin
			// is zero.
			int sideMargin = Tools.dpToPx(context, 20);
			int topMargin = Tools.dpToPx(context, 13);
			int bottomMargin = 0;
			layparams.topMargin = topMargin;
			layparams.bottomMargin = bottomMargin;
			layparams.leftMargin = sideMargin;
			layparams.rightMargin = sideMargin;
			findViewById(R.id.horizontal_info).setLayoutParams(layparams);
			remindText.setText(remindTextStr);
			remindText.setVisibility(View.VISIBLE);
		}
	}
}
