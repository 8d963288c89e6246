/*
 * Shows a doctor's work details from a MyInfoResponse passed in the "myinfo" extra, and opens an
 * editor activity for each row. onCreate binds the row layouts, initViews makes this activity
 * their click listener, and fillViews writes the profile fields into their text views. onClick
 * starts each editor with startActivityForResult under its own request code (3, 4, 5, 10, 11, 12,
 * 13, 16 or 18), and onActivityResult copies the returned values into the shared myInfo object and
 * refreshes the matching text. Back and the left button hand myInfo to the caller with result code
 * 6, and onStop cancels DoctorService requests made under tag.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.dao.WorkExperienceItem;
import com.baidu.doctordatasdk.greendao.business.MyInfoResponseBusiness;

import java.util.List;

/**
 * 详细信息-工作履历
 * 
 */
public class MyJobInfoActivity extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * Request tag passed to DoctorService.fetchGoodAt and cancelRequests, so onStop cancels only
	 * the requests this screen made.
	 */
	private static final String tag = MyJobInfoActivity.class.getSimpleName();
	
	ImageButton btnLeft;
	RelativeLayout departmentLayout;
	RelativeLayout hospitalLayout;
	RelativeLayout phoneNumberLayout;
	LinearLayout licenseLayout;
	LinearLayout titleLayout;
	LinearLayout teachingTitleLayout;
	RelativeLayout expertLayout;
	RelativeLayout experienceLayout;
	
	/**
	 * Profile being shown and edited, null when the launching intent has no "myinfo" extra;
	 * onClick then refuses every row except the left button, and finishing returns the same object
	 * with the caller's edits applied.
	 */
	MyInfoResponse myInfo = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.layout_my_work_info);
		
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			myInfo = (MyInfoResponse) extras.getSerializable("myinfo");
		}
		btnLeft = getLeftButton();
		departmentLayout = (RelativeLayout) findViewById(R.id.my_work_department);
		hospitalLayout = (RelativeLayout) findViewById(R.id.my_work_hospital);
		phoneNumberLayout = (RelativeLayout) findViewById(R.id.my_work_phone_number);
		licenseLayout = (LinearLayout) findViewById(R.id.my_work_license);
		titleLayout = (LinearLayout) findViewById(R.id.my_work_title);
		teachingTitleLayout = (LinearLayout) findViewById(R.id.my_teaching_title);
		expertLayout = (RelativeLayout) findViewById(R.id.my_work_expert_layout);
		experienceLayout = (RelativeLayout) findViewById(R.id.my_work_experience_layout);
		// initViews must run after these lookups because it attaches listeners to the fields just
		// assigned.
		initViews();
	}
	
	private void initViews() {
		setTitle(R.string.my_work_info_title);
		setLeftButtonIcon(R.drawable.toparrow_white); 
		
		final String tips = (String) getResources().getText(R.string.my_work_info_tip);
		final TextView tipsTxv = (TextView) findViewById(R.id.my_work_info_tip);
		tipsTxv.setText(tips);
		
		btnLeft.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		phoneNumberLayout.setOnClickListener(this);
		licenseLayout.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		teachingTitleLayout.setOnClickListener(this);
		expertLayout.setOnClickListener(this);
		experienceLayout.setOnClickListener(this);
		fillViews();
	}
	
	private void fillViews() {
		// Without a profile the text views keep whatever the layout gives them.
		if (myInfo != null) {
			TextView departmentText = (TextView) findViewById(R.id.my_work_department_text);
			departmentText.setText(myInfo.getDepartment());
			
			TextView hospitalText = (TextView) findViewById(R.id.my_work_hospital_text);
			hospitalText.setText(myInfo.getHospitalName());
			
			TextView hospitalPhone = (TextView) findViewById(R.id.my_work_phone_number_text);
			hospitalPhone.setText(myInfo.getHospitalPhone());
			
			TextView workLicense = (TextView) findViewById(R.id.my_work_license_number);
			workLicense.setText(myInfo.getOccupationId());
			
			TextView titleText = (TextView) findViewById(R.id.my_work_title_text);
			titleText.setText(myInfo.getTitle());
			
			TextView teacheText = (TextView) findViewById(R.id.my_teaching_title_text);
			teacheText.setText(myInfo.getEduTitle());
			
			updateExpertText();
			updateExperienceText();
		}
	}
	
	/**
	 * Joins the common and individual good-at strings with a comma, using "" for either when null;
	 * for example "A" and "B" give "A,B", and "" and "B" give "B". It reads myInfo with no null
	 * check, so call it only once myInfo is set.
	 */
	private void updateExpertText() {
		String expertCommon = "";
		if (myInfo.getGoodAtDisease() != null) {
			expertCommon = myInfo.getGoodAtDisease();
		}
		
		String expertDetail = "";
		if (myInfo.getGoodAtDiseaseAlone() != null) {
			expertDetail = myInfo.getGoodAtDiseaseAlone();
		}
		
		String expert = expertCommon;
		if (expertDetail != null && expertDetail.length() > 0) {
			if (expert.length() > 0) {
				expert += ",";
			}
			expert += expertDetail;
		}
		TextView expertTextTv = (TextView) findViewById(R.id.my_work_expert_text);
		expertTextTv.setText(expert);
	}
	
	/**
	 * With isClaim 0 the text is built from the work list as "start-end:desc" entries joined by
	 * ";\n", giving for two entries "s1-e1:d1;\ns2-e2:d2" plus a final "。". Any other isClaim
	 * value shows the intro instead. A null work list leaves the text view unchanged.
	 */
	private void updateExperienceText() {
		if (myInfo.getIsClaim() == 0) {
			List<WorkExperienceItem> experienceList = myInfo.getWork();
			String experience = "";
			if (experienceList != null) {
				for (int i = 0; i < experienceList.size(); i++) {
					if (i != 0) {
						experience += ";\n";
					}
					experience += experienceList.get(i).getStart();
					experience += "-";
					experience += experienceList.get(i).getEnd();
					experience += ":";
					experience += experienceList.get(i).getDesc();
				}
				
				// An empty list leaves the string empty, so it gets no closing "。".
				if (experience.trim().length() > 0) {
					experience += "。";
				}
				
				TextView ExperienceTextTv = (TextView) findViewById(R.id.my_work_experience_text);
				ExperienceTextTv.setText(experience);
			}
		} else {
			TextView introTv = (TextView) findViewById(R.id.my_work_experience_text);
			introTv.setText(myInfo.getIntro());
		}
	}
	
	/**
	 * Same joining rule as updateExpertText, but TextUtils.isEmpty treats null and "" alike on
	 * both sides, so the result is never null: two empty parts give "", and one non-empty part is
	 * returned alone.
	 */
	private String joinWithComma(String part1, String part2) {
		String result = part1;
		if (TextUtils.isEmpty(part1)) {
			if (TextUtils.isEmpty(part2)) {
				result = "";
			} else {
				result = part2;
			}
		} else {
			if (TextUtils.isEmpty(part2)) {
				result = part1;
			} else {
				result = part1 + "," + part2;
			}
		}
		return result;
	}
	
	@Override
	public void onBackPressed() { 
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myinfo", myInfo);
		intent.putExtras(bundle);
		setResult(6, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundleOut = new Bundle();
		
		// Every row editor needs the profile, so only the left button works while myInfo is null.
		if (v.getId() != R.id.btn_left && myInfo == null) {
			Toast.makeText(MyJobInfoActivity.this, R.string.no_doctor_id, Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_left:
			Intent intentDone = new Intent();
			bundleOut.putSerializable("myinfo", myInfo);
			intentDone.putExtras(bundleOut);
			setResult(6, intentDone);
			finish();
			break;
		case R.id.my_work_department: {
		// The cast expects the text view to hold a plain String, as set by setText with a String
		// in fillViews or onActivityResult.
		String departmentText = (String) ((TextView) findViewById(R.id.my_work_department_text)).getText();
		final Intent intent = new Intent(MyJobInfoActivity.this,BaseSuggestActivity.class);
			bundleOut.putString("string", departmentText);
			bundleOut.putInt("type", 3);
			bundleOut.putSerializable("myinfo", myInfo);
			intent.putExtras(bundleOut);
			// Request code 3 matches the onActivityResult case that stores the returned "string"
			// as the department.
			startActivityForResult(intent, 3);
		}
			break;
		case R.id.my_work_hospital: {
		String hospital = (String) ((TextView) findViewById(R.id.my_work_hospital_text)).getText();
		final Intent intent = new Intent(MyJobInfoActivity.this,BaseSuggestActivity.class);
			bundleOut.putString("string", hospital);
			bundleOut.putInt("type", 4);
			bundleOut.putSerializable("myinfo", myInfo);
			intent.putExtras(bundleOut);
			// Request code 4 comes back to the case that stores "string" as the hospital name.
			startActivityForResult(intent, 4);
		}
			break;
		case R.id.my_work_phone_number: {
		String phoneNumber = (String) ((TextView) findViewById(R.id.my_work_phone_number_text)).getText();
		final Intent intent = new Intent(MyJobInfoActivity.this,WorkPhoneActivity.class);
			bundleOut.putString("string", phoneNumber);
			bundleOut.putInt("type", 5);
			bundleOut.putSerializable("myinfo", myInfo);
			intent.putExtras(bundleOut);
			// The phone editor is a separate activity; request code 5 stores its "string" result
			// as the hospital phone.
			startActivityForResult(intent, 5);
		}
			break;
		case R.id.my_work_license: {
			String licenseNumber = (String) ((TextView) findViewById(R.id.my_work_license_number)).getText();
			// The license editor gets its data as single intent extras instead of bundleOut, and
			// request code 13 comes back to a case that stores only the two picture paths.
			final Intent intent = new Intent(MyJobInfoActivity.this, MyEditWorkLicenseActivity.class);
			// 跳转到执业证编辑页
			if (myInfo != null) {
				intent.putExtra("doctor_id", myInfo.getDoctorId());
				intent.putExtra("string", licenseNumber);
				intent.putExtra("pic_thumbnail", myInfo.getOccupationThumbnail());
				intent.putExtra("pic_normal", myInfo.getOccupationPic());
			}
			startActivityForResult(intent, 13);
		}
			break;
		case R.id.my_work_title: {
		String titleString = (String) ((TextView) findViewById(R.id.my_work_title_text)).getText();
		final Intent intent = new Intent(MyJobInfoActivity.this,MyBasePicActivity.class);
			bundleOut.putString("string", titleString);
			// Professional and teaching titles both open MyBasePicActivity, told apart by type 10
			// or 11, which also serve as their request codes.
			bundleOut.putInt("type", 10);
			if (myInfo != null) {
				bundleOut.putInt("doctor_id", myInfo.getDoctorId());
				bundleOut.putString("title", myInfo.getTitle());
				bundleOut.putString("pic_normal", myInfo.getTitlePic());
				bundleOut.putString("pic_thumbnail", myInfo.getTitleThumbnail());
			}
			intent.putExtras(bundleOut);
			startActivityForResult(intent, 10);
		}
			break;
		case R.id.my_teaching_title: {
		String teachingTitle = (String) ((TextView) findViewById(R.id.my_teaching_title_text)).getText();
		final Intent intent = new Intent(MyJobInfoActivity.this,MyBasePicActivity.class);
			bundleOut.putString("string", teachingTitle);
			bundleOut.putInt("type", 11);
			if (myInfo != null) {
				bundleOut.putInt("doctor_id", myInfo.getDoctorId());
				bundleOut.putString("title", myInfo.getEduTitle());
				bundleOut.putString("pic_normal", myInfo.getEduTitlePic());
				bundleOut.putString("pic_thumbnail", myInfo.getEduTitleThumbnail());
			}
			intent.putExtras(bundleOut);
			startActivityForResult(intent, 11);
		}
			break;
		case R.id.my_work_expert_layout: {
			if (myInfo == null) {
				Toast.makeText(this, R.string.no_doctor_id, Toast.LENGTH_SHORT).show();
				break;
			}
			
			// For isClaim 0 the good-at text is not edited here; the good-at labels are loaded
			// instead and LoadMyInfoCallback opens the label editor with them.
			if (myInfo.getIsClaim() == 0) {
	            showLoading(getResources().getString(R.string.progress_loading));
				loadMyInfo(myInfo.getDoctorId());
			} else {
				final Intent intent = new Intent(MyJobInfoActivity.this, ModifyGoodAtActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 16);
				// joinWithComma copes with either half being null or empty, so the editor always
				// gets a non-null string.
				String goodAtDisease = joinWithComma(myInfo.getGoodAtDisease(), myInfo.getGoodAtDiseaseAlone());
				bundle.putString("from", "my");
				bundle.putString("string", goodAtDisease);
				bundle.putInt("doctor_id", myInfo.getDoctorId());
				intent.putExtras(bundle);
				startActivityForResult(intent, 16);
			}
			break;
		}
		case R.id.my_work_experience_layout: {
			if (myInfo == null) {
				Toast.makeText(this, R.string.no_doctor_id, Toast.LENGTH_SHORT).show();
				break;
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("from", "my");
			bundle.putInt("doctor_id", myInfo.getDoctorId());
			// With isClaim 0 the structured experience editor gets the whole profile, and result
			// 12 copies back work, background and learning. Otherwise the free-text intro is
			// edited under type and request code 18.
			if (myInfo.getIsClaim() == 0) {
				final Intent intent = new Intent(MyJobInfoActivity.this,SetPracticeExperienceActivity.class);
				bundle.putInt("type", 12);
				bundle.putSerializable("myinfo", myInfo);
				intent.putExtras(bundle);
				startActivityForResult(intent, 12);
			} else {
				final Intent intent = new Intent(MyJobInfoActivity.this, ModifyGoodAtActivity.class);
				bundle.putInt("type", 18);
				bundle.putString("string", myInfo.getIntro());
				intent.putExtras(bundle);
				startActivityForResult(intent, 18);
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Bundle bundle = new Bundle();
		// A result without data, such as from a cancelled editor, or without a profile is ignored;
		// resultCode is not inspected, so any returned data is applied.
		if (data == null || myInfo == null) {
			return;
		}
		
        switch (requestCode) {
        case 3: {
            myInfo.setDepartment(data.getStringExtra("string"));
            final TextView titleTv = (TextView) findViewById(R.id.my_work_department_text);
            titleTv.setText(myInfo.getDepartment());
            break;
        }
        case 4: {
            myInfo.setHospitalName(data.getStringExtra("string"));
            final TextView titleTv = (TextView) findViewById(R.id.my_work_hospital_text);
            titleTv.setText(myInfo.getHospitalName());
        }
            break;
        case 5: {
            myInfo.setHospitalPhone(data.getStringExtra("string"));
            final TextView titleTv = (TextView) findViewById(R.id.my_work_phone_number_text);
            titleTv.setText(myInfo.getHospitalPhone());
        }
            break;
        case 10: {
            myInfo.setTitle(data.getStringExtra("title"));
            myInfo.setTitlePic(data.getStringExtra("pic_normal"));
            myInfo.setTitleThumbnail(data.getStringExtra("pic_thumbnail"));
            final TextView titleTv = (TextView) findViewById(R.id.my_work_title_text);
            titleTv.setText(myInfo.getTitle());
        }
            break;
        case 11: {
            Bundle extras = data.getExtras();
            myInfo.setEduTitle(extras.getString("title"));
            myInfo.setEduTitlePic(extras.getString("pic_normal"));
            myInfo.setEduTitleThumbnail(extras.getString("pic_thumbnail"));
            final TextView titleTv = (TextView) findViewById(R.id.my_teaching_title_text);
            titleTv.setText(myInfo.getEduTitle());
        }
            break;
        case 12: {
        	// Only work, background and learning are taken from the returned profile; every other
        	// field of myInfo keeps its current value.
        	MyInfoResponse result = (MyInfoResponse) data.getSerializableExtra("myinfo");
            myInfo.setWork(result.getWork());
            myInfo.setBackground(result.getBackground());
            myInfo.setLearning(result.getLearning());
            updateExperienceText();
        }
            break;
        case 13: {
            myInfo.setOccupationPic(data.getStringExtra("pic_normal"));
            myInfo.setOccupationThumbnail(data.getStringExtra("pic_thumbnail"));
        }
            break;
        case 16: {
            // The editor returns the two good-at halves separately, and updateExpertText joins
            // them again for display.
            myInfo.setGoodAtDisease(data.getStringExtra("expert_common"));
            myInfo.setGoodAtDiseaseAlone(data.getStringExtra("expert_special"));
            updateExpertText();
            // Of all the result cases, only this one calls saveInfo.
            saveInfo();
            break;
        }
        case 18:
            // The intro is visible only when isClaim is not 0, but it is stored either way.
            myInfo.setIntro(data.getStringExtra("string"));
            updateExperienceText();
            break;
        default:
            break;
        }
	}
	
	/**
	 * Hands myInfo to MyInfoResponseBusiness.update, and does nothing when there is no profile.
	 */
	private void saveInfo() {
		if (myInfo != null) {
			MyInfoResponseBusiness.getInstance().update(myInfo);
		}
	}
	
    private void loadMyInfo(int doctorId) {
    	// Loads the good-at labels under this activity's tag.
    	DoctorService.getInstance().fetchGoodAt(tag, "myInfo", new LoadMyInfoCallback(this, doctorId));
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests made under tag once the screen stops, including the good-at fetch
        // started from the expert row.
        DoctorService.getInstance().cancelRequests(tag);
    }
}
