/*
 * Shows one evaluation in full, looked up in the local database by the raw id in the "EvaRawId"
 * extra. The screen shows the evaluation, its appointment's patient data, and up to two follow-up
 * replies, one per role. loadData reads all three tables and picks which reply sections and which
 * reply button to show. The input bar reports changes through onDetailChanged into replyChanged.
 * Back press returns that value to the caller as BtnReplyChange. EvaluationDetailReplyActivity
 * extends this screen and reuses loadData.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.doctor.R;
import com.baidu.doctor.views.EvaluationInputBar;
import com.baidu.doctor.views.EvaluationStarBar;
import com.baidu.doctordatasdk.db.AppointmentDbHelper;
import com.baidu.doctordatasdk.db.EvaluationDbHelper;
import com.baidu.doctordatasdk.db.EvaluationExtraDbHelper;
import com.baidu.doctordatasdk.dao.Appointment;
import com.baidu.doctordatasdk.dao.Evaluation;
import com.baidu.doctordatasdk.dao.EvaluationExtra;
import com.baidu.doctordatasdk.log.Logger;

import java.util.ArrayList;

public class EvaluationDetailActivity extends BaseTitleActivity implements EvaluationInputBar.DetailListener{

    static final String TAG13 = EvaluationDetailActivity.class.getSimpleName();

    /**
     * Protected so that the subclass can hand the same id to the input bar.
     */
    protected long evaRawId;

    protected ToggleButton appointmentToggle;

    /**患者或医生是否回复过*/
    private Boolean replyChanged = false;
    /**
     * Used only to order the two replies when both exist, and emptied again afterwards.
     */
    private ArrayList<EvaluationExtra> replies = new ArrayList<EvaluationExtra>();
    /**
     * Decides which label format each of the two reply slots gets.
     */
    private Boolean firstReplyIsDoctor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_evaluation_detail);
        setTitleText("评价详情");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new EvaluationDetailClickListener(this));

        // A missing extra gives 0. loadData then looks up raw id 0.
        evaRawId = getIntent().getLongExtra("EvaRawId", 0);
        Logger.debug(TAG13, String.format("onCreate : get evaluation id from intend : %s", evaRawId));

        findViewById(R.id.relativeLayoutEvaluationDetail).setOnClickListener(new CancelReplyClickListener(this));

        ((EvaluationInputBar) findViewById(R.id.evaluationInputBar)).setVisibilityChangedListener(new ReplyBarVisibilityListener(this));

        loadData();

    }

    protected void loadData(){

        // The appointment is found through the evaluation's appointment id, not the evaluation's
        // own id.
        Evaluation evaluation = EvaluationDbHelper.getInstance().findByRawId(evaRawId);
        Appointment appointment = AppointmentDbHelper.getInstance().findByRawId(evaluation.getAppointmentId());

        ((TextView) findViewById(R.id.textUserName)).setText(appointment.getPatientName());
        ((TextView) findViewById(R.id.textUserAge)).setText(String.valueOf(appointment.getPatientAge()));
        ((TextView) findViewById(R.id.textUserGender)).setText(appointment.getPatientGenderDisplay());
        ((TextView) findViewById(R.id.textAptTreatTime)).setText(appointment.getTreatTimeDisplay());
        ((TextView) findViewById(R.id.textAptDiseaseDesc)).setText(appointment.getDiseaseDesc());

        ((TextView) findViewById(R.id.textEvaTime)).setText(evaluation.getAddTimeDisplay());
        ((TextView) findViewById(R.id.textEvaDisease)).setText(evaluation.getDisease());
        ((EvaluationStarBar) findViewById(R.id.starDoctorAttitude)).setStarLevel(evaluation.getDoctorAttitude());
        ((EvaluationStarBar) findViewById(R.id.starTreatmentEffect)).setStarLevel(evaluation.getTreatmentEffect());
        ((EvaluationStarBar) findViewById(R.id.starRecommendIndex)).setStarLevel(evaluation.getRecommendIndex());
        ((TextView) findViewById(R.id.textEvaContent)).setText(evaluation.getContent());

        // The role-one record is the one labelled as the doctor's own reply, and the role-two
        // record is the patient's follow-up.
        EvaluationExtra replyDoctor = EvaluationExtraDbHelper.getInstance().findRoleOneByEvaluationId(evaluation.getRawId());
        EvaluationExtra replyPatient = EvaluationExtraDbHelper.getInstance().findRoleTwoByEvaluationId(evaluation.getRawId());


        replies.clear();
        if(replyDoctor != null && replyPatient != null){

            // The earlier reply goes first, and on equal times the patient's reply goes first.
            // Example: doctor 100, patient 90 gives the patient first and firstReplyIsDoctor
            // false.
            if (replyDoctor.getAddTime() >= replyPatient.getAddTime()){
                replies.add(replyPatient);
                replies.add(replyDoctor);
                firstReplyIsDoctor = false;
            } else {
                replies.add(replyDoctor);
                replies.add(replyPatient);
                firstReplyIsDoctor = true;
            }

            ((TextView) findViewById(R.id.textFirstReplyLabel)).setText(String.format(replyLabelFormat(firstReplyIsDoctor), replies.get(0).getAddTimeDisplay()));
            ((TextView) findViewById(R.id.textFirstReplyContent)).setText(replies.get(0).getContent());
            findViewById(R.id.layoutFirstReply).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.textSecondReplyLabel)).setText(String.format(replyLabelFormat(!firstReplyIsDoctor), replies.get(1).getAddTimeDisplay()));
            ((TextView) findViewById(R.id.textSecondReplyContent)).setText(replies.get(1).getContent());
            findViewById(R.id.layoutSecondReply).setVisibility(View.VISIBLE);

            // 隐藏回复按钮
            findViewById(R.id.btnReply).setVisibility(View.GONE);

            //清空回复列表
            replies.clear();

        } else {

            // 只有医生回复，显示为第一条回复
            if(replyDoctor != null && replyPatient == null){

                ((TextView) findViewById(R.id.textFirstReplyLabel)).setText(String.format("你的回复 (%s)", replyDoctor.getAddTimeDisplay()));
                ((TextView) findViewById(R.id.textFirstReplyContent)).setText(replyDoctor.getContent());

                findViewById(R.id.layoutFirstReply).setVisibility(View.VISIBLE);

                // 隐藏回复按钮
                findViewById(R.id.btnReply).setVisibility(View.GONE);
                findViewById(R.id.layoutSecondReply).setVisibility(View.GONE);
            }

            // 只有患者追评，显示为第一条回复
            if( replyPatient != null && replyDoctor == null){

                ((TextView) findViewById(R.id.textFirstReplyLabel)).setText(String.format("患者有追评 (%s)", replyPatient.getAddTimeDisplay()));
                ((TextView) findViewById(R.id.textFirstReplyContent)).setText(replyPatient.getContent());

                findViewById(R.id.layoutFirstReply).setVisibility(View.VISIBLE);

                // 显示回复按钮
                findViewById(R.id.btnReply).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSecondReply).setVisibility(View.GONE);
            }

            // With neither reply, both sections are hidden and the doctor may reply first. Across
            // the four cases, the button shows only when no doctor reply exists.
            if(replyDoctor == null && replyPatient == null){

                findViewById(R.id.layoutFirstReply).setVisibility(View.GONE);

                // 显示回复按钮
                findViewById(R.id.btnReply).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSecondReply).setVisibility(View.GONE);
            }

        }

        appointmentToggle = (ToggleButton) findViewById(R.id.btnAppointmentToggle);
        // The condition comes down to pics being non-null and non-empty. INVISIBLE keeps the
        // toggle's space in the layout.
        if(appointment.getPics() != null && (!( appointment.getPics() != null && appointment.getPics().size() == 0 ))){
            appointmentToggle.setVisibility(View.VISIBLE);
            appointmentToggle.setOnCheckedChangeListener(new AppointmentPicExpandListener(this, appointment));
        } else {
            appointmentToggle.setVisibility(View.INVISIBLE);
        }

        // The listener is attached in every case, even when the button is hidden.
        findViewById(R.id.btnReply).setOnClickListener(new EvaluationDetailReplyInputListener(this));
    }

    @Override
    public void onBackPressed() {
        finishWithReplyResult();
    }

    /**
     * Returns replyChanged to the caller, where EvaluationActivity refreshes only on true. The
     * flag is then reset for this instance.
     */
    private void finishWithReplyResult() {
        Intent intent = new Intent();
        intent.putExtra("BtnReplyChange", replyChanged);
        setResult(RESULT_OK, intent);
        finish();
        replyChanged = false;
    }

    protected View.OnClickListener clickListener = new EvaluationImageClickListener(this);

    @Override
    public void onDetailChanged(Boolean isReply) {
        // Called by the input bar. The last value written here is what finishWithReplyResult
        // reports.
        replyChanged = isReply;
    }

    /**
     * 回复标签的格式。
     * @param showDoctor
     * @return 你的回复 | 患者有追评
     */
    private String replyLabelFormat(Boolean showDoctor) {
        return showDoctor ? "你的回复 (%s)" : "患者有追评 (%s)";
    }
    
}
