/*
 * Lets the user pick one of four work titles from a radio group and hands the choice back to the
 * caller. The current title arrives in the string extra. initData maps each title string to its
 * radio button id and checks the matching button, leaving every button unchecked when nothing
 * matches. Done returns the checked button's text in the same string extra with result code 0x11,
 * or simply finishes when nothing is checked. Cancel finishes without a result.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.doctor.R;

import java.util.HashMap;

public class UpdateWorkTitleActivity extends BaseTitleActivity implements
		View.OnClickListener {

	private Button cancelButton;
	private Button doneButton;
	private RadioGroup titleRadioGroup;
	private RadioButton titleRadio1;
	private RadioButton titleRadio2;
	private RadioButton titleRadio3;
	private RadioButton titleRadio4;
	private String workTitle;
	private HashMap<String, Integer> titleIdMap = new HashMap<String, Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_simple_work_title);
		Bundle bundle = getIntent().getExtras();
		// Without extras workTitle stays null, so getTitleId returns -1 and no button is checked.
		if (bundle != null) {
			workTitle = bundle.getString("string");
		}
		setTitleText("医生职称");
		cancelButton = getLeftTextButton();
		cancelButton.setOnClickListener(this);
		doneButton = getRightTextButton();
		doneButton.setOnClickListener(this);
		titleRadioGroup = (RadioGroup) findViewById(R.id.title_radio_group);
		titleRadio1 = (RadioButton) findViewById(R.id.title_radio_1);
		titleRadio2 = (RadioButton) findViewById(R.id.title_radio_2);
		titleRadio3 = (RadioButton) findViewById(R.id.title_radio_3);
		titleRadio4 = (RadioButton) findViewById(R.id.title_radio_4);
		initData();
	}

	private void initData() {
		setLeftButtonText(getResources().getString(R.string.cancel));
		setRightButtonText(getResources().getString(R.string.done));
		// The map keys and the button labels come from the same four resources, so a title this
		// screen returns will match a key when the screen is opened again.
		this.titleIdMap
				.put(getResources().getString(R.string.my_work_title_1), R.id.title_radio_1);
		this.titleIdMap.put(getResources().getString(R.string.my_work_title_2), R.id.title_radio_2);
		this.titleIdMap.put(getResources().getString(R.string.my_work_title_3), R.id.title_radio_3);
		this.titleIdMap.put(getResources().getString(R.string.my_work_title_4), R.id.title_radio_4);

		this.titleRadio1.setText(R.string.my_work_title_1);
		this.titleRadio2.setText(R.string.my_work_title_2);
		this.titleRadio3.setText(R.string.my_work_title_3);
		this.titleRadio4.setText(R.string.my_work_title_4);

		if (this.getTitleId(this.workTitle) != -1) {
			this.titleRadioGroup.check(this.getTitleId(this.workTitle));
		}
	}

	/**
	 * Any title that is not one of the four, including null, gives -1, which initData treats as no
	 * selection.
	 */
	private int getTitleId(String title) {
		if (this.titleIdMap.containsKey(title)) {
			return this.titleIdMap.get(title);
		} else {
			return -1; // 不存在
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_right: // 完成
			// getCheckedRadioButtonId returns -1 when no button is checked, and in that case the
			// screen closes without setting a result.
			if (this.titleRadioGroup.getCheckedRadioButtonId() == -1) {
				finish();
			} else {
				// 通过RadioGroup的getCheckedRadioButtonId()方法获取选中的RadioButton的ID：
				RadioButton rb = (RadioButton) this
						.findViewById(this.titleRadioGroup
								.getCheckedRadioButtonId());
				String selectTitle = rb.getText().toString();
				Intent returnIntent = new Intent(); // 返回到调用者
				Bundle bundle = new Bundle(); // 返回参数
				bundle.putString("string", selectTitle);
				returnIntent.putExtras(bundle); // 把参数放到result返回
				// 0x11 is 17 in decimal.
				setResult(0x11, returnIntent);
				finish();
			}
			break;
		case R.id.txt_left: // 取消，返回
			finish();
			break;
		default:
			break;
		}
	}
}
