/*
 * Composes an AutoCompleteTextView and a delete icon inside this LinearLayout and forwards most of
 * its public API to the inner field, so callers set text, hints, adapter and drop-down as if the
 * container were the field itself. Both child views are created only in onFinishInflate, which
 * runs when the view is inflated from XML. Until then autoCompleteView and deleteIcon are null,
 * and every delegating method throws. The text watcher and the icon's click listener each receive
 * this container, through which they can reach the package-visible fields enabled and prefix.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ScreenUtils;

/**
 * 带删除按钮和下拉提示的输入框
 * 
 */
public class SuggestionAutoComplete extends LinearLayout {
	/**
	 * 输入框
	 */
	AutoCompleteTextView autoCompleteView; //
	/**
	 * 删除按钮
	 */
	ImageView deleteIcon;
	/**
	 * Both constructors set this to an empty string, and getPrefix returns it.
	 */
	String prefix;
	/**
	 * Backing flag for isValid, which both constructors start as false; it is package-visible, so
	 * other classes in this package can write it.
	 */
	boolean enabled;
	private Context context;

	public SuggestionAutoComplete(Context context) {
		super(context);
		this.context = context;
		this.prefix = "";
		this.enabled = false;
	}

	public SuggestionAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.prefix = "";
		this.enabled = false;
	}

	/**
	 * 输入框文本监听
	 */
	private TextWatcher textWatcher = new SuggestionTextWatcher(this);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews must run first, because initAutoComplete attaches the watcher to
		// autoCompleteView, which initViews creates.
		initViews();
		initAutoComplete();
	}

	private void initViews() {
		// 输入框
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT); // MATCH_PARENT
		// The width is FILL_PARENT, so weight 1 makes the field give up exactly the width the icon
		// needs and fill the rest of the row.
		lp1.weight = 1;
		autoCompleteView = new AutoCompleteTextView(context);
		autoCompleteView.setLayoutParams(lp1);
		// Twenty pixels of right padding keep typed text from running into the delete icon.
		autoCompleteView.setPadding(0, 0, 20, 0);

		// 删除按钮
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		deleteIcon = new ImageView(context);
		deleteIcon.setLayoutParams(lp2);
		deleteIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		deleteIcon.setImageResource(R.drawable.widget_autocomplete_delete);
		deleteIcon.setClickable(true);
		// INVISIBLE rather than GONE keeps the icon's space reserved, so the field's width does
		// not jump when the icon is shown.
		deleteIcon.setVisibility(View.INVISIBLE);
		deleteIcon.setOnClickListener(new ClearTextClickListener(this));

		// 添加输入框和删除按钮到容器
		addView(autoCompleteView);
		addView(deleteIcon);
	}

	private void initAutoComplete() {
		autoCompleteView.addTextChangedListener(textWatcher);
		autoCompleteView.setHintTextColor(Color.parseColor("#bfbfbf"));
		setTextSize(15);
		// Caps input at 20 characters; a later setFilters call replaces this cap instead of adding
		// to it.
		setFilters(20);
		autoCompleteView.setMaxLines(2);
		autoCompleteView.setTextColor(Color.parseColor("#666666"));
		// edittext no background
		autoCompleteView.setBackgroundColor(Color.parseColor("#00000000"));
		// Moves the suggestion list 16 pixels up from its default position below the anchor.
		autoCompleteView.setDropDownVerticalOffset(-16);
		// The drop-down spans the screen width reported by ScreenUtils, not just the width of the
		// field.
		autoCompleteView.setDropDownWidth(ScreenUtils.getScreenWidth());
		// Suggestions are requested as soon as the first character is typed.
		autoCompleteView.setThreshold(1);
		autoCompleteView.setGravity(Gravity.CENTER_VERTICAL);
	}

	public String getPrefix() {
		return prefix;
	}

	/**
	 * True once the field holds text other than whitespace.
	 */
	public boolean isValid() {
		// Returns the enabled flag unchanged; no code in this class sets it after the
		// constructors' false.
		return enabled;
	}

	public void setDeleteIconVisibility(int visibility) {
		deleteIcon.setVisibility(visibility);
	}

	/**
	 * Overridden so the colour goes to the inner field, leaving the container's own background
	 * untouched.
	 */
	@Override
	public void setBackgroundColor(int color) {
		autoCompleteView.setBackgroundColor(color);
	}

	public void setInputType(int type) {
		autoCompleteView.setInputType(type);
	}

	public void setDropDownWidth(int width) {
		autoCompleteView.setDropDownWidth(width);
	}

	public void setDropDownHeight(int height) {
		autoCompleteView.setDropDownHeight(height);
	}

	public void setDropDownVerticalOffset(int offset) {
		autoCompleteView.setDropDownVerticalOffset(offset);
	}

	public void setDropDownHorizontalOffset(int offset) {
		autoCompleteView.setDropDownHorizontalOffset(offset);
	}

	public void setDropDownBackgroundDrawable(Drawable d) {
		autoCompleteView.setDropDownBackgroundDrawable(d);
	}

	public void setDropDownBackgroundResource(int id) {
		autoCompleteView.setDropDownBackgroundResource(id);
	}

	public void setSelection(int index) {
		autoCompleteView.setSelection(index);
	}

	public void showDropDown() {
		// Both constructors assign context, so this check only skips the call when a null context
		// was passed in.
		if (context != null) {
			autoCompleteView.showDropDown();
		}
	}

	public void setAdapter(ArrayAdapter<?> a) {
		autoCompleteView.setAdapter(a);
	}

	public ListAdapter getAdapter() {
		return autoCompleteView.getAdapter();
	}

	public void setThreshold(int threshold) {
		// Clamps the value to at least 1: a request of 0 or -5 becomes 1, while 3 stays 3.
		if (threshold > 1) {
			autoCompleteView.setThreshold(threshold);
		} else {
			autoCompleteView.setThreshold(1);
		}
	}

	public int getThreshold() {
		return autoCompleteView.getThreshold();
	}

	public void setHint(String hint) {
		// A null or empty hint is ignored, and the previous hint stays visible.
		if (!TextUtils.isEmpty(hint)) {
			autoCompleteView.setHint(hint);
		}
	}

	public void setHint(int hint) {
		autoCompleteView.setHint(hint);
	}

	public void setHintTextColor(int color) {
		autoCompleteView.setHintTextColor(color);
	}

	public void setHintTextColor(ColorStateList colors) {
		autoCompleteView.setHintTextColor(colors);
	}

	public void setText(CharSequence text) {
		autoCompleteView.setText(text);
	}

	public void setText(int text) {
		autoCompleteView.setText(text);
	}

	public String getText() {
		// Converts the field's current Editable contents to a String.
		return autoCompleteView.getText().toString();
	}

	public void setTextColor(int color) {
		autoCompleteView.setTextColor(color);
	}

	public void setTextColor(ColorStateList colors) {
		autoCompleteView.setTextColor(colors);
	}

	public void setTextSize(float size) {
		// The size is read as scaled pixels, so 15 follows the user's font-size setting.
		autoCompleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setFilters(int maxLength) {
		// Builds a one-element filter array that replaces any earlier filters, including the
		// 20-character cap from initAutoComplete.
		InputFilter[] MaxChars = { new InputFilter.LengthFilter(maxLength) };
		autoCompleteView.setFilters(MaxChars);
	}

	public void setDropDownAnchor(int id) {
		autoCompleteView.setDropDownAnchor(id);
	}

	public void setCompletionHint(String hint) {
		autoCompleteView.setCompletionHint(hint);
	}

	public AutoCompleteTextView getAutoCompleteTextView() {
		// Exposes the inner field for settings this wrapper does not forward.
		return autoCompleteView;
	}

	// ------------------------------- event start
	// ---------------------------------------

	public void addTextChangedListener(TextWatcher watcher) {
		autoCompleteView.addTextChangedListener(watcher);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener goes to the inner field, so clicks on the delete icon or other container
		// area never reach it.
		autoCompleteView.setOnClickListener(l);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// Touch listeners likewise attach to the inner field, not to this container.
		autoCompleteView.setOnTouchListener(l);
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
		autoCompleteView.setOnItemSelectedListener(l);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		autoCompleteView.setOnItemClickListener(l);
	}

	// ------------------------------- event end
	// ---------------------------------------

	@Override
	public void bringToFront() {
		// bringToFront, clearAnimation and clearFocus act on the inner field only, never on this
		// container.
		autoCompleteView.bringToFront();
	}

	@Override
	public void clearAnimation() {
		autoCompleteView.clearAnimation();
	}

	@Override
	public void clearFocus() {
		autoCompleteView.clearFocus();
	}

	public void dismissDropDown() {
		autoCompleteView.dismissDropDown();
	}
}
