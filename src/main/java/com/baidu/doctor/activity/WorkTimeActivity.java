/*
 * Shows a weekly calendar grid where the user marks work periods and then submits them. onCreate
 * reads the from extra; for skillAdd or verify it adjusts the title and tips and requests the work
 * times. onTitlesLoaded then fills weekDates with one week name and one date per column and builds
 * the grid through initCalendar and buildCells. The cells list holds the chosen periods: isBooked
 * reads it to mark grid cells, toggleCell adds and removes entries and updates canSubmit, and
 * buildPeriodString turns it into the string that submitWorkTime sends. For any other from value
 * no request is made and the grid stays hidden.
 */
package com.baidu.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.WorkTimeAdapter;
import com.baidu.doctor.util.WorkTimeChecker;
import com.baidu.doctor.models.WorkTimeCell;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_WorkTimeResponse;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeActivity extends BaseTitleActivity implements
		View.OnClickListener {
	private static final String TAG = WorkTimeActivity.class.getSimpleName();
	private Button nextButton, weeksButton;
	GridView calendarGrid;
	/**
	 * Seven rows, one per day column of the grid: [i][0] holds the week label and [i][1] holds the
	 * date as year-month-day.
	 */
	private String[][] weekDates;
	WorkTimeAdapter calendarAdapter;
	private boolean editMode = true;
	/**
	 * Chosen periods; toggleCell keeps at most one entry for each combination of year, month, day
	 * and period.
	 */
	private List<WorkTimeCell> cells;
	private int requestId;
	/**
	 * Starts false and is recomputed only by toggleCell; refreshNextButton turns it into the next
	 * button's state.
	 */
	protected boolean canSubmit = false;
	String fromPage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_work_time);
		Bundle targetBundle = this.getIntent().getExtras();
		// A missing from extra becomes an empty string, so the equals checks below never run on
		// null.
		fromPage = targetBundle.getString("from");
		if (fromPage == null) {
			fromPage = "";
		}
		weekDates = new String[7][2];
		cells = new ArrayList<WorkTimeCell>();
		initCalendarViews();
		if (fromPage.equals("skillAdd")) {
			setTitle(R.string.pre_opening_title);
			TextView tips = (TextView) findViewById(R.id.tips_update_work_time);
			tips.setVisibility(View.VISIBLE);
			tips = (TextView) findViewById(R.id.tips_click_work_time);
			tips.setVisibility(View.VISIBLE);
			setLeftButtonIcon(R.drawable.toparrow_white);
			getLeftButton().setOnClickListener(new WorkTimeNextClickListener(this));
			showLoading(getResources().getString(R.string.progress_loading));
			fetchWorkTime();
		}
		else if (fromPage.equals("verify")) {
			setTitle(R.string.set_work_time_title);
			TextView tips = (TextView) findViewById(R.id.tips_update_work_time);
			tips.setVisibility(View.GONE);
			tips = (TextView) findViewById(R.id.tips_click_work_time);
			tips.setVisibility(View.VISIBLE);
			nextButton.setText(getResources().getString(
					R.string.immediate_open_appoint));
			fetchWorkTime();
		}
	}

	private void initCalendarViews() {
		// Sets the defaults that the skillAdd and verify branches in onCreate then change; the
		// grid stays hidden until initCalendar runs.
		setTitle(R.string.set_work_time_title);
		findViewById(R.id.tips_update_work_time).setVisibility(View.VISIBLE);
		findViewById(R.id.tips_click_work_time).setVisibility(View.GONE);
		nextButton = (Button) findViewById(R.id.btn_gonext);
		nextButton.setOnClickListener(this);
		View view = findViewById(R.id.calendar_layout);
		calendarGrid = (GridView) view.findViewById(R.id.weeks_grid);
		weeksButton = (Button) view.findViewById(R.id.weeks_btn);
		calendarGrid.setVisibility(View.GONE);
		weeksButton.setVisibility(View.GONE);
	}

	private void initCalendar() {
		List<WorkTimeCell> workTimeCells = buildCells();
		calendarAdapter = new WorkTimeAdapter(this, fromPage, workTimeCells);
		calendarGrid.setVisibility(View.VISIBLE);
		calendarGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new WorkTimeLayoutListener(this));
		calendarAdapter.setEditMode(editMode);
	}

	/**
	 * Builds 32 cells for an 8-column grid. Row 0 holds a corner cell (type 0) and seven day
	 * headers (type 2). Rows 1 to 3 each start with a period label (type 1), followed by seven
	 * period cells (type 3).
	 */
	private List<WorkTimeCell> buildCells() {
		List<WorkTimeCell> crs = new ArrayList<WorkTimeCell>();
		crs.add(new WorkTimeCell(0, -1, -1, -1, -1, -1, false, true, "", ""));
		for (int i = 0; i < 7; i++) {
			String weekAndDay = weekDates[i][1];
			String[] split = weekAndDay.split("-");
			// When a date cannot be parsed, it falls back to year 2000, month 1, day 1 instead of
			// stopping the grid from being built.
			int year = 2000;
			int month = 1;
			int day = 1;
			try {
				year = Integer.parseInt(split[0]);
				month = Integer.parseInt(split[1]);
				day = Integer.parseInt(split[2]);
			} catch (Exception e) {
				e.printStackTrace();
				year = 2000;
				month = 1;
				day = 1;
				split[2] = "1";
			}
			WorkTimeCell cr = new WorkTimeCell(2, year, month, day, -1, -1, false,
					false, weekDates[i][0], split[2]);
			crs.add(cr);
		}
		String[] morningNoon = getResources()
				.getStringArray(R.array.work_time);
		// Worked example: for i = 19, the row is 19 / 8 = 2 and the column is 19 % 8 = 3, so this
		// is the period-2 cell for dayIndex 2. For i = 16, the column is 0, so it takes the label
		// morningNoon[1].
		for (int i = 8; i < 32; i++) {
			if (i % 8 == 0) {
				// Labels use indexes 0 to 2 of R.array.work_time, so that array needs at least
				// three entries.
				crs.add(new WorkTimeCell(1, -1, -1, -1, -1, -1, false, false,
						morningNoon[i / 8 - 1], ""));
			} else {
				int dayIndex = (i % 8) - 1;
				String weekAndDay = weekDates[dayIndex][1];
				String[] split = weekAndDay.split("-");
				int year = 2000;
				int month = 1;
				int day = 1;
				try {
					year = Integer.parseInt(split[0]);
					month = Integer.parseInt(split[1]);
					day = Integer.parseInt(split[2]);
				} catch (Exception e) {
					e.printStackTrace();
					year = 2000;
					month = 1;
					day = 1;
				}
				// periods is the row number, 1 to 3, and is the same value that is stored in cells
				// and sent by buildPeriodString.
				int periods = (i / 8);
				if (isBooked(dayIndex, periods)) {
					crs.add(new WorkTimeCell(3, year, month, day, periods, -1,
							true, false, "", ""));
				} else {
					crs.add(new WorkTimeCell(3, year, month, day, periods, -1,
							false, false, "", ""));
				}
			}
		}
		return crs;
	}

	/**
	 * Builds an unpadded year-month-day string from each chosen cell and stops at the first one
	 * that WorkTimeChecker.isSamePeriod accepts for this column's date and row. With cells empty
	 * it returns false.
	 */
	private boolean isBooked(int dayIndex, int periods) {
		boolean booked = false;
		String weekAndDay = weekDates[dayIndex][1];
		int size = cells.size();
		for (int i = 0; i < size; i++) {
			WorkTimeCell cell = cells.get(i);
			String date = cell.getYear() + "-" + cell.getMonth() + "-"
					+ cell.getDay();
			booked = WorkTimeChecker.isSamePeriod(date, weekAndDay,
					cell.getPeriods(), periods);
			if (booked) {
				break;
			}
		}
		return booked;
	}

	/**
	 * Expects at most seven titles, one per column, in grid order. weekDates has to be filled
	 * completely before initCalendar reads it.
	 */
	final void onTitlesLoaded(List<DoctorRegister_WorkTimeResponse.WorkTimeTitle> titles) {
		int length = titles.size();
		for (int i = 0; i < length; i++) {
			weekDates[i][0] = titles.get(i).getWeek();
			weekDates[i][1] = titles.get(i).getDate();
		}
		initCalendar();
		dismissLoadingOnDestroy();
		refreshNextButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gonext:
			showLoading(getResources().getString(R.string.progress_upload));
			submitWorkTime(buildPeriodString());
			break;
		case R.id.txt_right:
			// editMode starts true, so done submits. The else branch switches the adapter into
			// edit mode and swaps the titles, buttons and tips.
			if (editMode) {
				showLoading(getResources().getString(R.string.progress_upload));
				submitWorkTime(buildPeriodString());
				StatService.onEvent(this, "set_worktime_fromMy", "default", 1);
			} else {
				editMode = true;
				calendarAdapter.setEditMode(editMode);
				calendarAdapter.notifyDataSetChanged();
				setTitle(R.string.work_time_edit_title);
				setLeftButtonText(getResources().getString(R.string.cancel));
				setRightButtonText(getResources().getString(R.string.done));
				findViewById(R.id.tips_update_work_time).setVisibility(View.GONE);
				findViewById(R.id.tips_click_work_time).setVisibility(View.VISIBLE);
			}
			break;
		case R.id.txt_left:
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the chosen cells with commas, each written as year-month-day-periods-1. For example,
	 * day 3 of month 5 in year Y at period 2 gives Y-5-3-2-1. An empty list gives an empty string.
	 */
	private String buildPeriodString() {
		StringBuilder sb = new StringBuilder();
		int size = cells.size();
		for (int i = 0; i < size; i++) {
			if (i != 0) {
				sb.append(",");
			}
			WorkTimeCell cell = cells.get(i);
			sb.append(cell.getYear()).append("-")
			.append(cell.getMonth()).append("-")
			.append(cell.getDay()).append("-")
			.append(cell.getPeriods()).append("-").append("1");
		}
		return sb.toString();
	}

	private void fetchWorkTime() {
		DoctorApi.getInstance().fetchWorkTime(TAG, requestId,
				new WorkTimeFetchCallback(this));
	}

	private void submitWorkTime(String doctorTime) {
		DoctorDataManager.getInstance().submitWorkTime(TAG, requestId, doctorTime, "", "", "",
				new WorkTimeUploadCallback(this));
	}

	/**
	 * Sets the next button's clickability, enabled state, background and text color together,
	 * based only on canSubmit.
	 */
	public void refreshNextButton() {
		if (canSubmit) {
			nextButton.setClickable(true);
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.button2_a_88);
			nextButton.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			nextButton.setClickable(false);
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.button2_b_88);
			nextButton.setTextColor(Color.parseColor("#7f8990"));
		}
	}

	/**
	 * A cell that matches an entry's date and period removes that entry when its hasNum is false
	 * and leaves it in place when hasNum is true; a cell with no match is added. For example, with
	 * cells empty, a cell with hasNum true is added and canSubmit becomes true. Passing the same
	 * date and period again with hasNum false removes it, which empties cells and disables the
	 * button.
	 */
	public void toggleCell(WorkTimeCell crNow) {
		boolean needAdd = true;
		if (cells.size() > 0) {
			int year = crNow.getYear();
			int month = crNow.getMonth();
			int day = crNow.getDay();
			int periods = crNow.getPeriods();
			boolean hasNum = crNow.isHasNum();
			int size = cells.size();
			for (int i = 0; i < size; i++) {
				WorkTimeCell crBefor = cells.get(i);
				if (crBefor.getYear() == year && crBefor.getMonth() == month
						&& crBefor.getDay() == day
						&& crBefor.getPeriods() == periods) {
					needAdd = false;
					if (!hasNum) {
						cells.remove(i);
					}
					break;
				}
			}
			if (needAdd) {
				cells.add(crNow);
			}
			if (cells.size() > 0) {
				canSubmit = true;
			} else {
				canSubmit = false;
			}
			refreshNextButton();
		} else if (crNow.isHasNum()) {
			canSubmit = true;
			refreshNextButton();
			cells.add(crNow);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the DoctorApi requests tagged with TAG, fetchWorkTime among them.
		DoctorApi.getInstance().cancelRequests(TAG);
		super.onDestroy();
	}
}
