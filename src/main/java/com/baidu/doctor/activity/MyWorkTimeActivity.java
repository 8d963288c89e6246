/*
 * Shows a doctor's work-time calendar as five month pages and lets the doctor select or drop
 * consultation periods, then upload them. onCreate reads the doctor id and launch source, then
 * requests saved work time; onWorkTimeLoaded turns each returned entry into WorkTimeCell objects
 * kept in originalCells (the snapshot), selectedCells (the working set) and cells. The public
 * helpers let other code read and change selectedCells; cancelling edit mode restores it from
 * originalCells. On submit, saved periods in a 125-day window are compared with the selection. If
 * any were dropped, they are sent to checkCancelledWorkTime; otherwise the selection is encoded by
 * buildPeriodsString and uploaded.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CustomProgressDialog;
import com.baidu.doctor.dialog.StopWorkTimeDialog;
import com.baidu.doctor.fragment.CalendarFragment;
import com.baidu.doctor.models.WorkTimeCell;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.DateUtil;
import com.baidu.doctor.utils.DauReportManager;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.WorkTimeMonthDataCell;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.common.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyWorkTimeActivity extends BaseTitleActivity implements View.OnClickListener {
	private final static String TAG2 = MyWorkTimeActivity.class.getSimpleName();
	int year = 0;
	int month = 0;
	int day = 0;
	private ViewPager viewPager;
	/**
	 * Index of the visible page, kept within 0..4 by switchMonth to match the adapter's five
	 * pages; pageMonths is indexed by it.
	 */
	private int pageIndex = 1;// 月份索引
	private int doctorId = -1;
	private TextView titleView;
	private Button leftTextButton;
	private ImageButton leftButton;
	private Button rightButton;
	private TextView lastMonthView;// 上月
	private TextView currentMonthView;
	private TextView nextMonthView;
	private PagerAdapter pagerAdapter;
	/**
	 * Flipped by toggleEditMode and refreshCalendarFragments, and read by updateTitleBarState,
	 * submit and newly created pages.
	 */
	private boolean editMode = false;// 是否为编辑状态，默认不为编辑状态
	boolean workTimeEnabled = false;// 出诊时间是否可以设置
	/**
	 * Filled with the same cell objects as originalCells after loading, or with copies of
	 * selectedCells by cacheSelectedCells; getUnsavedDates treats it as the set of previously
	 * saved periods.
	 */
	private List<WorkTimeCell> cells = new ArrayList<WorkTimeCell>();// 临时保存用来显示日历拖动刷新使用
	/**
	 * Snapshot that restoreSelectedCells copies back into selectedCells, discarding unsaved edits.
	 */
	private List<WorkTimeCell> originalCells;
	List<WorkTimeCell> selectedCells;// 选中的单元格
	/**
	 * Rows of {year, month} from DateUtil.getMonthCalendar, one per pager page.
	 */
	int[][] pageMonths = null;// 连续5个月
	Handler handler = new Handler();
	private CustomProgressDialog progressDialog2;
	private int weekCount = 0;
	/**
	 * Appended unchanged as the last dash-separated field of every entry built by
	 * buildPeriodsString.
	 */
	int num = 99;
	Runnable refreshRunnable = new WorkTimeRefreshRunnable(this);
	String startDate; // 当前日期
	String from;
	StopWorkTimeDialog stopDialog;
	private boolean completeAuthFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_work_time);
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no doctor id, so the activity closes before any view is set up.
		if (bundle == null) {
			finish();
			return;
		}
		if (getIntent() != null) {
			int where = getIntent().getIntExtra("push_launch", -1);
			if (where == 9999) {
				DauReportManager.getInstance().reportDau(DauReportManager.DauType.PUSH);
			}
		}

		doctorId = bundle.getInt("doctor_id", 0);
		from = bundle.getString("from", "");
		completeAuthFinish = bundle.getBoolean("complete_auth_finish_page", false);

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		originalCells = new ArrayList<WorkTimeCell>();
		selectedCells = new ArrayList<WorkTimeCell>();
		// year, month and day come from the device clock and are fixed for the life of the
		// activity.
		pageMonths = DateUtil.getMonthCalendar(year, month);
		initTitleBar();
		loadWorkTimeData();

		// The guide screen is shown only once: the preference flag is cleared before
		// CommonShadeActivity starts.
		if (from.equals("appointmentactivity") && AppPreferences.getInstance().isStopWorkGuide()) {
			AppPreferences.getInstance().setStopWorkGuide(false);
			Intent i = new Intent(this, CommonShadeActivity.class);
			Bundle b = new Bundle();
			b.putInt("activity_from", 131);
			i.putExtras(b);
			startActivityForResult(i, 22);
		}
		hideTitleBar();
		if (from.equals("complete_auth")) {
			// editMode is still false here, so submit takes its non-edit branch and opens the
			// calendar directly in edit mode.
			submit();
		}
	}

	/**
	 * 初始化viewpager
	 * 
	 */
	final void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_activity);
		pagerAdapter = new MyWorkTimeAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(pageIndex, true);
		if (from.equals("appointmentactivity")
				&& !AppPreferences.getInstance().isStopWorkGuide()) {
			if (workTimeEnabled) {
				submit();
			} else {
				ToastUtil.getInstance().showRes(R.string.cannot_set_work_time);
			}
		}
	}

	/* 初始化titlebar控件 */
	private void initTitleBar() {
		View title_bar = findViewById(R.id.title_bar);

		titleView = ((TextView) title_bar.findViewById(R.id.tv_title));
		leftButton = ((ImageButton) title_bar.findViewById(R.id.btn_left));
		leftTextButton = ((Button) title_bar.findViewById(R.id.txt_left));
		rightButton = ((Button) title_bar.findViewById(R.id.txt_right));
		leftTextButton.setPadding(20, 0, 0, 0);
		rightButton.setPadding(0, 0, 20, 0);
		titleView.setText(R.string.work_time_title);
		leftButton.setImageResource(R.drawable.toparrow_white);

		// The complete_auth flow shows done or next step on the right button instead of edit.
		if (!from.equals("complete_auth")) {
			rightButton.setText(getResources().getString(R.string.common_btn_edit));
			leftTextButton.setText(getResources().getString(R.string.cancel));
		} else {
			if (completeAuthFinish) {
				rightButton.setText(getResources().getString(R.string.done));
			} else {
				rightButton.setText(getResources().getString(R.string.nextStep));
			}
			leftTextButton.setText(getResources().getString(R.string.common_btn_back));
		}

		leftButton.setOnClickListener(this);
		leftTextButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// The text button stays hidden until updateTitleBarState shows it on entering edit mode.
		leftTextButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		lastMonthView = (TextView) this.findViewById(R.id.lastMonth);
		currentMonthView = (TextView) this.findViewById(R.id.curtMonth);
		nextMonthView = (TextView) this.findViewById(R.id.nextMonth);
		lastMonthView.setOnClickListener(this);
		nextMonthView.setOnClickListener(this);
		updateMonthLabels(year, month);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;

			// Outside complete_auth this button acts as cancel: toggleEditMode leaves edit mode
			// and refreshCalendar restores the saved selection.
			case R.id.txt_left:
				if (!from.equals("complete_auth")) {
					toggleEditMode();
				} else {
					finish();
				}
				break;

			case R.id.txt_right:
				if (workTimeEnabled) {
					submit();
				} else {
					ToastUtil.getInstance().showRes(R.string.cannot_set_work_time);
				}
				break;

			case R.id.lastMonth:// 上个月
				switchMonth("left");
				break;

			case R.id.nextMonth:// 下个月
				switchMonth("right");
				break;
		}
	}

	/**
	 * updateTitleBarState must run before the flip, because it lays out the bar for the mode being
	 * entered based on the current value.
	 */
	private void toggleEditMode() {
		updateTitleBarState();
		editMode = !editMode;
		refreshCalendar();
	}

	/**
	 * The right button does two jobs: outside edit mode it enters edit mode, inside edit mode it
	 * uploads. In complete_auth an empty selection is refused with a tip.
	 */
	private void submit() {
		if (editMode) {
			if (Tools.isNetworkAvailable()) {
				if (from.equals("complete_auth") && selectedCells.size() <= 0) {
					ToastUtil.getInstance().showRes(R.string.tips_time_no_select);
				} else {
					submitSelectedCells();
				}
			} else {
				ToastUtil.getInstance().showRes(R.string.common_no_network);
			}
		} else {
			updateTitleBarState();
			refreshCalendarFragments();
		}
	}

	/** 提交日历 */
	private void submitSelectedCells() {
		// A null list means startDate could not be parsed; buildDateList has already shown a toast
		// and finished the activity.
		List<String> dateList = buildDateList();
		if (dateList == null) {
			return;
		}

		List<String> unsetDateList = getUnsavedDates(dateList);

		int dataLen = unsetDateList.size();
		// When no saved period was dropped, the whole selection is uploaded directly; otherwise
		// only the dropped periods are sent for checking first.
		if (dataLen == 0) {
			uploadWithDefaults(buildPeriodsString());// 上传
		} else {
			List<String> list = new ArrayList<String>();
			String[] tempStr;

			for (String data : unsetDateList) {

				StringBuffer date = new StringBuffer();
				tempStr = data.split("-");
				if (tempStr.length < 4) {
					continue;
				}
				// Month and day are padded to two digits, so a month of 3 and a day of 5 become 03
				// and 05, while the year and period fields stay as they are.
				if (tempStr[1].length() == 1) {
					tempStr[1] = "0" + tempStr[1];
				}
				if (tempStr[2].length() == 1) {
					tempStr[2] = "0" + tempStr[2];
				}
				date.append(tempStr[0]).append("-");
				date.append(tempStr[1]).append("-");
				date.append(tempStr[2]).append("-");
				date.append(tempStr[3]);
				list.add(date.toString());
			}

			StringBuilder result = new StringBuilder();
			for (String str : list) {
				result.append(str).append(",");
			}

			// The substring removes the trailing comma added after the last entry.
			uploadSelectedTimes(result.substring(0, result.length() - 1));
		}
	}

	/**
	 * 获取未提交的数据
	 * 
	 * @param unsaveDateList
	 * @return
	 */
	private List<String> getUnsavedDates(List<String> unsaveDateList) {
		List<String> oldWorkTimes = new ArrayList<String>();
		List<String> newWorkTimes = new ArrayList<String>();
		List<String> unsetDateList = new ArrayList<String>();
		String[] tempStr;
		int currYear, currMonth, currDay;
		for (String date : unsaveDateList) {
			tempStr = date.split("-");
			try {
				// Zero-padded fields such as 03 parse to 3, which matches the unpadded ints stored
				// in the cells.
				currYear = Integer.parseInt(tempStr[0]);
				currMonth = Integer.parseInt(tempStr[1]);
				currDay = Integer.parseInt(tempStr[2]);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			for (WorkTimeCell cell : cells) {
				if (cell.getYear() == currYear && cell.getMonth() == currMonth && cell.getDay() == currDay
						&& cell.isOverdue() == false) {
					oldWorkTimes.add(currYear + "-" + currMonth + "-" + currDay + "-" + cell.getPeriods());
				}
			}
			for (WorkTimeCell cell : selectedCells) {
				if (cell.getYear() == currYear && cell.getMonth() == currMonth && cell.getDay() == currDay &&
						!cell.isOverdue()) {
					newWorkTimes.add(currYear + "-" + currMonth + "-" + currDay + "-" + cell.getPeriods());
				}
			}
		}
		for (String s : oldWorkTimes) {
			// String equality works because both lists build entries in the same unpadded format.
			if (!newWorkTimes.contains(s)) {
				unsetDateList.add(s);
			}
		}
		return unsetDateList;
	}

	/**
	 * 构造日期列表
	 * @return
	 */
	private List<String> buildDateList() {
		List<String> dateList = new ArrayList<String>();
		dateList.add(startDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar lastCalendar = Calendar.getInstance();
		for (int i = 1; i <= 124; i++) {
			try {
				// startDate is parsed again on every pass, so each offset is measured from the
				// start date and not from the previous result.
				lastCalendar.setTime(sdf.parse(startDate));
				lastCalendar.set(Calendar.DAY_OF_MONTH, (lastCalendar.get(Calendar.DAY_OF_MONTH) + i));
				dateList.add(sdf.format(lastCalendar.getTime()));
			} catch (Exception e) {
				ToastUtil.getInstance().showRes(R.string.common_no_data);
				finish();
				return null;
			}
		}
		return dateList;
	}

	/** 刷新日历各日Fragment */
	final void refreshCalendarFragments() {
		editMode = !editMode;
		List<Fragment> subFragmentList = getSupportFragmentManager().getFragments();
		if (subFragmentList != null) {
			for (Fragment subFragment : subFragmentList) {
				CalendarFragment fragment = (CalendarFragment) subFragment;
				fragment.setEditable(editMode);
			}
		}
	}

	/** 更新titlebar状态 */
	final void updateTitleBarState() {
		// True here means edit mode is being left, so the back arrow and edit label return and the
		// update tip is shown.
		if (editMode) {
			leftButton.setVisibility(View.VISIBLE);
			leftTextButton.setVisibility(View.GONE);
			rightButton.setText(getResources().getString(R.string.common_btn_edit));
			findViewById(R.id.tips_update_work_time).setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
			leftTextButton.setVisibility(View.VISIBLE);
			if (!from.equals("complete_auth")) {
				rightButton.setText(getResources().getString(R.string.done));
			} else {
				leftTextButton.setText(R.string.common_btn_cancel);
			}
			findViewById(R.id.tips_update_work_time).setVisibility(View.GONE);
		}
	}

	private void uploadSelectedTimes(final String result) {
		// The comma-joined, zero-padded entries of dropped periods are passed along with the
		// doctor id. The callback also receives the same string.
		DoctorDataManager.getInstance().checkCancelledWorkTime(
				TAG2,
				result,
				doctorId,
				new WorkTimeToastCallback(this, result));
	}

	/**
	 * Acts only while the stop dialog is showing, uploading the current selection with the chosen
	 * date and reason before dismissing it.
	 */
	final void handleStopDialogConfirm(String date, String reason) {
		if (stopDialog != null && stopDialog.isShowing()) {

			uploadTimes(buildPeriodsString(), date, reason);
			stopDialog.dismiss();
			stopDialog = null;
		}
	}

	/** 停诊对话框解散 */
	final void dismissStopDialog() {
		if (stopDialog != null && stopDialog.isShowing()) {
			stopDialog.dismiss();
			stopDialog = null;
			// Dismissal without confirming discards the edits by restoring the saved selection.
			refreshCalendar();
		}
	}

	/**
	 * 扭转月份
	 * 
	 * @param arrow
	 */
	private void switchMonth(String arrow) {
		if (arrow.equals("left")) {
			if (pageIndex > 0) {
				if (pageIndex == 1) {
					lastMonthView.setVisibility(View.GONE);
				}
				pageIndex--;
				// smoothScroll is false, so the label update below matches the page at once.
				viewPager.setCurrentItem(pageIndex, false);
				updateMonthLabels(pageMonths[pageIndex][0], pageMonths[pageIndex][1]);
			}
			nextMonthView.setVisibility(View.VISIBLE);
		} else if (arrow.equals("right")) {
			if (pageIndex < 4) {
				if (pageIndex == 3) {
					nextMonthView.setVisibility(View.GONE);
				}
				pageIndex++;
				viewPager.setCurrentItem(pageIndex, false);
				updateMonthLabels(pageMonths[pageIndex][0], pageMonths[pageIndex][1]);
			}
			lastMonthView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新日期月份描述标签
	 * 
	 * @param currentYear
	 * @param currentMonth
	 */
	public void updateMonthLabels(int currentYear, int currentMonth) {
		StringBuffer lastMonthStr = new StringBuffer();
		StringBuffer currentMonthStr = new StringBuffer();
		StringBuffer nextMonthStr = new StringBuffer();
		if (currentMonth == 1) {
			lastMonthStr.append("12月");
			currentMonthStr.append(currentYear).append("年");
			currentMonthStr.append("01月");
			nextMonthStr.append("02月");
		} else if (currentMonth == 12) {
			lastMonthStr.append("11月");
			currentMonthStr.append(currentYear).append("年");
			currentMonthStr.append("12月");
			nextMonthStr.append("01月");
		} else {
			lastMonthStr.append(DateUtil.formatTwoDigits(currentMonth - 1)).append("月");
			currentMonthStr.append(currentYear).append("年");
			currentMonthStr.append(DateUtil.formatTwoDigits(currentMonth)).append("月");
			nextMonthStr.append(DateUtil.formatTwoDigits(currentMonth + 1)).append("月");
		}
		lastMonthView.setText(lastMonthStr);
		currentMonthView.setText(currentMonthStr);
		nextMonthView.setText(nextMonthStr);
	}

	/**
	 * 构造请求时间字符串
	 * 
	 * @return
	 */
	final String buildPeriodsString() {
		int selectedNum = selectedCells.size();
		if (selectedNum <= 0) {
			return "";
		}

		String current = DateUtil.formatDate(year, month, day);
		int acceptCount = 0;
		StringBuilder periodsString = new StringBuilder();
		for (int i = 0; i < selectedNum; i++) {
			WorkTimeCell cell = selectedCells.get(i);
			String date = DateUtil.formatDate(cell.getYear(), cell.getMonth(), cell.getDay());
			if (DateUtil.isDateAfter(current, date)) {
				// 当前日期在选中日期之后
				continue;
			}
			acceptCount++;
			if (acceptCount > 1) {
				periodsString.append(",");
			}
			periodsString.append(cell.getYear()).append("-").append(cell.getMonth()).append("-")
					.append(cell.getDay()).append("-").append(cell.getPeriods()).append("-")
					.append(num);
		}
		return periodsString.toString();
	}

	final void uploadWithDefaults(String periodsString) {
		uploadTimes(periodsString, "", "");
	}

	private void uploadTimes(String periodsString, String modifyDate, String reason) {
		showProgress(getResources().getString(R.string.progress_upload));
		// An empty selection is saved directly with status "1". Otherwise the number limit is
		// requested first, and its callback carries the stop date and reason.
		if (TextUtils.isEmpty(periodsString)) {
			saveWorkTime(periodsString, "1", modifyDate, reason);
		} else {
			DoctorDataManager.getInstance().requestNumberLimit(TAG2,
					new AppointUpperCallback2(this, modifyDate, reason));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing doctor status ends the session: push is rebound with false, the user is logged
		// out and sent back to the splash screen.
		if (CertificationUtil.getInstance().getDoctorStatus() == null) {
			ToastUtil.getInstance().showRes(R.string.relogin);
			PushBindManager.getInstance().bindPushDevice(false, DoctorApplication.getInstance().getUserToken(),
					DoctorApplication.getInstance().getCuid(),
					DoctorApplication.getInstance().getResources().getText(R.string.server_bind_id_fail).toString());
			PassportManager.getInstance().logout();
			PassportManager.getInstance().restartToSplash(this, TAG2);
		}
	}

	/**
	 * Submits periods with status, date and reason under TAG2, so onDestroy can cancel the
	 * request.
	 */
	final void saveWorkTime(final String periods, String status, String date, String reason) {
		DoctorDataManager.getInstance().submitWorkTime(
				TAG2,
				doctorId,
				periods,
				status,
				date,
				reason,
				new WorkTimeSubmitCallback(this));
	}

	/**
	 * Five pages built from pageMonths. Each page gets editMode as it is when that page is
	 * created.
	 */
	public class MyWorkTimeAdapter extends FragmentPagerAdapter {
		public MyWorkTimeAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return CalendarFragment.newInstance(
					pageMonths[position][0],
					pageMonths[position][1],
					editMode);
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the ViewPager to treat every page as gone whenever
			// notifyDataSetChanged runs.
			return POSITION_NONE;
		}
	}

	private void loadWorkTimeData() {
		showProgress(getResources().getString(R.string.progressMsg));
		DoctorDataManager.getInstance().loadWorkTime(TAG2, doctorId, new WorkTimeDataCallback(this));
	}

	/**
	 * Each model holds a "year-month" string and "day-period-num" entries. Only periods 1 to 3 are
	 * kept, and a cell is overdue when today is after its date.
	 */
	final void onWorkTimeLoaded(String today, List<WorkTimeMonthDataCell> models) {
		int modelSize = models.size();
		if (modelSize <= 0) {
			calculateWeekCount(today);
			return;
		}
		String[] rootObject;
		// 解析每个月的数据
		for (int i = 0; i < modelSize; i++) {
			// 解析月份
			int currYear, currMonth;
			rootObject = models.get(i).getMonth().split("-");
			try {
				currYear = Integer.parseInt(rootObject[0]);
				currMonth = Integer.parseInt(rootObject[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// An unparsable month string falls back to the current year and month instead of
				// dropping the entries.
				currYear = year;
				currMonth = month;
			}

			List<String> dayPeriods = models.get(i).getPeriods();// 该月的出诊时间段
			int timePeriodNum = dayPeriods.size();
			if (timePeriodNum <= 0) {
				continue;
			}
			String[] tempStr;
			int currDay;
			int currPeriod;
			int currNum;
			boolean currOverdue;
			for (int k = 0; k < timePeriodNum; k++) {
				tempStr = dayPeriods.get(k).split("-");
				try {
					currDay = Integer.parseInt(tempStr[0]);
					currPeriod = Integer.parseInt(tempStr[1]);
					currNum = Integer.parseInt(tempStr[2]);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				if (currPeriod >= 1 && currPeriod <= 3) {
					currOverdue = DateUtil.isDateAfter(today,
							DateUtil.formatDate(currYear, currMonth, currDay));
					// Separate but equal objects go into originalCells and selectedCells, so edits
					// to the working set leave the snapshot untouched.
					originalCells.add(new WorkTimeCell(3, currYear, currMonth, currDay, currPeriod,
							currNum, true, currOverdue, "", ""));
					selectedCells.add(new WorkTimeCell(3, currYear, currMonth, currDay, currPeriod,
							currNum, true, currOverdue, "", ""));
				}
			}
		}
		// cells gets the same instances as originalCells, not copies.
		cells.clear();
		for (WorkTimeCell cell : originalCells) {
			cells.add(cell);
		}
		calculateWeekCount(today);
	}

	/**
	 * Finds today's week row in the month table. tempNum counts cells up to and including today,
	 * and weekCount is tempNum / 7. With 7-cell rows, today as the third cell of the second row
	 * gives 10 / 7 = 1. If today is not found, tempNum is the total cell count.
	 */
	private void calculateWeekCount(String today) {
		String[] temp;
		int currYear, currMonth, currDay;
		temp = today.split("-");
		int weekFlag = 0, tempNum = 0;// 用于标记今天在本月第几周
		currYear = Integer.parseInt(temp[0]);
		currMonth = Integer.parseInt(temp[1]);
		currDay = Integer.parseInt(temp[2]);
		String[][] weekArray;
		try {
			weekArray = DateUtil.getMonthWeekTable(currYear, currMonth);

			// Built without padding, so it must match weekArray's own format; it is also stored in
			// AppConstants.cachedMessage.
			String df = currYear + "-" + currMonth + "-"
					+ currDay;
			AppConstants.cachedMessage = df;
			if (weekArray != null) {
				boolean flag = false;
				for (int i = 0; i < weekArray.length; i++) {
					for (int j = 0; j < weekArray[i].length; j++) {
						tempNum++;
						if (weekArray[i][j].equals(df)) {
							flag = true;
							break;
						}
					}
					if (flag == true) {
						break;
					}
				}
				weekFlag = tempNum / 7;
				weekCount = weekFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
			weekCount = 0;
		}
	}

	/** 单击出诊单元格操作 */
	public void toggleCell(WorkTimeCell cell) {
		WorkTimeCell cacheCell = null;
		int selectSize = selectedCells.size();
		if (selectSize > 0) {
			int temp_year = cell.getYear();
			int temp_month = cell.getMonth();
			int temp_day = cell.getDay();
			int temp_periods = cell.getPeriods();
			boolean currHasNum = cell.isHasNum();

			boolean isFind = false;
			for (int i = 0; i < selectSize; i++) {
				cacheCell = selectedCells.get(i);
				if (temp_year == cacheCell.getYear() && temp_month == cacheCell.getMonth()
						&& temp_day == cacheCell.getDay()
						&& temp_periods == cacheCell.getPeriods()) {
					isFind = true;// 说明集合中存在该单元格
					if (currHasNum == false) {
						selectedCells.remove(i);
					}
					break;
				}
			}
			if (isFind == false) {
				selectedCells.add(cell);// 集合中不存在该单元格则添加
			}
		} else {
			if (cell.isHasNum()) {
				selectedCells.add(cell);
			}
		}
	}

	/** 获取当前年 */
	public int onConsultFinish() {
		return year;
	}

	/** 获取当前月份 */
	public int getCurrentMonth() {
		return month;
	}

	/** 获取当前日 */
	public int getDay() {
		return day;
	}

	/** 出诊时间是否可以设置 */
	public boolean isWorkTimeEnabled() {
		return workTimeEnabled;
	}

	/** 返回是否是编辑状态 */
	public boolean isEditMode() {
		return editMode;
	}

	/** 获取已选参诊单元格 */
	public List<WorkTimeCell> getSelectedCells() {
		return selectedCells;
	}

	/**
	 * Returns the selected cell for that slot only if it has a number. Otherwise, or when nothing
	 * is selected, it returns null.
	 */
	public WorkTimeCell findCell(int currYear, int currMonth, int currDay, int currPeriods) {
		WorkTimeCell cell = null;
		boolean flag = false;
		int totalNum = selectedCells.size();
		if (totalNum > 0) {
			cell = new WorkTimeCell();
			for (int i = 0; i < totalNum; i++) {
				cell = selectedCells.get(i);
				if (currYear == cell.getYear() && currMonth == cell.getMonth()
						&& currDay == cell.getDay() && currPeriods == cell.getPeriods()
						&& true == cell.isHasNum()) {
					flag = true;
					break;
				}
			}
			if (flag == false) {
				cell = null;
			}
		}
		return cell;
	}

	/**
	 * Appends without checking for duplicates, so a slot can appear twice and toggleCell would
	 * then match only the first copy.
	 */
	public void addCells(List<WorkTimeCell> addCellList) {
		int num = addCellList.size();
		if (num > 0) {
			selectedCells.addAll(addCellList);
		}
	}

	/**
	 * Removes every selected cell whose year, month, day and period match any cell in the list.
	 * After a removal, i-- keeps the index on the element that shifted into that slot, and the
	 * loop bound reads the live size.
	 */
	public void removeCells(List<WorkTimeCell> removeCellList) {
		int removeCellNum = removeCellList.size();
		if (removeCellNum <= 0) {
			return;
		}
		int totalSelectNum = selectedCells.size();
		if (totalSelectNum <= 0) {
			return;
		}
		WorkTimeCell selectCell;
		WorkTimeCell removeCell;
		int sY, sM, sD, sP;
		for (int i = 0; i < selectedCells.size(); i++) {
			selectCell = selectedCells.get(i);
			sY = selectCell.getYear();
			sM = selectCell.getMonth();
			sD = selectCell.getDay();
			sP = selectCell.getPeriods();

			for (int j = 0; j < removeCellNum; j++) {
				removeCell = removeCellList.get(j);
				int rY = removeCell.getYear();
				int rM = removeCell.getMonth();
				int rD = removeCell.getDay();
				int rP = removeCell.getPeriods();

				if (sY == rY && sM == rM && sD == rD && sP == rP) {
					selectedCells.remove(i);
					i--;
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The dialog is created only when none exists, so the message applies only on creation.
	 * hideProgress clears the field so the next call builds a dialog with its own message.
	 */
	private void showProgress(String msg) {
		if (progressDialog2 == null) {
			progressDialog2 = new CustomProgressDialog(this, msg);
			progressDialog2.setCancelable(false);
		}
		progressDialog2.show();
	}

	/** 取消进度条 */
	final void hideProgress() {
		if (progressDialog2 != null) {
			if (progressDialog2.isShowing()) {
				progressDialog2.dismiss();
			}
			progressDialog2 = null;
		}
	}

	/** 刷新日历 */
	private void refreshCalendar() {
		restoreSelectedCells();
		List<Fragment> subFragmentList = getSupportFragmentManager().getFragments();
		for (Fragment subFragment : subFragmentList) {
			CalendarFragment fragment = (CalendarFragment) subFragment;
			fragment.setEditable(editMode);
		}
	}

	/** 恢复为原始状态 */
	public void restoreSelectedCells() {
		selectedCells.clear();
		int total = originalCells.size();
		for (int i = 0; i < total; i++) {
			WorkTimeCell cell = originalCells.get(i);
			// Each cell is rebuilt field by field, so the two lists never share instances.
			WorkTimeCell saveCell = new WorkTimeCell(3, cell.getYear(), cell.getMonth(),
					cell.getDay(), cell.getPeriods(), cell.getNum(), cell.isHasNum(),
					cell.isOverdue(), cell.getStr1(), cell.getStr2());
			selectedCells.add(saveCell);
		}
	}

	/** 保存为历史状态 */
	public void saveSelectedCells() {
		originalCells.clear();
		int total = selectedCells.size();
		for (int i = 0; i < total; i++) {
			WorkTimeCell cell = selectedCells.get(i);
			WorkTimeCell saveCell = new WorkTimeCell(3, cell.getYear(), cell.getMonth(),
					cell.getDay(), cell.getPeriods(), cell.getNum(), cell.isHasNum(),
					cell.isOverdue(), cell.getStr1(), cell.getStr2());
			originalCells.add(saveCell);
		}
	}

	/** 缓存已选单元格的副本 */
	public void cacheSelectedCells() {
		cells.clear();
		int total = selectedCells.size();
		for (int i = 0; i < total; i++) {
			WorkTimeCell cell = selectedCells.get(i);
			WorkTimeCell saveCell = new WorkTimeCell(3, cell.getYear(), cell.getMonth(),
					cell.getDay(), cell.getPeriods(), cell.getNum(), cell.isHasNum(),
					cell.isOverdue(), cell.getStr1(), cell.getStr2());
			cells.add(saveCell);
		}
	}

	/** 获取当前月份 */
	public int dismissProgressDialog() {
		return month;
	}

	/** 获取今天在本月所在的周序号 */
	public int showHelp() {
		return weekCount;
	}

	@Override
	protected void onDestroy() {
		// Every DoctorDataManager call in this activity uses TAG2, so this covers all of its
		// requests.
		DoctorDataManager.getInstance().cancelRequests(TAG2);
		handler.removeCallbacksAndMessages(null);
		if (stopDialog != null && stopDialog.isShowing()) {
			stopDialog.dismiss();
		}
		stopDialog = null;
		hideProgress();
		super.onDestroy();
	}
}
