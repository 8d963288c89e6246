/*
 * Lets the doctor pick patients, listed under their patient groups, to receive education material
 * whose ids arrive in the launching intent, then posts the send request. onCreate reads the
 * material ids and a send type from the extras and closes the screen if the extras or the type are
 * missing. initViews wires a disabled send button and an ExpandableListView backed by the inner
 * PatientSelectionAdapter. The adapter owns the selected patient ids and recomputes the send
 * button's enabled state after every change. sendPatientEducation reads the ids back from the
 * adapter, checks all inputs, and builds a request whose URL depends on the send type.
 */
package com.baidu.doctor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.adapter.PatientGroupManagerAdapter;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.baidu.doctordatasdk.log.IntegerUtils;
import com.baidu.doctordatasdk.log.StringUtils;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PatientEducationSendActivity extends BaseTitleActivity implements View.OnClickListener
{

	/**
	 * Also used as the tag of the outgoing send request.
	 */
	private static final String TAG = PatientEducationSendActivity.class.getSimpleName();

	private Button sendButton = null;
	/**
	 * Filled in onCreate from the serializable extra and may be null when the extra is absent,
	 * which sendPatientEducation checks before use; its ids become the "ids" request parameter.
	 */
	private List<Long> selectedPatientIds; // 待发送的资料id

	ExpandableListView patientListView = null;
	PatientSelectionAdapter patientAdapter = null;

	/**
	 * Values 1 and 2 pick the two send URLs in sendPatientEducation; -1, the default when the
	 * extra is missing, makes onCreate finish.
	 */
	private int articleSendType = -1; // 教育资料类型

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_education_send);
		Bundle bundle = getIntent().getExtras();
		// Without extras there is nothing to send, so the screen closes, and the return keeps
		// initTitleBar and initViews from running.
		if (bundle == null)
		{
			finish();
			return;
		}
		else
		{
			selectedPatientIds = new ArrayList<Long>();
			// Whatever the extra holds becomes the list, including null; null is caught later in
			// sendPatientEducation.
			selectedPatientIds = (List<Long>) bundle.getSerializable("activity_object");
			articleSendType = bundle.getInt("article_send_type", -1);

			if (articleSendType == -1)
			{
				finish();
				return;
			}
		}

		initTitleBar();
		initViews();
	}

	private void initTitleBar()
	{
		setTitleText(getResources().getString(R.string.patient_group_manager_title));
		getRightTextButton().setVisibility(View.INVISIBLE);
		setLeftButtonIcon(R.drawable.toparrow_white);
		getLeftButton().setOnClickListener(this);
	}

	private void initViews()
	{
		sendButton = (Button) findViewById(R.id.btnSend);
		sendButton.setOnClickListener(this);
		// Starts disabled; only the adapter's updateSendButton turns it on, once between one and
		// the configured maximum of patients are selected.
		sendButton.setEnabled(false);

		patientListView = (ExpandableListView) findViewById(R.id.expandableListView);
		patientAdapter = new PatientSelectionAdapter();
		patientListView.setAdapter(patientAdapter);
	}

	@Override
	public void onClick(View view)
	{
		// Returns early when Tools.isFastDoubleClick reports true, dropping the click entirely.
		if (Tools.isFastDoubleClick())
		{
			return;
		}

		switch (view.getId())
		{
		case R.id.btnSend:
			// With no network a toast is shown and nothing is sent; the button stays enabled so
			// the user can try again.
			if (!Tools.isNetworkAvailable())
			{
				ToastUtil.getInstance().showRes(R.string.request_fail);
			}

			else
			{
				sendPatientEducation();
			}
			break;
		case R.id.btn_left:
			// Back reports RESULT_CANCELED to the caller before closing.
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the comma-separated material id string for the "ids" parameter and skips ids that are
	 * zero or negative; a comma follows each kept id that is not at the last index, so [12, 34]
	 * gives "12,34".
	 */
	private String joinPatientIds()
	{
		String ids = "";
		int length = selectedPatientIds.size();
		for (int i = 0; i < length; i++)
		{
			long id = selectedPatientIds.get(i);
			if (id > 0)
			{
				ids += id;
			}
			else
			{
				continue;
			}

			if ((i + 1) < length)
			{
				ids += ",";
			}
		}

		return ids;
	}

	/**
	 * Same joining as joinPatientIds, but over the adapter's getSelectedIds result and also
	 * skipping null entries; [7, 9] joins as "7,9".
	 */
	private String joinSelectedIds()
	{
		String ids = "";
		List<Long> selectedIds = patientAdapter.getSelectedIds();
		int length = selectedIds.size();
		for (int i = 0; i < length; i++)
		{
			Long id = selectedIds.get(i);
			if (null != id && id > 0)
			{
				ids += id;
			}
			else
			{
				continue;
			}

			if ((i + 1) < length)
			{
				ids += ",";
			}
		}

		return ids;
	}

	/**
	 * Runs its checks in order and stops at the first failure with a toast: the doctor's name must
	 * be set, material ids must exist, at least one patient must be selected, and both joined
	 * strings must be non-empty. Nothing happens at all when there is no doctor info.
	 */
	private void sendPatientEducation()
	{
		if (null != DoctorApplication.getInstance().getMyInfo())
		{
			if (TextUtils.isEmpty(DoctorApplication.getInstance().getMyInfo().getName()))
			{
				ToastUtil.getInstance().showRes(R.string.im_chat_name_error);
			}
			else if (null == selectedPatientIds || selectedPatientIds.size() <= 0)
			{
				ToastUtil.getInstance().showRes(R.string.im_chat_patient_data_exception);
			}
			else if (patientAdapter.getSelectedIds().size() <= 0)
			{
				ToastUtil.getInstance().showRes(R.string.im_chat_person_null);
			}
			else if (TextUtils.isEmpty(joinPatientIds()) || articleSendType == -1)
			{
				ToastUtil.getInstance().showRes(R.string.im_chat_patient_data_exception);
			}
			else if (TextUtils.isEmpty(joinSelectedIds()))
			{
				ToastUtil.getInstance().showRes(R.string.im_chat_person_null);
			}
			else
			{
				showLoadingById(R.string.progress_upload);

				// isDone stays true only for a send type other than 1 or 2, in which case the
				// screen closes without sending.
				boolean isDone = true;
				HashMap<String, String> params = new HashMap<String, String>();
				// "ids" carries the material ids and "patientIds" the chosen patients.
				params.put("ids", joinPatientIds());
				params.put("patientIds", joinSelectedIds());
				RequestSender.Builder builder = new RequestSender.Builder().setParams(params).setMethod(
						2);

				switch (articleSendType)
				{
				case 1:
					builder.setUrl(ApiRequest.EDUARTICLE_SEND_URL);
					isDone = false;
					break;
				case 2:
					builder.setUrl(ApiRequest.AUTHARTICLE_SEND_URL);
					isDone = false;
					break;

				default:
					isDone = true;
					break;
				}

				if (isDone)
				{
					finish();
				}
				else
				{
					// The reply is handled by EducationSendCallback, which is given this activity.
					builder.build().sendRequest(TAG, CommonBoolReturnResult.class, new EducationSendCallback(this));
				}
			}
		}
	}

	/**
	 * Two-level list with one group per named patient group, followed by a final group that holds
	 * every stored patient. Children are PatientCell rows. Row taps go to CellCheckClickListener,
	 * and the add and remove methods here keep selectedIds and the send button in step.
	 */
	class PatientSelectionAdapter extends BaseExpandableListAdapter
	{
		final PatientEducationSendActivity activity = PatientEducationSendActivity.this;
		// group => data*
		LinkedHashMap<String, List<PatientCell>> groupedCells;
		/**
		 * Raw selection list. It can hold the same patient id more than once, because add methods
		 * do not check for duplicates and a patient appears both in a named group and in the
		 * all-patients group. getSelectedIds passes it through StringUtils.removeDuplicates.
		 */
		List<Long> selectedIds;
		/**
		 * Snapshot of groupedCells' keys, taken once in the constructor; the list view's group
		 * positions index into it.
		 */
		ArrayList<String> groupNames;

		public PatientSelectionAdapter()
		{
			groupedCells = new LinkedHashMap<String, List<PatientCell>>();
			selectedIds = new ArrayList<Long>();
			// Each named group is looked up by name to get its id, and its cells are then read
			// from the database by that id.
			List<String> groups = PatientGroupManager.getInstance().getDistinctGroupNames(true);
			for (String groupName : groups)
			{
				List<PatientCell> cells = PatientCellDbHelper.getInstance().findByGroupId(
						PatientGroupManager.getInstance().findByName(groupName).getGroupId());
				groupedCells.put(groupName, cells);
			}

			// Added last, so its position is groupNames.size() - 1; getPatientGroup and getGroupId
			// treat that position as having no PatientGroup.
			groupedCells.put(getString(R.string.myPatients), PatientCellDbHelper.getInstance().loadAll());

			groupNames = new ArrayList<String>(groupedCells.keySet());
		}

		/**
		 * 更新发送按钮可点击状态
		 */
		private void updateSendButton()
		{
			int sendMax = AppPreferences.getInstance().getSendMax();

			// The button is enabled only for 1 to sendMax selections: with sendMax 20, counts 0
			// and 21 disable it and 1 through 20 enable it. The count uses the raw list, so
			// duplicate entries are counted separately.
			if (selectedIds.size() <= 0 || selectedIds.size() > sendMax)
			{
				sendButton.setEnabled(false);
			}
			else
			{
				sendButton.setEnabled(true);
			}
		}

		void addSelected(Long id)
		{
			selectedIds.add(id);
			updateSendButton();
		}

		void addAllSelected(Collection<Long> ids)
		{
			selectedIds.addAll(ids);
			updateSendButton();
		}

		void removeSelected(Long id)
		{
			// The Long parameter selects List.remove(Object), which drops the first matching entry
			// rather than an element at an index.
			selectedIds.remove(id);
			updateSendButton();
		}

		void removeAllSelected(Collection<Long> ids)
		{
			selectedIds.removeAll(ids);
			updateSendButton();
		}

		/**
		 * @return 选中的患者ID列表
		 */
		public List<Long> getSelectedIds()
		{
			// Callers get the list after StringUtils.removeDuplicates, not the raw selectedIds.
			return StringUtils.removeDuplicates(selectedIds);
		}

		@Override
		public int getGroupCount()
		{
			return groupNames.size();
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			// -1 is returned for a position outside groupNames.
			int count = -1;

			if (groupPosition >= 0 && groupPosition < groupNames.size())
			{
				count = groupedCells.get(groupNames.get(groupPosition)).size();
			}

			return count;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return getPatientGroup(groupPosition);
		}

		public PatientGroup getPatientGroup(int position)
		{
			PatientGroup group = null;

			// The bound stops at size() - 1 so the trailing all-patients group, which has no
			// PatientGroup record, yields null; with three named groups, positions 0 to 2 resolve
			// and position 3 returns null.
			if (position >= 0 && position < groupedCells.size() - 1)
			{
				group = PatientGroupManager.getInstance().findByName(groupNames.get(position));
			}

			return group;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return getPatientCell(groupPosition, childPosition);
		}

		public PatientCell getPatientCell(int groupPosition, int childPosition)
		{
			PatientCell cell = null;

			if ((groupPosition >= 0 && groupPosition < groupNames.size())
					&& (childPosition >= 0 && childPosition < getChildrenCount(groupPosition)))
			{
				cell = groupedCells.get(groupNames.get(groupPosition)).get(childPosition);
			}

			return cell;
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			long groupId = -1;

			// Same bound as getPatientGroup, so the all-patients group gets id -1.
			if (groupPosition >= 0 && groupPosition < groupedCells.size() - 1)
			{
				groupId = getPatientGroup(groupPosition).getGroupId();
			}

			return groupId;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			long patientId = -1;

			// The child id is the patient id, or -1 for positions outside the data.
			if ((groupPosition >= 0 && groupPosition < groupedCells.size())
					&& (childPosition >= 0 && childPosition < getChildrenCount(groupPosition)))
			{
				patientId = getPatientCell(groupPosition, childPosition).getPatientId();
			}

			return patientId;
		}

		@Override
		public boolean hasStableIds()
		{
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			PatientGroupManagerAdapter.GroupHolder holder = null;

			if (convertView == null)
			{
				holder = new PatientGroupManagerAdapter.GroupHolder();
				convertView = LayoutInflater.from(PatientEducationSendActivity.this).inflate(
						R.layout.item_listview_patient_group_manager_plus, null);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				holder.groupNameTextView = (TextView) convertView.findViewById(R.id.tvGroupName);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv);

				convertView.setTag(holder);
			}
			else
			{
				holder = (PatientGroupManagerAdapter.GroupHolder) convertView.getTag();
			}

			holder.titleView.setVisibility(View.GONE);

			Drawable arrow = null;
			// The arrow follows the list view's current expansion state; setBounds is needed
			// because setCompoundDrawables draws using the drawable's own bounds.
			if (patientListView.isGroupExpanded(groupPosition))
			{
				arrow = getResources().getDrawable(R.drawable.arrow_up);
			}
			else
			{
				arrow = getResources().getDrawable(R.drawable.arrow_down);
			}
			arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
			holder.groupNameTextView.setCompoundDrawables(null, null, arrow, null);

			// The group counts as checked only when every cell's patient id is in selectedIds; an
			// empty group would leave the flag true, so the line below forces it unchecked.
			boolean isChecked = true;
			List<PatientCell> cells = groupedCells.get(groupNames.get(groupPosition));
			for (PatientCell cell : cells)
			{
				if (!selectedIds.contains(cell.getPatientId()))
				{
					isChecked = false;
					break;
				}
			}

			holder.checkBox.setChecked(getChildrenCount(groupPosition) == 0 ? false : isChecked);
			// The checkbox is disabled and invisible, so group-level selection is not offered here
			// even though a listener is attached.
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.INVISIBLE);

			// Label is the group name followed by its patient count in full-width parentheses, for
			// example "Group A（4）".
			holder.groupNameTextView.setText(String.format("%1$s（%2$s）", groupNames.get(groupPosition),
					getChildrenCount(groupPosition)));

			postViewAction(holder.checkBox, 15, 15, 15, 15);

			holder.checkBox.setOnClickListener(new GroupCheckClickListener(this, groupPosition, holder));
			// A tap on the group row itself goes to GroupToggleClickListener.
			convertView.setOnClickListener(new GroupToggleClickListener(this, groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent)
		{
			PatientCellAdapter.CellHolder holder = null;
			if (convertView == null)
			{
				holder = new PatientCellAdapter.CellHolder();
				convertView = LayoutInflater.from(PatientEducationSendActivity.this).inflate(
						R.layout.item_listview_patient_cell_plus, null);
				holder.ivCheck = (ImageView) convertView.findViewById(R.id.checkBox_iv);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.tvAddTime = (TextView) convertView.findViewById(R.id.tvAddTime);
				holder.tvDisease = (TextView) convertView.findViewById(R.id.tvDisease);
				holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
				holder.txtLayout = (LinearLayout) convertView.findViewById(R.id.txtLayout);
				holder.newBtn = (Button) convertView.findViewById(R.id.newBtn);

				convertView.setTag(holder);
			}
			else
			{
				holder = (PatientCellAdapter.CellHolder) convertView.getTag();
			}

			PatientCell cell = getPatientCell(groupPosition, childPosition);
			if (cell != null)
			{
				// Gender 1 shows the male label; any other value, including a missing one
				// defaulted to 0, shows female.
				int s = IntegerUtils.intOrDefault(cell.getGender(), 0);
				holder.tvTitle.setText(String.format("%1$s %2$s %3$s", cell.getName(),
						s == 1 ? getString(R.string.male) : getString(R.string.female), cell.getAge()));
				holder.tvAddTime.setText(getString(R.string.addTime) + cell.getRelationAddTime());
				holder.tvDisease.setText(getString(R.string.disease) + cell.getTreatmentDisease());

				// Arrow, button, background and listener are reset on every bind because rows are
				// recycled through convertView.
				holder.ivArrow.setVisibility(View.INVISIBLE);
				holder.newBtn.setVisibility(View.GONE);

				convertView.setBackgroundColor(getResources().getColor(R.color.commonBackground));
				convertView.setOnClickListener(new CellCheckClickListener(this, cell, holder, groupPosition,
						childPosition));

				// Green icon for a selected patient and grey otherwise, set on every bind so a
				// recycled row does not keep another patient's state.
				holder.ivCheck.setBackgroundResource(selectedIds.contains(cell.getPatientId()) ? R.drawable.icon_for_rz_green
						: R.drawable.icon_for_rz_grey);
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}

	}
}
