/*
 * Shows one month of work-time slots as up to six week rows, each a GridView with its own
 * CalendarAdapter and WorkTimeCell list, and lets a row copy the marks found on the dates that
 * DateUtil.getWeekDates returns for it. The month and edit flag arrive as newInstance arguments;
 * onCreate derives the row count, onCreateView loads the month's date table, and initViews wires
 * containers, adapters, click and layout listeners. Row contents change through runnables held in
 * fields and posted on the fragment's Handler by setEditable and setUserVisibleHint. Marked cells
 * are shared with the hosting MyWorkTimeActivity through findCell, getSelectedCells, addCells and
 * removeCells. copyLastWeek and the fill methods index into the 32-cell layout that buildWeekCells
 * produces.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.adapter.CalendarAdapter;
import com.baidu.doctor.models.WorkTimeCell;
import com.baidu.doctor.utils.DateUtil;
import com.baidu.doctor.utils.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends Fragment {

    /**
     * Fixed for the fragment's life from the arguments read in onCreate; month is compared with
     * the activity's getCurrentMonth() in setEditable.
     */
    private int year = 0;
    private int month = 0;
    /**
     * Number of week rows from DateUtil.getSundayCount; the code handles 4, 5 and 6, and it stays
     * 0 if that call throws, in which case rows 5 and 6 get no adapter, listener or task.
     */
    private int weekCount = 0;
    GridView firstWeekGrid;
    GridView secondWeekGrid;
    GridView thirdWeekGrid;
    GridView fourthWeekGrid;
    GridView fifthWeekGrid;
    GridView sixthWeekGrid;

    Button firstWeekButton;
    Button secondWeekButton;
    Button thirdWeekButton;
    Button fourthWeekButton;
    Button fifthWeekButton;
    Button sixthWeekButton;

    /**
     * Changed in place by the fill methods, which expect the full 32-cell layout: index 9 is the
     * first day column of period 1, and indices 8 to 31 are read.
     */
    List<WorkTimeCell> firstWeekCells;
    List<WorkTimeCell> secondWeekCells;
    List<WorkTimeCell> thirdWeekCells;
    List<WorkTimeCell> fourthWeekCells;
    List<WorkTimeCell> fifthWeekCells;
    List<WorkTimeCell> sixthWeekCells;
    /**
     * fifthWeekAdapter stays null unless weekCount is 5 or 6, and sixthWeekAdapter unless it is 6;
     * setUserVisibleHint tests these for null before touching the rows.
     */
    CalendarAdapter firstWeekAdapter;
    CalendarAdapter secondWeekAdapter;
    CalendarAdapter thirdWeekAdapter;
    CalendarAdapter fourthWeekAdapter;
    CalendarAdapter fifthWeekAdapter;
    CalendarAdapter sixthWeekAdapter;

    View rootView;
    View firstWeekContainer;
    View marginView;
    ScrollView calendarScroll;
    /**
     * Per-row date table from DateUtil.getMonthWeekTable; if that call throws, it stays a
     * weekCount-by-7 array of nulls.
     */
    String[][] weekDates;

    /**
     * Starts from the argument, is overwritten from the activity's isEditMode() whenever the page
     * becomes visible, and by every setEditable call.
     */
    boolean editable = false;
    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the fragment;
     * every row, layout and scroll task runs through it, and onDestroy clears it.
     */
    private Handler handler = new Handler();

    /**
     * Arguments travel in the Bundle so the framework can restore them on recreation; onCreate
     * dereferences getArguments() without a check, so an instance built any other way fails there.
     */
    public static CalendarFragment newInstance(int calendarYear, int calendarMonth, boolean editAble){
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt("year", calendarYear);
        args.putInt("month", calendarMonth);
        args.putBoolean("editable", editAble);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        year = getArguments().getInt("year");
        month = getArguments().getInt("month");
        editable = getArguments().getBoolean("editable");
        try {
            // The row count must be known before onCreateView sizes weekDates and before initViews
            // decides which extra rows get adapters and listeners.
            weekCount = DateUtil.getSundayCount(year, month);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to container, which the fragment manager does itself.
        rootView = inflater.inflate(R.layout.layout_calender_view, container, false);
        // Only a fallback: a successful getMonthWeekTable replaces the whole array.
        weekDates = new String[weekCount][7];
        try {
            weekDates = DateUtil.getMonthWeekTable(year, month);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initViews runs before the view is returned and, through setEditable, already needs
        // getActivity() to be a MyWorkTimeActivity.
        initViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the activity is not yet available the method returns early, and the super call at
        // the end is skipped as well.
        if (isVisibleToUser) {
            if (getActivity() == null) {
                return;
            }
            // editable is overwritten from the activity on every transition to visible.
            editable = ((MyWorkTimeActivity) getActivity()).isEditMode();
            // Rows are touched only while the activity reports work time enabled; when it does
            // not, nothing in this branch runs, container hiding included.
            boolean editEnable = ((MyWorkTimeActivity) getActivity()).isWorkTimeEnabled();
            // A non-null adapter means initViews has run, so the containers hidden below are
            // already set.
            if (firstWeekAdapter != null && editEnable) {
                handler.post(refreshFirstWeekTask);
            }
            // Only the first and last real rows are refreshed here. With 4 rows both spare
            // containers are hidden, with 5 only the sixth, with 6 none.
            if (weekCount == 4) {
                if (fourthWeekAdapter != null && editEnable) {
                    handler.post(refreshFourthWeekTask);
                    fifthWeekContainer.setVisibility(View.GONE);
                    sixthWeekContainer.setVisibility(View.GONE);
                }
            } else if (weekCount == 5) {
                if (fifthWeekAdapter != null && editEnable) {
                    handler.post(refreshFifthWeekTask);
                    sixthWeekContainer.setVisibility(View.GONE);
                }
            } else if (weekCount == 6) {
                if (sixthWeekAdapter != null && editEnable) {
                    handler.post(refreshSixthWeekTask);
                }
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Kept as fields, unlike the second to fourth containers, because setUserVisibleHint hides
     * them after initViews.
     */
    private View sixthWeekContainer;
    private View fifthWeekContainer;

    private void initViews() {
        firstWeekContainer = rootView.findViewById(R.id.week_first_container);
        // Every week container holds the same child ids, so each grid and button is looked up
        // inside its own container; a search from rootView would return only the first match.
        firstWeekGrid = (GridView) firstWeekContainer.findViewById(R.id.weeks_grid);
        firstWeekButton = (Button) firstWeekContainer.findViewById(R.id.weeks_btn);
        // Each button passes its fixed row code, 11 to 66, to copyLastWeek on click.
        firstWeekButton.setOnClickListener(new WeekClickListener(11));
        View secondWeekContainer = rootView.findViewById(R.id.week_second_container);
        secondWeekGrid = (GridView) secondWeekContainer.findViewById(R.id.weeks_grid);
        secondWeekButton = (Button) secondWeekContainer.findViewById(R.id.weeks_btn);
        secondWeekButton.setOnClickListener(new WeekClickListener(22));
        View thirdWeekContainer = rootView.findViewById(R.id.week_third_container);
        thirdWeekGrid = (GridView) thirdWeekContainer.findViewById(R.id.weeks_grid);
        thirdWeekButton = (Button) thirdWeekContainer.findViewById(R.id.weeks_btn);
        thirdWeekButton.setOnClickListener(new WeekClickListener(33));
        View fourthWeekContainer = rootView.findViewById(R.id.week_fourth_container);
        fourthWeekGrid = (GridView) fourthWeekContainer.findViewById(R.id.weeks_grid);
        fourthWeekButton = (Button) fourthWeekContainer.findViewById(R.id.weeks_btn);
        fourthWeekButton.setOnClickListener(new WeekClickListener(44));
        fifthWeekContainer = rootView.findViewById(R.id.week_fifth_container);
        fifthWeekGrid = (GridView) fifthWeekContainer.findViewById(R.id.weeks_grid);
        fifthWeekButton = (Button) fifthWeekContainer.findViewById(R.id.weeks_btn);
        fifthWeekButton.setOnClickListener(new WeekClickListener(55));
        sixthWeekContainer = rootView.findViewById(R.id.week_sixth_container);
        sixthWeekGrid = (GridView) sixthWeekContainer.findViewById(R.id.weeks_grid);
        sixthWeekButton = (Button) sixthWeekContainer.findViewById(R.id.weeks_btn);
        sixthWeekButton.setOnClickListener(new WeekClickListener(66));
        marginView = rootView.findViewById(R.id.work_time_week_margin_view);
        calendarScroll = (ScrollView) rootView.findViewById(R.id.calendar_view);
        // The whole calendar starts INVISIBLE, before any row list holds cells.
        rootView.setVisibility(View.INVISIBLE);
        // Lists start empty; each adapter is given its row's list, and notifyDataSetChanged is
        // called after the list is changed in place.
        firstWeekCells = new ArrayList<>();
        secondWeekCells = new ArrayList<>();
        thirdWeekCells = new ArrayList<>();
        fourthWeekCells = new ArrayList<>();
        fifthWeekCells = new ArrayList<>();
        sixthWeekCells = new ArrayList<>();
        firstWeekAdapter = new CalendarAdapter(getActivity(), "myWorkTime", firstWeekCells);
        secondWeekAdapter = new CalendarAdapter(getActivity(), "myWorkTime", secondWeekCells);
        thirdWeekAdapter = new CalendarAdapter(getActivity(), "myWorkTime", thirdWeekCells);
        fourthWeekAdapter = new CalendarAdapter(getActivity(), "myWorkTime", fourthWeekCells);
        // Adapters for rows 5 and 6 exist only when the month has that many rows; e.g. weekCount 5
        // builds five adapters and leaves sixthWeekAdapter null.
        if (weekCount == 5) {
            fifthWeekAdapter = new CalendarAdapter(getActivity(), "myWorkTime", fifthWeekCells);
        } else if (weekCount == 6) {
            fifthWeekAdapter = new CalendarAdapter(getActivity(), "myWorkTime", fifthWeekCells);
            sixthWeekAdapter = new CalendarAdapter(getActivity(), "myWorkTime", sixthWeekCells);
        }
        // setEditable posts the row tasks immediately, so the adapters above must exist before it
        // runs.
        setEditable(editable);
        // Layout listeners go only to rows that exist, each given this fragment; the fifth grid
        // gets ThirdGridLayoutListener when weekCount is 5 but FourthGridLayoutListener when it is
        // 6.
        firstWeekGrid.getViewTreeObserver().addOnGlobalLayoutListener(new CalendarLayoutListener
                (this));
        secondWeekGrid.getViewTreeObserver().addOnGlobalLayoutListener(new WeekLayoutListener(this));
        thirdWeekGrid.getViewTreeObserver().addOnGlobalLayoutListener(new FirstGridLayoutListener(this));
        fourthWeekGrid.getViewTreeObserver().addOnGlobalLayoutListener(new SecondGridLayoutListener(this));
        if (weekCount == 5) {
            fifthWeekGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ThirdGridLayoutListener(this));
        } else if (weekCount == 6) {
            fifthWeekGrid.getViewTreeObserver().addOnGlobalLayoutListener(new FourthGridLayoutListener(this));
            sixthWeekGrid.getViewTreeObserver().addOnGlobalLayoutListener(new FifthGridLayoutListener(this));
        }
    }

    /**
     * Needs an attached MyWorkTimeActivity: getActivity() is cast and used here before the null
     * check further down.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        boolean editEnable = ((MyWorkTimeActivity) getActivity()).isWorkTimeEnabled();
        int numCellsSize = ((MyWorkTimeActivity) getActivity()).getSelectedCells().size();
        // Rows get the refresh runnables only when work time is enabled and the activity already
        // holds at least one selected cell; e.g. enabled with 0 selected cells takes the reset
        // runnables.
        if (editEnable && numCellsSize > 0) {
            handler.post(refreshFirstWeekTask);
            handler.post(refreshSecondWeekTask);
            handler.post(refreshThirdWeekTask);
            handler.post(refreshFourthWeekTask);
            // weekCount 4 posts four row tasks, 5 posts five, 6 posts six.
            if (weekCount == 5) {
                handler.post(refreshFifthWeekTask);
            } else if (weekCount == 6) {
                handler.post(refreshFifthWeekTask);
                handler.post(refreshSixthWeekTask);
            }
        } else {
            handler.post(resetFirstWeekTask);
            handler.post(resetSecondWeekTask);
            handler.post(resetThirdWeekTask);
            handler.post(resetFourthWeekTask);
            if (weekCount == 5) {
                handler.post(resetFifthWeekTask);
            } else if (weekCount == 6) {
                handler.post(resetFifthWeekTask);
                handler.post(resetSixthWeekTask);
            }
        }
        // The 50 ms delay makes it run after the row tasks queued above with no delay, whichever
        // set was chosen.
        handler.postDelayed(layoutRefreshTask,50);
        // Scrolling is queued 500 ms out, after the row and layout tasks. In edit mode on the
        // activity's current month, showHelp() supplies the position for ScrollToWeekRunnable;
        // other edit-mode months use ScrollToTopRunnable, and read-only mode uses ScrollToTopTask.
        if (editable && getActivity() != null) {
            int position = 0;
            if (month == ((MyWorkTimeActivity) getActivity()).getCurrentMonth()) {
                position = ((MyWorkTimeActivity) getActivity()).showHelp();
                handler.postDelayed(new ScrollToWeekRunnable(this, position), 500);
            } else {
                handler.postDelayed(new ScrollToTopRunnable(this), 500);
            }
        } else {
            handler.postDelayed(new ScrollToTopTask(this), 500);
        }
    }

    /**
     * Binds one button to its row code, fixed at construction.
     */
    private class WeekClickListener implements View.OnClickListener {
        int week = 0;

        public WeekClickListener(int week) {
            this.week = week;
        }

        @Override
        public void onClick(View v) {
            copyLastWeek(week);
        }
    }

    // weekIndex is 11, 22, ... 66 for the first to sixth week row
    private void copyLastWeek(final int weekIndex) {
        // The placeholder is kept only if weekIndex matches no case; codes 11 to 66 replace it
        // with the row's cell at index 9, the first day column of period 1.
        WorkTimeCell workTimeCell = new WorkTimeCell();
        switch (weekIndex) {
            case 11:
                workTimeCell = firstWeekCells.get(9);
                break;
            case 22:
                workTimeCell = secondWeekCells.get(9);
                break;
            case 33:
                workTimeCell = thirdWeekCells.get(9);
                break;
            case 44:
                workTimeCell = fourthWeekCells.get(9);
                break;
            case 55:
                // Rows 5 and 6 end the click silently when index 9 does not exist, e.g. an empty
                // list in a shorter month; rows 1 to 4 assume it exists.
                if (fifthWeekCells.size() < 10) {
                    return;
                }
                workTimeCell = fifthWeekCells.get(9);
                break;
            case 66:
                if (sixthWeekCells.size() < 10) {
                    return;
                }
                workTimeCell = sixthWeekCells.get(9);
                break;
        }
        // These locals shadow the fragment's year and month: they hold the date of the row's first
        // day cell.
        int year = workTimeCell.getYear();
        int month = workTimeCell.getMonth();
        int day = workTimeCell.getDay();
        String[] weekDates;
        try {

            // The fill methods read the result as seven "y-m-d" strings, one per day column; a
            // ParseException shows a failure toast and leaves the row unchanged.
            weekDates = DateUtil.getWeekDates(year, month, day);
        } catch (ParseException e) {
            ToastUtil.getInstance().showRes(R.string.copy_last_week_failure);
            e.printStackTrace();
            return;
        }
        // The same row code selects the matching fill method.
        switch (weekIndex) {
            case 11:
                fillFirstWeek(weekDates);
                break;
            case 22:
                fillSecondWeek(weekDates);
                break;
            case 33:
                fillThirdWeek(weekDates);
                break;
            case 44:
                fillFourthWeek(weekDates);
                break;
            case 55:
                fillFifthWeek(weekDates);
                break;
            case 66:
                fillSixthWeek(weekDates);
                break;
        }
    }

    /**
     * Each non-overdue day cell ends up marked exactly when the activity holds a selected cell
     * with the same date from weekDates and the same period; overdue cells keep their state. Newly
     * marked cells go back to the activity through addCells once the loop ends.
     */
    private void fillFirstWeek(String[] weekDates) {
        // The overdue state of index 9 decides whether a toast tells how much of the week could be
        // copied.
        boolean isOverdue = firstWeekCells.get(9).isOverdue();
        if (isOverdue) {
            String overdueMessage = getOverdueMessage(firstWeekCells);
            ToastUtil.getInstance().show(overdueMessage);
        }
        // This week's marked cells, except today's and overdue ones, are removed from the activity
        // before the lookup below. Old future marks therefore do not survive the copy.
        List<WorkTimeCell> unSavedCells = collectUnsavedCells(firstWeekCells);
        ((MyWorkTimeActivity) getActivity()).removeCells(unSavedCells);
        List<WorkTimeCell> needSaveCells = new ArrayList<WorkTimeCell>();
        // Fetched after removeCells, so the marks just removed cannot be matched.
        List<WorkTimeCell> numCells = ((MyWorkTimeActivity) getActivity()).getSelectedCells();
        int numCellsSize = numCells.size();
        // Indices 8 to 31 are three periods of 8 cells, and multiples of 8 are label cells.
        // Example: i = 17 reads weekDates[0] with period 2; i = 31 reads weekDates[6] with period
        // 3.
        for (int i = 8; i < 32; i++) {
            if (i % 8 != 0) {
                // The lookup date comes from weekDates, not from the row's own cell, which keeps
                // its date and only has its hasNum flag changed.
                String[] ymd = weekDates[i % 8 - 1].split("-");
                int ymdYear = 2000;
                int ymdMonth = 1;
                int ymdDay = 1;
                try {
                    ymdYear = Integer.parseInt(ymd[0]);
                    ymdMonth = Integer.parseInt(ymd[1]);
                    ymdDay = Integer.parseInt(ymd[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ymdYear = 2000;
                    ymdMonth = 1;
                    ymdDay = 1;
                }

                int periods = i / 8;
                boolean found = false;
                WorkTimeCell workTimeCell = firstWeekCells.get(i);
                // Linear search; the first selected cell with equal year, month, day and period
                // ends it.
                for (int j = 0; j < numCellsSize; j++) {
                    WorkTimeCell copyCell = numCells.get(j);
                    if (ymdYear != copyCell.getYear() || ymdMonth != copyCell.getMonth() || ymdDay != copyCell
                            .getDay() || periods != copyCell.getPeriods()) {
                        continue;
                    }
                    found = true;
                    // A match on an overdue cell still sets found, so that cell is neither marked
                    // nor cleared.
                    if (!workTimeCell.isOverdue()) {
                        workTimeCell.setHasNum(true);
                        firstWeekCells.set(i, workTimeCell);
                        needSaveCells.add(workTimeCell);
                    }
                    break;
                }
                // No match clears a non-overdue cell, so marks absent from the source dates are
                // dropped.
                if (!found && !workTimeCell.isOverdue()) {
                    workTimeCell.setHasNum(false);
                    firstWeekCells.set(i, workTimeCell);
                }
                firstWeekAdapter.notifyDataSetChanged();
            }
        }
        ((MyWorkTimeActivity) getActivity()).addCells(needSaveCells);
    }

    /**
     * Same copy as fillFirstWeek for the second row. If the row holds objects returned by the
     * activity's findCell, as buildWeekCells puts there, setHasNum changes the activity's own
     * records in place.
     */
    private void fillSecondWeek(String[] weekDates) {
        boolean isOverdue = secondWeekCells.get(9).isOverdue();
        if (isOverdue) {
            String overdueMessage = getOverdueMessage(secondWeekCells);
            ToastUtil.getInstance().show(overdueMessage);
        }
        // Today's marked cell is left in the activity here, so if it is not overdue and finds a
        // match it is passed to addCells again.
        List<WorkTimeCell> unSavedCells = collectUnsavedCells(secondWeekCells);
        ((MyWorkTimeActivity) getActivity()).removeCells(unSavedCells);
        List<WorkTimeCell> needSaveCells = new ArrayList<WorkTimeCell>();
        List<WorkTimeCell> numCells = ((MyWorkTimeActivity) getActivity()).getSelectedCells();
        int numCellsSize = numCells.size();
        for (int i = 8; i < 32; i++) {
            if (i % 8 != 0) {
                String[] ymd = weekDates[i % 8 - 1].split("-");
                int ymdYear = 2000;
                int ymdMonth = 1;
                int ymdDay = 1;
                try {
                    ymdYear = Integer.parseInt(ymd[0]);
                    ymdMonth = Integer.parseInt(ymd[1]);
                    ymdDay = Integer.parseInt(ymd[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ymdYear = 2000;
                    ymdMonth = 1;
                    ymdDay = 1;
                }

                // periods is 1, 2 and 3 for i in 8–15, 16–23 and 24–31.
                int periods = i / 8;
                boolean found = false;
                WorkTimeCell workTimeCell = secondWeekCells.get(i);
                for (int j = 0; j < numCellsSize; j++) {
                    WorkTimeCell copyCell = numCells.get(j);
                    if (ymdYear != copyCell.getYear() || ymdMonth != copyCell.getMonth() || ymdDay != copyCell
                            .getDay() || periods != copyCell.getPeriods()) {
                        continue;
                    }
                    found = true;
                    if (!workTimeCell.isOverdue()) {
                        workTimeCell.setHasNum(true);
                        secondWeekCells.set(i, workTimeCell);
                        needSaveCells.add(workTimeCell);
                    }
                    break;
                }
                if (!found && !workTimeCell.isOverdue()) {
                    workTimeCell.setHasNum(false);
                    secondWeekCells.set(i, workTimeCell);
                }
                secondWeekAdapter.notifyDataSetChanged();
            }
        }
        ((MyWorkTimeActivity) getActivity()).addCells(needSaveCells);
    }

    /**
     * Same copy for the third row. The search breaks at the first match, so needSaveCells gets at
     * most one entry per day cell, at most 21 in all.
     */
    private void fillThirdWeek(String[] weekDates) {
        boolean isOverdue = thirdWeekCells.get(9).isOverdue();
        if (isOverdue) {
            String overdueMessage = getOverdueMessage(thirdWeekCells);
            ToastUtil.getInstance().show(overdueMessage);
        }
        List<WorkTimeCell> unSavedCells = collectUnsavedCells(thirdWeekCells);
        ((MyWorkTimeActivity) getActivity()).removeCells(unSavedCells);
        List<WorkTimeCell> needSaveCells = new ArrayList<WorkTimeCell>();
        List<WorkTimeCell> numCells = ((MyWorkTimeActivity) getActivity()).getSelectedCells();
        int numCellsSize = numCells.size();
        for (int i = 8; i < 32; i++) {
            if (i % 8 != 0) {
                String[] ymd = weekDates[i % 8 - 1].split("-");
                int ymdYear = 2000;
                int ymdMonth = 1;
                int ymdDay = 1;
                try {
                    ymdYear = Integer.parseInt(ymd[0]);
                    ymdMonth = Integer.parseInt(ymd[1]);
                    ymdDay = Integer.parseInt(ymd[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ymdYear = 2000;
                    ymdMonth = 1;
                    ymdDay = 1;
                }

                int periods = i / 8;
                boolean found = false;
                WorkTimeCell workTimeCell = thirdWeekCells.get(i);
                for (int j = 0; j < numCellsSize; j++) {
                    WorkTimeCell copyCell = numCells.get(j);
                    if (ymdYear != copyCell.getYear() || ymdMonth != copyCell.getMonth() || ymdDay != copyCell
                            .getDay() || periods != copyCell.getPeriods()) {
                        continue;
                    }
                    found = true;
                    if (!workTimeCell.isOverdue()) {
                        workTimeCell.setHasNum(true);
                        thirdWeekCells.set(i, workTimeCell);
                        needSaveCells.add(workTimeCell);
                    }
                    break;
                }
                if (!found && !workTimeCell.isOverdue()) {
                    workTimeCell.setHasNum(false);
                    thirdWeekCells.set(i, workTimeCell);
                }
                thirdWeekAdapter.notifyDataSetChanged();
            }
        }
        ((MyWorkTimeActivity) getActivity()).addCells(needSaveCells);
    }

    /**
     * Same copy for the fourth row; the loop reads up to index 31, so the list must hold all 32
     * cells.
     */
    private void fillFourthWeek(String[] weekDates) {
        boolean isOverdue = fourthWeekCells.get(9).isOverdue();
        if (isOverdue) {
            String overdueMessage = getOverdueMessage(fourthWeekCells);
            ToastUtil.getInstance().show(overdueMessage);
        }
        List<WorkTimeCell> unSavedCells = collectUnsavedCells(fourthWeekCells);
        ((MyWorkTimeActivity) getActivity()).removeCells(unSavedCells);
        List<WorkTimeCell> needSaveCells = new ArrayList<WorkTimeCell>();
        List<WorkTimeCell> numCells = ((MyWorkTimeActivity) getActivity()).getSelectedCells();
        int numCellsSize = numCells.size();
        for (int i = 8; i < 32; i++) {
            if (i % 8 != 0) {
                String[] ymd = weekDates[i % 8 - 1].split("-");
                int ymdYear = 2000;
                int ymdMonth = 1;
                int ymdDay = 1;
                try {
                    ymdYear = Integer.parseInt(ymd[0]);
                    ymdMonth = Integer.parseInt(ymd[1]);
                    ymdDay = Integer.parseInt(ymd[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ymdYear = 2000;
                    ymdMonth = 1;
                    ymdDay = 1;
                }

                int periods = i / 8;
                boolean found = false;
                WorkTimeCell workTimeCell = fourthWeekCells.get(i);
                for (int j = 0; j < numCellsSize; j++) {
                    WorkTimeCell copyCell = numCells.get(j);
                    if (ymdYear != copyCell.getYear() || ymdMonth != copyCell.getMonth() || ymdDay != copyCell
                            .getDay() || periods != copyCell.getPeriods()) {
                        continue;
                    }
                    found = true;
                    if (!workTimeCell.isOverdue()) {
                        workTimeCell.setHasNum(true);
                        fourthWeekCells.set(i, workTimeCell);
                        needSaveCells.add(workTimeCell);
                    }
                    break;
                }
                if (!found && !workTimeCell.isOverdue()) {
                    workTimeCell.setHasNum(false);
                    fourthWeekCells.set(i, workTimeCell);
                }
                fourthWeekAdapter.notifyDataSetChanged();
            }
        }
        ((MyWorkTimeActivity) getActivity()).addCells(needSaveCells);
    }

    /**
     * Same copy for the fifth row, reached only after copyLastWeek checked that index 9 exists;
     * the loop still needs all 32 cells.
     */
    private void fillFifthWeek(String[] weekDates) {
        boolean isOverdue = fifthWeekCells.get(9).isOverdue();
        if (isOverdue) {
            String overdueMessage = getOverdueMessage(fifthWeekCells);
            ToastUtil.getInstance().show(overdueMessage);
        }
        List<WorkTimeCell> unSavedCells = collectUnsavedCells(fifthWeekCells);
        ((MyWorkTimeActivity) getActivity()).removeCells(unSavedCells);
        List<WorkTimeCell> needSaveCells = new ArrayList<WorkTimeCell>();
        List<WorkTimeCell> numCells = ((MyWorkTimeActivity) getActivity()).getSelectedCells();
        int numCellsSize = numCells.size();
        for (int i = 8; i < 32; i++) {
            if (i % 8 != 0) {
                String[] ymd = weekDates[i % 8 - 1].split("-");
                int ymdYear = 2000;
                int ymdMonth = 1;
                int ymdDay = 1;
                try {
                    ymdYear = Integer.parseInt(ymd[0]);
                    ymdMonth = Integer.parseInt(ymd[1]);
                    ymdDay = Integer.parseInt(ymd[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ymdYear = 2000;
                    ymdMonth = 1;
                    ymdDay = 1;
                }

                int periods = i / 8;
                boolean found = false;
                WorkTimeCell workTimeCell = fifthWeekCells.get(i);
                for (int j = 0; j < numCellsSize; j++) {
                    WorkTimeCell copyCell = numCells.get(j);
                    if (ymdYear != copyCell.getYear() || ymdMonth != copyCell.getMonth() || ymdDay != copyCell
                            .getDay() || periods != copyCell.getPeriods()) {
                        continue;
                    }
                    found = true;
                    if (!workTimeCell.isOverdue()) {
                        workTimeCell.setHasNum(true);
                        fifthWeekCells.set(i, workTimeCell);
                        needSaveCells.add(workTimeCell);
                    }
                    break;
                }
                if (!found && !workTimeCell.isOverdue()) {
                    workTimeCell.setHasNum(false);
                    fifthWeekCells.set(i, workTimeCell);
                }
                fifthWeekAdapter.notifyDataSetChanged();
            }
        }
        ((MyWorkTimeActivity) getActivity()).addCells(needSaveCells);
    }

    /**
     * Same copy for the sixth row; the toast text below comes from getOverdueMessage and can be
     * empty when the whole first period is overdue.
     */
    private void fillSixthWeek(String[] weekDates) {
        boolean isOverdue = sixthWeekCells.get(9).isOverdue();
        if (isOverdue) {
            String overdueMessage = getOverdueMessage(sixthWeekCells);
            ToastUtil.getInstance().show(overdueMessage);
        }
        List<WorkTimeCell> unSavedCells = collectUnsavedCells(sixthWeekCells);
        ((MyWorkTimeActivity) getActivity()).removeCells(unSavedCells);
        List<WorkTimeCell> needSaveCells = new ArrayList<WorkTimeCell>();
        List<WorkTimeCell> numCells = ((MyWorkTimeActivity) getActivity()).getSelectedCells();
        int numCellsSize = numCells.size();
        for (int i = 8; i < 32; i++) {
            if (i % 8 != 0) {
                String[] ymd = weekDates[i % 8 - 1].split("-");
                int ymdYear = 2000;
                int ymdMonth = 1;
                int ymdDay = 1;
                try {
                    ymdYear = Integer.parseInt(ymd[0]);
                    ymdMonth = Integer.parseInt(ymd[1]);
                    ymdDay = Integer.parseInt(ymd[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ymdYear = 2000;
                    ymdMonth = 1;
                    ymdDay = 1;
                }

                int periods = i / 8;
                boolean found = false;
                WorkTimeCell workTimeCell = sixthWeekCells.get(i);
                for (int j = 0; j < numCellsSize; j++) {
                    WorkTimeCell copyCell = numCells.get(j);
                    if (ymdYear != copyCell.getYear() || ymdMonth != copyCell.getMonth() || ymdDay != copyCell
                            .getDay() || periods != copyCell.getPeriods()) {
                        continue;
                    }
                    found = true;
                    if (!workTimeCell.isOverdue()) {
                        workTimeCell.setHasNum(true);
                        sixthWeekCells.set(i, workTimeCell);
                        needSaveCells.add(workTimeCell);
                    }
                    break;
                }
                if (!found && !workTimeCell.isOverdue()) {
                    workTimeCell.setHasNum(false);
                    sixthWeekCells.set(i, workTimeCell);
                }
                sixthWeekAdapter.notifyDataSetChanged();
            }
        }
        ((MyWorkTimeActivity) getActivity()).addCells(needSaveCells);
    }

    /**
     * Counts the leading overdue day cells of period 1 (indices 9 to 15) plus one and picks a
     * message for that count. Example: 9 and 10 overdue, 11 not gives 2, 3, then a break, so case
     * 3. The fill methods call this only when index 9 is overdue, so the count is at least 2
     * there; all seven overdue gives 8, which matches no case and returns the empty string.
     */
    private String getOverdueMessage(List<WorkTimeCell> cells) {
        String overdueMessage = "";
        int overdueTimes = 1;
        for (int i = 9; i < 16; i++) {
            WorkTimeCell cell = cells.get(i);
            if (cell.isOverdue()) {
                overdueTimes++;
            } else {
                break;
            }
        }
        // Case n names a copied range starting at the n-th weekday and ending on Sunday; case 7
        // names Sunday alone.
        switch (overdueTimes) {
            case 1:
                overdueMessage = "已复制上周一-周日出诊时间";
                break;
            case 2:
                overdueMessage = "已复制上周二-周日出诊时间";
                break;
            case 3:
                overdueMessage = "已复制上周三-周日出诊时间";
                break;
            case 4:
                overdueMessage = "已复制上周四-周日出诊时间";
                break;
            case 5:
                overdueMessage = "已复制上周五-周日出诊时间";
                break;
            case 6:
                overdueMessage = "已复制上周六-周日出诊时间";
                break;
            case 7:
                overdueMessage = "已复制上周日出诊时间";
                break;
        }
        return overdueMessage;
    }

    /**
     * Collects every day cell in the row that is marked, skipping label cells, today's date and
     * overdue cells. Those marks therefore stay with the activity through a copy.
     */
    private List<WorkTimeCell> collectUnsavedCells(List<WorkTimeCell> workTimeCells) {
        List<WorkTimeCell> unSavedCells = new ArrayList<WorkTimeCell>();
        // The reference date is formatted from the activity's onConsultFinish(), getCurrentMonth()
        // and getDay() in the year, month and day slots of DateUtil.formatDate.
        String todayTemp = DateUtil.formatDate(((MyWorkTimeActivity) getActivity()).onConsultFinish(),
                ((MyWorkTimeActivity) getActivity()).getCurrentMonth(),
                ((MyWorkTimeActivity) getActivity()).getDay());
        int cellSize = workTimeCells.size();
        // Starts past the header and day-name cells; a list of 8 or fewer cells yields an empty
        // result.
        for (int i = 8; i < cellSize; i++) {
            if (i % 8 != 0) {
                WorkTimeCell workTimeCell = workTimeCells.get(i);
                String cellToday = DateUtil.formatDate(workTimeCell.getYear(),
                        workTimeCell.getMonth(), workTimeCell.getDay());
                // Both sides go through DateUtil.formatDate, so compareDate receives them in one
                // form.
                boolean isToday = DateUtil.compareDate(todayTemp, cellToday);
                if (isToday) {
                    continue;
                }

                // Only cells with hasNum set qualify; label cells were already skipped by the i %
                // 8 test.
                if (workTimeCell.isHasNum() && !workTimeCell.isOverdue()) {
                    unSavedCells.add(workTimeCell);
                }
            }
        }
        return unSavedCells;
    }

    /**
     * Builds one row's 32 cells from numStr and seven "y-m-d" strings: index 0 carries numStr, 1
     * to 7 carry weekday names and day numbers, then three periods each of a label cell and seven
     * day cells. Day cells reuse the activity's stored cell for that date and period when findCell
     * returns one, else a new cell is made.
     */
    final List<WorkTimeCell> buildWeekCells(String numStr, String[] dates) {

        String todayTemp = DateUtil.formatDate(((MyWorkTimeActivity) getActivity()).onConsultFinish(),
                ((MyWorkTimeActivity) getActivity()).getCurrentMonth(),
                ((MyWorkTimeActivity) getActivity()).getDay());
        List<WorkTimeCell> weekCells = new ArrayList<WorkTimeCell>();
        weekCells.add(new WorkTimeCell(0, -1, -1, -1, -1, -1, false, true, numStr, ""));
        String[] weekArray = getResources().getStringArray(R.array.work_time_day);
        String dateStr = "";
        String[] ymd = {};
        boolean isToday;
        for (int i = 0; i < 7; i++) {
            dateStr = dates[i];
            ymd = dateStr.split("-");
            // Day headers compare the raw date string, while day cells below compare a reformatted
            // date.
            isToday = DateUtil.compareDate(todayTemp, dates[i]);
            // No fallback here: dates and weekArray need seven entries, and each date must split
            // into at least three parts for ymd[2], the day part shown in the header.
            weekCells.add(new WorkTimeCell(2, -1, -1, -1, -1, -1, false, isToday, weekArray[i], ymd[2] + ""));
        }

        // Rows of 8 cells: the first cell of each row is the period label, the other 7 are the days
        String[] leftText = getResources().getStringArray(R.array.work_time);
        // R.array.work_time needs at least three entries: the label cells at 8, 16 and 24 use
        // leftText[0], [1] and [2].
        for (int i = 8; i < 32; i++) {
            boolean isHasNum = false;
            if (i % 8 == 0) {
                weekCells.add(new WorkTimeCell(1, -1, -1, -1, -1, -1, false, isHasNum, leftText[i / 8 - 1], ""));
            } else {
                ymd = dates[i % 8 - 1].split("-");
                // An unparsable date falls back to day 1 of the fragment's own year and month,
                // unlike the 2000-1-1 fallback in the fill methods.
                int ymdYear = year;
                int ymdMonth = month;
                int ymdDay = 1;
                try {
                    ymdYear = Integer.parseInt(ymd[0]);
                    ymdMonth = Integer.parseInt(ymd[1]);
                    ymdDay = Integer.parseInt(ymd[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ymdYear = year;
                    ymdMonth = month;
                    ymdDay = 1;
                }
                int periods = i / 8;
                isToday = DateUtil.compareDate(todayTemp, DateUtil.formatDate(ymdYear, ymdMonth, ymdDay));
                // Returning the activity's own object means a later setHasNum on this row's cell
                // also changes the activity's record.
                WorkTimeCell tempCell = ((MyWorkTimeActivity) getActivity()).findCell(ymdYear, ymdMonth, ymdDay, periods);
                if (tempCell == null) {
                    // A new cell is made of type 3 with this date, period and the isToday result
                    // computed above.
                    tempCell = new WorkTimeCell(3, ymdYear, ymdMonth, ymdDay, periods, 1, false, isToday, "", "");
                }
                weekCells.add(tempCell);
            }
        }
        return weekCells;
    }

    /**
     * Posted by setEditable 50 ms after the row tasks.
     */
    private Runnable layoutRefreshTask = new ShowViewTask(this);
    /**
     * Posted by setEditable when work time is disabled or the activity holds no selected cells.
     */
    private Runnable resetFirstWeekTask = new FirstWeekRefreshTask(this);
    private Runnable resetSecondWeekTask = new SecondWeekRefreshTask(this);
    private Runnable resetThirdWeekTask = new ThirdWeekRefreshTask(this);
    private Runnable resetFourthWeekTask = new FourthWeekRefreshTask(this);
    private Runnable resetFifthWeekTask = new FifthWeekRefreshTask(this);
    private Runnable resetSixthWeekTask = new SixthWeekRefreshTask(this);
    /**
     * Posted by setEditable when work time is enabled with selected cells, and for the first and
     * last rows by setUserVisibleHint. Each is one field instance, so repeated posts queue the
     * same object more than once.
     */
    private Runnable refreshFirstWeekTask = new FirstWeekRefreshRunnable(this);
    private Runnable refreshSecondWeekTask = new SecondWeekRefreshRunnable(this);
    private Runnable refreshThirdWeekTask = new ThirdWeekRefreshRunnable(this);
    private Runnable refreshFourthWeekTask = new FourthWeekRefresher(this);
    private Runnable refreshFifthWeekTask = new FifthWeekRefresher(this);
    private Runnable refreshSixthWeekTask = new SixthWeekRefresher(this);

    @Override
    public void onDestroy() {
        // A null token removes every pending post, including the delayed layout and scroll
        // runnables, so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
