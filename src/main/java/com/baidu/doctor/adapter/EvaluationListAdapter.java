/*
 * Feeds a list view with evaluation rows, falling back to a single placeholder row with help links
 * when the list is empty. getView either reuses the ItemViewHolder kept in a recycled row's tag or
 * inflates a new row, then bind fills patient details from the matching appointment, the three
 * star ratings and two optional reply markers. Clicking a row or its reply button casts the
 * context to EvaluationActivity and asks it to open a detail screen, while clicking the
 * placeholder casts the context to onClickShowHelpEvaluation and asks for help.
 * notifyDataSetChanged reloads the list from the database before the base refresh, so it replaces
 * whatever list the constructor received.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.EvaluationActivity;
import com.baidu.doctor.activity.EvaluationDetailActivity;
import com.baidu.doctor.activity.EvaluationDetailReplyActivity;
import com.baidu.doctor.views.EvaluationStarBar;
import com.baidu.doctordatasdk.db.AppointmentDbHelper;
import com.baidu.doctordatasdk.db.EvaluationDbHelper;
import com.baidu.doctordatasdk.db.EvaluationExtraDbHelper;
import com.baidu.doctordatasdk.dao.Appointment;
import com.baidu.doctordatasdk.dao.Evaluation;
import com.baidu.doctordatasdk.dao.EvaluationExtra;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;

import java.util.List;

public class EvaluationListAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	onClickShowEvaluationDetailActivity detailListener;
	onClickShowHelpEvaluation helpListener;
	private List<Evaluation> evaluations;
	
	public EvaluationListAdapter(Context context, List<Evaluation> evaluations_){
		this.context = context;
		evaluations = evaluations_;
	}

	@Override
	public int getCount() {
		// Never below 1, so an empty list still reports one row for the placeholder: size 0 gives
		// 1, size 3 gives 3.
		return 1 > evaluations.size() ? 1 : evaluations.size();
	}

	@Override
	public Object getItem(int arg0) {
        // With an empty list the single placeholder position maps to null instead of indexing into
        // the list.
        return evaluations.size() > 0 ? evaluations.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// -1 is returned for the placeholder row, which has no evaluation behind it.
		return evaluations.size() > 0 ? evaluations.get(arg0).getId() : -1;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The list reference is swapped for loadAllOrdered's result before the base notification,
		// so the redraw that follows sees the fresh data.
		evaluations = EvaluationDbHelper.getInstance().loadAllOrdered();
		super.notifyDataSetChanged();
	}
	
	/**
	 * 从Activity启动一个评价
	 */
	public interface onClickShowEvaluationDetailActivity {
	   public void showEvaluationDetail(long id, boolean reply, Class<?> show_class);
	}
	
	/**
	 * 从Activity启动一个帮助
	 */
	public interface onClickShowHelpEvaluation {
	   public void showHelp();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ItemViewHolder viewHolder;

		if (evaluations.size() > 0) {
			// Only item rows carry a holder in their tag; the placeholder layout never gets one,
			// so a recycled placeholder (null tag) cannot be reused and a new item row is
			// inflated.
			if(arg1 == null || arg1.getTag() == null){
				Logger.debug("EvaluationListAdapter", String.format("Create Item View %s", arg0));
				arg1 = (View) LayoutInflater.from(context).inflate(R.layout.layout_evaluation_item, null);
				arg1.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				// The holder constructor tags the view with itself, so later passes with this view
				// take the else branch.
				viewHolder = new ItemViewHolder(arg1, context);
			} else {
				viewHolder = (ItemViewHolder)arg1.getTag();
			}
			
			Evaluation item = evaluations.get(arg0);
			Logger.debug("EvaluationListAdapter", String.format("Show Item %s %s", item.getId(), item.getRawId()));
			viewHolder.bind(item);
		} else {
			// The placeholder is inflated anew on every call, and its three views send their
			// clicks to this adapter's onClick.
			arg1 = (View) LayoutInflater.from(context).inflate(R.layout.layout_no_evaluation_2, null);
			ImageView imageViewNone = (ImageView)arg1.findViewById(R.id.imageNone_2);
			imageViewNone.setOnClickListener(this);
			TextView textViewNoneView = (TextView)arg1.findViewById(R.id.textNone_2);
			textViewNoneView.setOnClickListener(this);
			TextView textViewView = (TextView)arg1.findViewById(R.id.textNone_3);
			textViewView.setOnClickListener(this);
		}
		
		return arg1;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every position reports disabled, so the list does not treat rows as selectable; clicks
		// reach rows only through the listeners set on the views themselves.
		return false;
	}
	
	/**
	 * Holds one item row's child views and the evaluation currently bound to it, so click handlers
	 * act on whatever evaluation the recycled row now shows.
	 */
	public class ItemViewHolder {
		public Evaluation  evaItem;
		public Context     context;
		public TextView    userName;
		public TextView    userGender;
		public TextView    userAge;
		public TextView    treatTime;
		public TextView    evaDisease;
		public EvaluationStarBar   doctorAttitude;
		public EvaluationStarBar   treatmentEffect;
		public EvaluationStarBar   recommendIndex;
		public TextView    evaContent;
		public LinearLayout   replyStatus;
		public RelativeLayout replyStatusLeft;
		public TextView    statusLeft;
		public TextView    statusTimeLeft;
		public ImageView   statusImageLeft;
		public RelativeLayout replyStatusRight;
		public TextView    statusRight;
		public TextView    statusTimeRight;
		public ImageView   statusImageRight;
		public Button      buttonReply;

		ItemViewHolder(View item, Context ctx) {
			context = ctx;
			userName = (TextView)item.findViewById(R.id.textUserName);
			userGender = (TextView)item.findViewById(R.id.textUserGender);
			userAge = (TextView)item.findViewById(R.id.textUserAge);
			treatTime = (TextView)item.findViewById(R.id.textAptTreatTime);
			evaDisease = (TextView)item.findViewById(R.id.textEvaDisease);
			doctorAttitude = (EvaluationStarBar)item.findViewById(R.id.starDoctorAttitude);
			treatmentEffect = (EvaluationStarBar)item.findViewById(R.id.starTreatmentEffect);
			recommendIndex = (EvaluationStarBar)item.findViewById(R.id.starRecommendIndex);
			evaContent = (TextView)item.findViewById(R.id.textEvaContent);
			replyStatus = (LinearLayout)item.findViewById(R.id.layoutReplyStatus);
			replyStatusLeft = (RelativeLayout)item.findViewById(R.id.layoutReplyStatusLeft);
			statusLeft = (TextView)item.findViewById(R.id.textStatusLeft);
			statusTimeLeft = (TextView)item.findViewById(R.id.textStatusTimeLeft);
			statusImageLeft = (ImageView)item.findViewById(R.id.imageStatusLeft);
			replyStatusRight = (RelativeLayout)item.findViewById(R.id.layoutReplyStatusRight);
			statusRight = (TextView)item.findViewById(R.id.textStatusRight);
			statusTimeRight = (TextView)item.findViewById(R.id.textStatusTimeRight);
			statusImageRight = (ImageView)item.findViewById(R.id.imageStatusRight);
			buttonReply = (Button)item.findViewById(R.id.btnReply);
			// The listener fields are initialised before this constructor body runs, so they are
			// already set when attached here.
			buttonReply.setOnClickListener(showReplyListener);
			item.setOnClickListener(showDetailListener);
			item.setTag(this);
		}

		public void bind(Evaluation eva) {
			evaItem = eva;
			
			// Patient name, age, gender and treatment time come from the appointment found by the
			// evaluation's appointment id, not from the evaluation itself.
			Appointment apt = AppointmentDbHelper.getInstance().findByRawId(eva.getAppointmentId());
			userName.setText(apt.getPatientName());
			userAge.setText(String.valueOf(apt.getPatientAge()));
			userGender.setText(apt.getPatientGenderDisplay());
			treatTime.setText(apt.getTreatTimeDisplay());
			evaDisease.setText(eva.getDisease());
			evaContent.setText(eva.getContent());
			doctorAttitude.setStarLevel(eva.getDoctorAttitude());
			treatmentEffect.setStarLevel(eva.getTreatmentEffect());
			recommendIndex.setStarLevel(eva.getRecommendIndex());
			
			// Both reply lookups use the evaluation's raw id, which is the same id later passed to
			// the detail screen.
			EvaluationExtra extraReply1 = EvaluationExtraDbHelper.getInstance().findRoleOneByEvaluationId(eva.getRawId());
			EvaluationExtra extraReply2 = EvaluationExtraDbHelper.getInstance().findRoleTwoByEvaluationId(eva.getRawId());
			
			// The whole reply area is hidden only when neither reply exists; either one alone
			// makes it visible.
			if(extraReply1 == null && extraReply2 == null){
				replyStatus.setVisibility(View.GONE);
			} else {
				replyStatus.setVisibility(View.VISIBLE);
			}
			
			//医生的回复
			if(extraReply1 != null){
				// Because holders are reused, each branch sets visibility explicitly so a recycled
				// row does not keep the previous evaluation's button or marker; the reply button
				// shows only while no role-one reply exists.
				buttonReply.setVisibility(View.GONE);
				replyStatusRight.setVisibility(View.VISIBLE);
				statusTimeRight.setText(extraReply1.getAddTimeDisplay());
			} else {
				buttonReply.setVisibility(View.VISIBLE);
				replyStatusRight.setVisibility(View.GONE);
			}
			//平台方的回复
			if(extraReply2 != null){
				// The left marker and its time follow the role-two reply independently of the
				// role-one branch.
				replyStatusLeft.setVisibility(View.VISIBLE);
				statusTimeLeft.setText(extraReply2.getAddTimeDisplay());
			} else {
				replyStatusLeft.setVisibility(View.GONE);
			}
		}
		
		public OnClickListener showDetailListener =new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context is cast on each click, and the raw id, not getId, is passed with
				// reply set to false.
				detailListener = (EvaluationActivity)context;
				detailListener.showEvaluationDetail(evaItem.getRawId(), false, EvaluationDetailActivity.class);
				
				Logger.debug("EvaluationListAdapter", String.format("Click Item %s %s", evaItem.getId(), evaItem.getContent()));
			}
		};
		
		public OnClickListener showReplyListener =new OnClickListener() {
			@Override
			public void onClick(View v) {
				detailListener = (EvaluationActivity)context;
				// Same call as a row click but with reply set to true and the reply screen class,
				// plus a statistics event.
				detailListener.showEvaluationDetail(evaItem.getRawId(), true, EvaluationDetailReplyActivity.class);
				Logger.debug("EvaluationListAdapter", String.format("Click Reply %s %s", evaItem.getId(), evaItem.getContent()));
				StatService.onEvent(context, "reply_in_evaluation_list", "default");
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageNone_2:
		case R.id.textNone_2:
		case R.id.textNone_3:
			// All three placeholder views share this branch: a statistics event is sent first,
			// then the context is asked to show help.
			StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(), "evalue_processInfo", "default", 1);
			try {
				helpListener = (onClickShowHelpEvaluation) context;
				helpListener.showHelp();
			} catch (Exception e) {
				// Any exception from the cast or from showHelp is rethrown as a ClassCastException
				// naming the context.
				throw new ClassCastException(
				context.toString() + " must implement onClickShowHelpEvaluation");
			}
			
			break;
		}
	}
}
