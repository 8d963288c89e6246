/*
 * Lets the doctor choose which patient groups one patient belongs to, and create new groups.
 * initViews reads the patient id from the extras, preselects the groups that patient is already
 * in, and lists every group through PatientGroupAdapter. isGroupSelected and toggleGroup query and
 * flip selection by name and refresh the adapter. The Done button turns the selected names into
 * group ids and sends them with the patient id in one manageGroups request, and the add-group row
 * opens a name dialog whose listener is given this activity.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientGroupAdapter;
import com.baidu.doctor.dialog.CommonEditDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.PatientGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 【PatientGroupActivity】
 * 添加用户至群组页面
 */
public class PatientGroupActivity extends BaseTitleActivity implements View.OnClickListener
{

	private static final String TAG = PatientGroupActivity.class.getSimpleName();
	/**
	 * Selection is kept by name and turned into ids only when saving.
	 */
	private List<String> selectedGroupNames; // 选中的群组名称
	private Long patientListId; // 病人列表id

	PatientGroupAdapter groupAdapter;
	private ListView groupListView;
	List<String> allGroupNames;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_group);
		initTitleBar();
		initViews();
	}

	private void initTitleBar()
	{
		setTitle(R.string.patient_group_title);
		setLeftButtonIcon(R.drawable.toparrow_white);
		setRightButtonTextRes(R.string.common_btn_done);

		getLeftButton().setOnClickListener(this);
		getRightTextButton().setOnClickListener(this);
	}

	int fromActivity = -1;

	private void initViews()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle == null)
		{
			finish();
			return;
		}
		else
		{
			fromActivity = bundle.getInt("activity_from", -1);
			// 0 when the extra is absent.
			patientListId = bundle.getLong("patient_list_id", 0L);
			// 创建群组按钮
			((LinearLayout) findViewById(R.id.add_group_btn)).setOnClickListener(this);

			selectedGroupNames = new ArrayList<String>();
			// Starts with the groups the patient already belongs to, so saving without changes
			// resends the current membership.
			List<String> ids = PatientGroupManager.getInstance().getGroupNamesByPatient(patientListId);
			if (ids != null)
			{
				selectedGroupNames.addAll(ids);
			}

			allGroupNames = new ArrayList<String>();
			allGroupNames = PatientGroupManager.getInstance().getDistinctGroupNames(true);

			groupAdapter = new PatientGroupAdapter(this, allGroupNames);

			groupListView = (ListView) findViewById(R.id.add_group_list);
			groupListView.setAdapter(groupAdapter);

			// With no groups the list view is hidden.
			updateListVisibility();
		}
	}

	final void updateListVisibility()
	{
		if (allGroupNames.size() > 0)
		{
			groupListView.setVisibility(View.VISIBLE);
		}
		else
		{
			groupListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Compares by name; returns false before initViews has created the list.
	 */
	public boolean isGroupSelected(String groupName)
	{
		if (null != selectedGroupNames)
		{
			for (String item : selectedGroupNames)
			{
				if (item.equals(groupName))
				{
					return true;
				}
			}
		}

		return false;
	}

	public void toggleGroup(String name)
	{
		if (isGroupSelected(name))
		{
			// remove(Object) drops the first equal name, and notifyDataSetChanged redraws the rows
			// so their selection state follows.
			selectedGroupNames.remove(name);
		}
		else
		{
			selectedGroupNames.add(name);
		}

		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * @return 群组id列表
	 */
	private List<Long> collectGroupIds()
	{
		// Names that are empty or match no stored group are skipped, so the result can be shorter
		// than the selection.
		List<Long> ids = new ArrayList<Long>();
		for (String groupName : selectedGroupNames)
		{
			if (TextUtils.isEmpty(groupName))
			{
				continue;
			}

			PatientGroup group = PatientGroupManager.getInstance().findByName(groupName);
			if (group != null)
			{
				ids.add(group.getGroupId());
			}
		}

		return ids;
	}

	private void saveGroups()
	{
		// Sends the whole selected set together with the patient id; the reply goes to
		// PatientGroupManageCallback.
		PatientGroupApi.cookieHeaders().manageGroups(TAG, collectGroupIds(), patientListId,
				new PatientGroupManageCallback(this));
	}

	/**
	 * 创建群组
	 *
	 * @param groupName : 群组名称
	 */
	void addGroup(String groupName)
	{
		// Without the doctor's info no request is made and a failure toast is shown; the save
		// callback is given the new name.
		if (null != DoctorApplication.getInstance().getMyInfo())
		{
			PatientGroupApi.cookieHeaders().saveGroup(TAG, groupName, -1L, null,
					new PatientGroupSaveCallback(this, groupName));
		}
		else
		{
			ToastUtil.getInstance().showRes(R.string.patient_add_group_failure);
		}
	}

	@Override
	public void onClick(View ev)
	{
		switch (ev.getId())
		{
		case R.id.btn_left:
			finish();
			break;
		case R.id.txt_right:
			saveGroups();
			break;
		case R.id.add_group_btn:
		{
			final CommonEditDialog dialog = new CommonEditDialog(PatientGroupActivity.this);
			dialog.setTitle(getResources().getString(R.string.patient_add_group_title));
			dialog.setHint(getResources().getString(R.string.patient_add_group_hint));
			// The input is capped at 20 through the dialog's setMaxLength, and the entered name is
			// handled by GroupNameInputListener.
			dialog.setMaxLength(20);
			dialog.setListener(new GroupNameInputListener(this, dialog));
			dialog.show();
		}
			break;
		default:
			break;
		}
	}

}
