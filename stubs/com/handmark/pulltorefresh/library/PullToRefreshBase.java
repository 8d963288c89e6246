/* Stand-in for the pull-to-refresh list library's base view (not the real library): a vertical
   container of a header label, the refreshable view and a footer label. setRefreshing and a pull
   gesture past a threshold enter the refreshing state and call the refresh listener;
   onRefreshComplete leaves it. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;

/**
 * A view that holds a refreshable view and refreshes it when it is pulled down at its start or,
 * where the mode allows, pulled up at its end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pulls that start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean allowsStart() {
            return this != DISABLED;
        }

        boolean allowsEnd() {
            return this == BOTH;
        }
    }

    /** Told of any refresh, from a pull either way or from setRefreshing. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told apart of a pull down (and of setRefreshing) and of a pull up. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header or footer label: what the pull does, with the time of the last update under it. */
    public static class LoadingLayout extends TextView {
        private CharSequence lastUpdated;
        private CharSequence state = "";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setVisibility(GONE);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated = label;
            show(state);
        }

        void show(CharSequence text) {
            state = text;
            setText(TextUtils.isEmpty(lastUpdated) ? text : text + "\n" + lastUpdated);
        }
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    /** The label of the pull under way (header: down, footer: up), null while none is. */
    private LoadingLayout pulling;
    private float downY;

    PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.refreshableView = refreshableView;
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the refreshable view shows its very start, so a pull down may begin. */
    abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very end, so a pull up may begin. */
    abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** The label whose last-updated line the screen sets. */
    public final LoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Refreshes as a pull down does; doScroll (whether to scroll the header into view) does not
     * matter here, the header shows in place. Does nothing while a refresh is under way.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            refresh(header);
        }
    }

    /** Leaves the refreshing state and hides the labels. */
    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void refresh(LoadingLayout label) {
        refreshing = true;
        label.show(getContext().getString(R.string.progress_loading));
        label.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null && label == header) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // also reached when no child took the touch (an empty list): a pull may start here too
        return pull(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN && mode.allowsStart();
    }

    /** Follows a touch; true once it is a pull of this view's own (the child then gets a cancel). */
    private boolean pull(MotionEvent event) {
        float distance = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null && !refreshing && Math.abs(distance) > touchSlop) {
                    if (distance > 0 && mode.allowsStart() && isReadyForPullStart()) {
                        pulling = header;
                        header.show(getContext().getString(R.string.pull_down_to_refresh));
                    } else if (distance < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
                        pulling = footer;
                        footer.show(getContext().getString(R.string.pull_up_to_load));
                    }
                    if (pulling != null) {
                        pulling.setVisibility(VISIBLE);
                    }
                }
                return pulling != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout label = pulling;
                pulling = null;
                if (label == null) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) >= threshold) {
                    refresh(label);
                } else {
                    label.setVisibility(GONE);
                }
                return true;
            default:
                return pulling != null;
        }
    }
}
