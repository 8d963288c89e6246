/*
 * Routes a parsed message to an app screen or action based on its numeric type, through one shared
 * instance. dispatch ignores null input, then switches on the type. Some cases open a screen
 * directly. Others first check certification, network state or fast repeat taps, and show a toast
 * instead when a check fails. buildBundle turns the doctor's profile into the extras the patient
 * screen reads, and dispatch uses it for type 2400; unknown types do nothing.
 */
package com.baidu.doctor.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.ConsultSettingActivity;
import com.baidu.doctor.activity.DoctorCertActivity;
import com.baidu.doctor.activity.PatientActivity;
import com.baidu.doctor.activity.PatientEduInputActivity;
import com.baidu.doctor.activity.PersonalWalletActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.FeedbackManager;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.common.util.Tools;

public class MsgDispatcher {

	private final static String TAG = MsgDispatcher.class.getSimpleName();
	
	/**
	 * The holder class is loaded on the first getInstance call, so JVM class initialisation
	 * creates the single instance once without explicit locking.
	 */
	public static class Holder{
		public static final MsgDispatcher INSTANCE = new MsgDispatcher();
	}
	
	private MsgDispatcher(){}
	
	public static MsgDispatcher getInstance(){
		return Holder.INSTANCE;
	}
	
	/**
	 * Both arguments are required: a null activity or model ends the call with no effect, and a
	 * type not handled below falls to the default branch and does nothing.
	 */
	public void dispatch(Activity activity, MsgModel model){
		
		if(activity == null || model == null){
			return;
		}
		
		// The main-tab intent and bundle are built on every call, but only the 3101 and 3102
		// branches fill and start them.
		Intent intent = new Intent(activity, TabMainActivity.class);
        Bundle bundle = new Bundle();
		switch (model.type) {
			case 2500:{ // 实名认证
				
				Intent intentIDCert = new Intent(activity, DoctorCertActivity.class);
				intentIDCert.putExtra("activity_from", 901);
				// Started for result with request code 2500, so the calling activity's
				// onActivityResult receives the outcome under the same number as the message type.
				activity.startActivityForResult(intentIDCert, 2500);
				
			} break;
			case 2401:{
				// 咨询设置
				if(Tools.isFastDoubleClick()){
					break;
				}
				if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.ConsultSettings, true)) {
	                if (!Tools.isNetworkAvailable()) {
	                    ToastUtil.getInstance().showRes(R.string.net_error);
	                    break;
	                }
	                // The red dot flag is cleared only after the access and network checks pass,
	                // so a failed attempt keeps the dot.
	                AppPreferences.getInstance().putBoolean("consult_setting_red_dot", false);
	                Intent intentStartConsultSetting = new Intent();
	                Bundle b = new Bundle();
	                b.putString("from", "ConsultSettingActivity_From_H5");
	                intentStartConsultSetting.putExtras(b);
	                ConsultSettingActivity.launch(activity, intentStartConsultSetting);
	            }
				
			} break;
			case 2400:{	// 跳转邀约管理
				
				if(Tools.isFastDoubleClick()){
					break;
				}
				boolean canAccess = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PatientAppointment, true);
				if(canAccess){
					MyInfoResponse myInfo = DoctorApplication.getInstance().getMyInfo();
					if (myInfo == null) {
						ToastUtil.getInstance().showRes(R.string.no_doctor_id);
						// Returns instead of breaking; nothing follows the switch, so the effect
						// is the same.
						return;
					}
					if (!CertificationUtil.getInstance().isCertificated()) {
						// 只有认证通过的医生能够进入邀约管理
						ToastUtil.getInstance().showRes(R.string.verify_my_invite);
						return;
					}
					
					Intent intent_inviteManager = new Intent(activity, PatientActivity.class);
					// buildBundle returns null only when the profile it receives is null, and in
					// that case it has already shown the same error toast.
					Bundle bundleInfo = getInstance().buildBundle(DoctorApplication.getInstance().getMyInfo());
					if (bundleInfo == null) {
						ToastUtil.getInstance().showRes(R.string.doctor_baseinfo_check_error);
						return;
					}
					intent_inviteManager.putExtras(bundleInfo);
					activity.startActivity(intent_inviteManager);
				}
			} break;
			case 2701:{ // 跳转至 患者教育编辑推送页面
				boolean canAccess = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PatientEducation, true);
				if (canAccess) {
					PatientEduInputActivity.startWithFrom(
							activity,
							-1,
							902);
				}else{
					// A denied check in this branch also shows a toast asking for certification
					// first.
					ToastUtil.getInstance().showRes(R.string.tip_certification_first);
				}
			} break;
			case 2501: {
				// 跳转钱包页面
				activity.startActivity(new Intent(activity, PersonalWalletActivity.class));
			} break;
			case 2601: {
				FeedbackManager.getInstance().openMyFeedback(activity);
			} break;
			case 3101:
				// 直接跳转至邀约页面（带tab）
				bundle.putInt("tab", 0);
				// Both tab branches open the main tab screen on tab 0 with NEW_TASK added; only
				// status differs, 0 here and 1 for 3102.
				bundle.putInt("status", 0);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
				break;
			case 3102:
				// 直接跳转至邀约页面（待接受tab）
			  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putInt("tab", 0);
				bundle.putInt("status", 1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
				break;
			case 3400:{
				// 重启APP
        PassportManager.getInstance().restartToSplash(activity, TAG + " " +" URL_HOME_SCREEN");
				break;
			}
			// Both restart branches pass a reason built from the class name plus a label, which
			// gives "MsgDispatcher  URL_SLIDE" here, with two spaces.
			case 3401:{
				// 重启APP
        PassportManager.getInstance().restartToSplash(activity, TAG + " " +" URL_SLIDE");
				break;
			}
		default:
			break;
		}
	}
	
	/**
     * 构造Bundle
     */
	public Bundle buildBundle(MyInfoResponse myInfo) {
		// A null profile shows an error toast and returns null, so callers must check the result
		// before using it as extras.
		if (myInfo == null) {
			ToastUtil.getInstance().showRes(R.string.doctor_baseinfo_check_error);
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("name", myInfo.getName());
		bundle.putString("title", myInfo.getTitle());
		bundle.putString("hname", myInfo.getHospitalName());
		bundle.putString("dname", myInfo.getDepartment());
		bundle.putString("pic", myInfo.getHeadThumbnail());
		// The doctor id is stored in string form, so readers must use getString for it.
		bundle.putString("doctorId", "" + myInfo.getDoctorId());

		// main and share are added only as a pair, when the ylh object exists and both values are
		// non-empty; otherwise neither key is present.
		if (myInfo.ylh != null && !TextUtils.isEmpty(myInfo.ylh.main) && !TextUtils.isEmpty(myInfo.ylh.share)) {
			bundle.putString("main", myInfo.ylh.main);
			bundle.putString("share", myInfo.ylh.share);
		}
		return bundle;
	}
}
