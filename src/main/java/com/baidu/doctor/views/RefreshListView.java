/*
 * A ListView with a pull-down refresh header and a footer that loads more rows when scrolled into
 * view. dispatchTouchEvent marks each move as horizontal or vertical. onInterceptTouchEvent lets a
 * HorizontalScrollView row keep horizontal drags. onTouchEvent then steps the state field through
 * a pull state machine, and updateHeaderState turns each state into header padding, arrow
 * animation and text. onScroll enables pulling only at the top and asks the RefreshListener to
 * load more at the bottom. Callers report progress back through setFooterView, setRefresh and
 * onRefreshComplete.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static Handler handler = new Handler();
	private int lastVisibleItem;
	private int totalItemCount;
	private RefreshListener refreshListener;
	/**
	 * True once startY has been captured for the current gesture. Up and cancel clear it, so the
	 * next gesture starts measuring afresh.
	 */
	private boolean isRecorded;
	/**
	 * Set when a pull first crosses into state 0, so that a later fall back to state 1 plays the
	 * reverse arrow animation exactly once.
	 */
	private boolean shouldReverse;
	private boolean isRefreshable;
	private boolean footerEnabled = true;
	private int startY;
	/**
	 * Header state: 0 shows the flipped arrow after a long enough pull, 1 shows the header partly
	 * revealed while pulling, 2 shows it fully with the progress bar, and 3 hides it.
	 */
	private int state;
	/**
	 * Fixed pull threshold and hidden offset in pixels. A pull must cover twice this distance to
	 * reach state 0.
	 */
	private int headerHeight;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView headerTipsText;
	private TextView headerTimeText;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private int loadState = 0;
	/**
	 * Its Integer tag holds the last value passed to setFooterView. onScroll and the click handler
	 * read that tag.
	 */
	View footerView;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshListView);
		// Must be read before initView, because initView creates the footer and the scroll
		// listener only when this flag is true.
		footerEnabled = typedArray.getBoolean(0, true);
		typedArray.recycle();

		initView(context);
	}

	public RefreshListView(Context context, boolean foot) {
		super(context);
		footerEnabled = foot;
		initView(context);
	}
	
	public void setLoadingPos() {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
			((ProgressBar) footerView.findViewById(R.id.progress_bar)).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.progress_hint_text)).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.hint_text)).setVisibility(View.GONE);
		}
	}
	
	public void setLoadingText(final String text) {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
			((ProgressBar) footerView.findViewById(R.id.progress_bar)).setVisibility(View.GONE);
			((TextView) footerView.findViewById(R.id.progress_hint_text)).setVisibility(View.GONE);
			((TextView) footerView.findViewById(R.id.hint_text)).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.hint_text)).setText(text);
		}
	}
	
	/**
	 * The tag is stored first so onScroll sees the new value. 1 or 4 shows the spinner, 0 and 2
	 * show blank text, and 3 shows the failure text. Value 3 also stops automatic loading and
	 * makes the footer clickable for a retry. Any other value changes only the tag.
	 */
	public void setFooterView(int load) {
		if (footerView != null) {
			footerView.setTag(load);
			if (load == 1 || load == 4) {
				setLoadingPos();
			} else if (load == 2) {
				setLoadingText("         ");
			} else if (load == 3) {
				setLoadingText("加载失败，点击重试");
			} else if (load == 0) {
				setLoadingText("           ");
			}
		}
	}
	
	private void initFooter() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		footerView = inflater.inflate(R.layout.loading_page, null);
		footerView.setClickable(true);
		// A starting tag of 0 guarantees that the Integer cast in onScroll finds a value before
		// any setFooterView call.
		footerView.setTag(0);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// retry loading after a failed load
				if ((footerView.getTag() != null)
						&& ((Integer) footerView.getTag() == 3)) {
					// A retry bypasses the loading and hasMore checks in tryLoadMore because it
					// passes true.
					setFooterView(1);
					tryLoadMore(true);
				}
			}
		});
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 60));
		setFooterDividersEnabled(false);
		// The footer stays invisible until setFooterView first shows its spinner or text.
		footerView.setVisibility(View.INVISIBLE);
		addFooterView(footerView);
	}

	public RefreshListView(Context context) {
		this(context, true);
	}

	private void initView(Context context) {
		setCacheColorHint(Color.argb(0, 0, 0, 0));
		setSelector(new ColorDrawable(0));
		setFadingEdgeLength(0);
		setDividerHeight(0);
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		
		setDivider(new ColorDrawable(Color.rgb(39, 69, 121)));
		setDividerHeight(Tools.dpToPx(context, 0));

		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.lv_header, null);
	    headerView.setBackgroundColor(Color.rgb(0xf0, 0xf4, 0xf7));
		headerTipsText = (TextView) headerView.findViewById(R.id.lvHeaderTipsTv);
		headerTimeText = (TextView) headerView.findViewById(R.id.lvHeaderLastUpdatedTv);
		headerArrow = (ImageView) headerView.findViewById(R.id.lvHeaderArrowIv);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.lvHeaderProgressBar);

		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 100);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerHeight = 100;
		// A negative top padding pushes the header above the list top. With headerHeight 100 the
		// offset is -120.
		headerView.setPadding(0, -1 * headerHeight - 20, 0, 0);
		headerView.invalidate();
		// The header is added as a non-selectable row, so it occupies adapter position 0.
		addHeaderView(headerView, null, false);

		if (footerEnabled) {
			initFooter();
			// Without a footer no scroll listener is set, so isRefreshable keeps whatever
			// setOnRefreshListener gave it.
			setOnScrollListener(this);
		}

		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);

		// Start hidden. Pulling stays disabled until a listener is set or onScroll sees the top
		// row.
		state = 3;
		isRefreshable = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			// Image loads are paused during flings and resumed once scrolling slows or stops.
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (footerEnabled) {
			// Pulling is allowed only when the header row at position 0 is the first visible row.
			if (firstVisibleItem == 0) {
				isRefreshable = true;
			} else {
				isRefreshable = false;
			}

			this.lastVisibleItem = view.getLastVisiblePosition();
			this.totalItemCount = totalItemCount;

			// The bottom is reached when the last visible position is the last index, which counts
			// the header and footer. For example, with 12 items, last visible position 11 triggers
			// a load. A tag of 3 blocks this so a failed load is not retried automatically.
			if (lastVisibleItem == this.totalItemCount - 1) {
				if (((Integer) footerView.getTag()) != 3) {
					tryLoadMore(false);
				}
			}
		}
	}

	/**
	 * With refresh true, onLoadMore is called whatever the listener reports. Otherwise it is
	 * called only when the listener is neither loading nor refreshing and still has more. onScroll
	 * calls this on every scroll event at the bottom, so those checks prevent duplicate loads.
	 */
	private void tryLoadMore(boolean refresh) {
		if (refreshListener != null) {
			if (refresh) {
				refreshListener.onLoadMore(this, refresh);
			} else {
				boolean temp1 = refreshListener.isLoading(RefreshListView.this);
				boolean temp2 = refreshListener.isRefreshing(RefreshListView.this);
				boolean temp3 = refreshListener.hasMore(RefreshListView.this);
				if (!temp1 && !temp2 && temp3) {
					refreshListener.onLoadMore(this, refresh);
				}
			}
		}
	}
	boolean isHorizontalDrag = false;
	private boolean isTouchingChild = false;
	float downX;
	float downY;
	
	/**
	 * Only HorizontalScrollView rows count. The touch's raw screen Y must lie strictly between the
	 * row's top and bottom on screen.
	 */
	public boolean isTouchInView(View view, MotionEvent event) {
		if (view instanceof HorizontalScrollView) {
			int location[] = new int[2];
			view.getLocationOnScreen(location);

			int y = (int) event.getRawY();
			int height = view.getHeight();

			if (y > location[1] && y < location[1] + height) {
				return true;
			}
		}
		return false;
	}

	public View findTouchedChild(MotionEvent event) {
		// Checks the rows at adapter positions 1 to 3, the first rows after the header, converting
		// each to a child index by subtracting the first visible position. Returns the first row
		// containing the touch, or null.
		View view = getChildAt(1 - getFirstVisiblePosition());
		if (view == null || !isTouchInView(view, event)) {
			view = getChildAt(2 - getFirstVisiblePosition());
			if (view == null || !isTouchInView(view, event)) {
				view = getChildAt(3 - getFirstVisiblePosition());
				if (view == null || !isTouchInView(view, event)) {
					view = null;
				}
			}
		}
		return view;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This method sees every event before any interception, so it always records the down
		// point. For example, a move of dx 30 and dy 10 is classified as horizontal.
		final float actionX = ev.getX();
		final float actionY = ev.getY();

		switch (ev.getAction()) {
		case (MotionEvent.ACTION_DOWN): {
			downX = actionX;
			downY = actionY;
			isHorizontalDrag = false;
			break;
		}
		case (MotionEvent.ACTION_UP):
		case (MotionEvent.ACTION_CANCEL): {
			isRecorded = false;
			shouldReverse = false;
			break;
		}
		case (MotionEvent.ACTION_MOVE): {
			
			float dx = Math.abs(actionX - downX);
			float dy = Math.abs(actionY - downY);

			if (dx > 0 && dx > dy) {
				isHorizontalDrag = true;
			} else {
				isHorizontalDrag = false;
			}
			break;
		}
		}
		return super.dispatchTouchEvent(ev);
	}

	private float interceptDownX;
	private float interceptDownY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final float actionX = ev.getX();
		final float actionY = ev.getY();

		switch (ev.getAction()) {
		case (MotionEvent.ACTION_DOWN): {
			interceptDownX = actionX;
			interceptDownY = actionY;
			
			View cv = findTouchedChild(ev);
			isTouchingChild = cv == null ? false : true;
			
			if (isTouchingChild) {
			}
			
			break;
		}
		case (MotionEvent.ACTION_UP):
		case (MotionEvent.ACTION_CANCEL): {
			isTouchingChild = false;
			requestDisallowInterceptTouchEvent(false);
			break;
		}
		case (MotionEvent.ACTION_MOVE): {
			float dx = Math.abs(actionX - interceptDownX);
			float dy = Math.abs(actionY - interceptDownY);

			// For a horizontal move over a HorizontalScrollView row, this list stops intercepting
			// so the row can scroll. Returning false leaves the gesture with the child either way.
			if (dx > 0 && dx > dy) {
				if (isTouchingChild) {
					requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug("onTouchEvent", "record is " + this.isHorizontalDrag + " isRefreshable is "+ this.isRefreshable + " state is "+this.state+" action "+ event.getAction() + " isRecored is " + isRecorded );
		
		// Horizontal drags skip the pull logic, except for the release.
		if (isHorizontalDrag && event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}

		if (isRefreshable && getFirstVisiblePosition() == 0) {

			switch (event.getAction()) {
			case (MotionEvent.ACTION_DOWN): {
				if (isRecorded == false) {
					isRecorded = true;
					startY = (int) event.getY();
				}
				break;
			}
			case (MotionEvent.ACTION_UP): {
				// Release collapses the header from state 1, or from state 0 switches to
				// refreshing and calls onRefresh. During states 2 and 4, release changes nothing.
				if (state != 2 && state != 4) {
					if (state == 1) {
						state = 3;
						updateHeaderState();
					}
					if (state == 0) {
						state = 2;
						updateHeaderState();
						triggerRefresh();
					}
				}
				isRecorded = false;
				shouldReverse = false;

				break;
			}
			case (MotionEvent.ACTION_MOVE): {
				int tempY = (int) event.getY();
				// If the down event arrived before the list reached the top, startY is captured
				// here on the first move instead.
				if (isRecorded == false) {
					isRecorded = true;
					startY = tempY;
				}
				if (state != 2 && isRecorded == true && state != 4) {
					if (state == 0) {
						// Movement is halved before comparing. With startY 100, tempY 250 gives
						// 75, below 100, so state becomes 1. tempY 320 gives 110, so state becomes
						// 0. The checks run in sequence, so one move can change state and then set
						// padding in the same event.
						if ((tempY - startY) / 2.0f < headerHeight
								&& (tempY - startY) > 0) {
							state = 1;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}
					if (state == 1) {
						if ((tempY - startY) / 2.0f >= headerHeight) {
							state = 0;
							shouldReverse = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}
					if (state == 3) {
						if (tempY - startY > 0) {
							Logger.debug("onTouchEvent", "tempY - startY");
							state = 1;
							updateHeaderState();
						}
					}
					if (state == 1) {
						// The header is revealed by half the pull distance. A pull of 150 gives
						// -100 + 75 = -25, so 75 px of the header shows.
						headerView.setPadding(0, -1 * headerHeight
								+ (int) ((tempY - startY)/2.0f), 0, 0);
					}
					if (state == 0) {
						// Same formula past the threshold, so the header moves below its natural
						// place. A pull of 260 gives a top padding of 30.
						headerView.setPadding(0, (int) ((tempY - startY)/2.0f)
								- headerHeight, 0, 0);
					}
				}
				break;
			}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Only visuals and padding change here, so callers must set state before calling it.
	 */
	private void updateHeaderState() {
		switch (state) {
		case 0: {// 松开刷新
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerTipsText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipAnimation);
			headerTipsText.setText("松开刷新");
			break;
		}
		case 1: {// 下拉刷新
			headerProgress.setVisibility(View.GONE);
			headerTipsText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.VISIBLE);
			// The reverse rotation plays only when coming back from state 0. Otherwise the arrow
			// just shows without animation.
			if (shouldReverse) {
				shouldReverse = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(reverseFlipAnimation);
				headerTipsText.setText("下拉刷新");
				break;
			} else {
				headerTipsText.setText("下拉刷新");
			}
			break;
		}
		case 2: {// 正在刷新
			// Zero padding shows the whole header for as long as the refresh lasts.
			headerView.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerTipsText.setText("正在刷新...");
			headerTimeText.setVisibility(View.VISIBLE);
			break;
		}
		case 3: {
			headerView.setPadding(0, -1 * headerHeight - 20, 0, 0);
			headerProgress.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(R.drawable.arrow);
			headerTipsText.setText("下拉刷新");
			headerTimeText.setVisibility(View.VISIBLE);
			break;
		}
		}
	}

	/**
	 * With execute false only the refreshing header is shown and onRefresh is not called.
	 */
	public void setRefresh(boolean execute) {
		state = 2;
		updateHeaderState();
		if (execute) {
			triggerRefresh();
		}
	}

	/** Hides the header again once a refresh has finished, so the list can be pulled again. */
	public void onRefreshComplete() {
		state = 3;
		updateHeaderState();
	}

	/**
	 * Measures a detached view so its measured height becomes available. The height spec is
	 * EXACTLY when the layout height is positive, and UNSPECIFIED otherwise.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childw = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childh;
		if (p.height > 0) {
			childh = MeasureSpec.makeMeasureSpec(p.height,
					MeasureSpec.EXACTLY);
		} else {
			childh = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childw, childh);
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Pulling is enabled at once, before any scroll event has reported whether the top row is
		// visible.
		isRefreshable = true;
	}

	private void triggerRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	public void setLastUpdated(String time) {
		if (headerTimeText != null) {
			// The time string is shown after a fixed label prefix. Before initView has run, the
			// call does nothing.
			headerTimeText.setText("最近更新:" + time);
		}
	}
}
