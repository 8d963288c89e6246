/*
 * Lays out adapter items side by side as a horizontally scrolling strip, creating views only for
 * items that overlap the visible width and reusing off-screen ones. Item positions come from
 * adapter.getItemX, used as the left edge of item i, with getItemX(getCount()) as the total
 * content width. Touch handling moves through scrollState: onInterceptTouchEvent claims mostly
 * horizontal drags, onTouchEvent drags, flings or snaps to pages with the Scroller, and
 * computeScroll steps that animation. Each change of scroll x reaches onScrollChanged, which
 * removes a child that has left the viewport and adds one that has entered it.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HorizontalListView extends ViewGroup {

    /** 横向listview的页宽 */
    private int pageWidth;

    /** 横向listview自身高度 */
    private int childHeight;

    /** 横向listview当前状态：0空闲，1按下，2拖动，3滚动 */
    private int scrollState = 0;

    /** 横向listview的滚动器 */
    private Scroller scroller;

    /** 横向listview的速度追踪器 */
    private VelocityTracker velocityTracker;

    /** 横向listview自己的点击坐标 */
    private float downX, downY, scrollStartX;

    /** 横向listview加载数据的适配器 */
    private HorizontalAdapter adapter;

    /** 横向listview判断是否分页模式 */
    private boolean pageEnabled = false;

    /** 横向listview判断列表缓存的 */
    private Map<Integer, LinkedList<View>> viewCache = new HashMap<Integer, LinkedList<View>>();

    /** 横向listview页宽固定的标志 */
    private boolean sizeFixed = false;

    /** 横向listview滚动的持续时间 */
    private int scrollDuration = 80;

    /**
     * Told the page index, scroll x divided by pageWidth, when a Scroller animation finishes.
     */
    private OnHorizontalScrollListener scrollListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(attrs);

        // This call does nothing, since no adapter is set yet and pageWidth and childHeight are
        // still 0.
        resetToPosition(0);
    }

    public void setAdapter(HorizontalAdapter adapter) {
        setAdapter(adapter, 0);
    }

    /**
     * Children are only built once onMeasure has set pageWidth and childHeight above 0; before
     * that, the adapter is stored and no child is created. position is handed to fillFromPosition,
     * which uses it as a scroll x in pixels.
     */
    public void setAdapter(HorizontalAdapter adapter, int position) {
        this.adapter = adapter;
        resetToPosition(position);
    }

    /**
     * Animates from the current scroll x to x over t milliseconds by setting scrollState to 3 and
     * running computeScroll; x of 0 or less is ignored. For example, at scroll x 100, setPosX(400,
     * 200) scrolls 300 pixels in 200 ms.
     */
    public void setPosX(int x, int t) {
        if (x > 0) {
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, t);
            scrollState = 3;
            computeScroll();
        }
    }

    /**
     * Compares every item's width with pageWidth before enabling paging, because page snapping in
     * onTouchEvent divides by pageWidth and moves in whole multiples of it; the adapter must be
     * set and the view measured first.
     */
    public void setPageEnabled(boolean b) {
        validatePageWidths();

        pageEnabled = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {

        case MotionEvent.ACTION_DOWN:

            // The start point and scroll x are recorded here as well, because once a child takes
            // the down event, this view's onTouchEvent does not see it.
            scrollState = 1;
            downX = x;
            downY = y;
            scrollStartX = getScrollX();
            break;

        case MotionEvent.ACTION_MOVE:
            if (scrollState == 1) {

                trackVelocity(ev);

                // A move that is wider than it is tall becomes a drag, and returning true takes
                // the rest of the gesture away from the child. For example, 12 px across and 5 px
                // down intercepts; 5 across and 12 down leaves the gesture with the child.
                if (Math.abs(x - downX) > Math.abs(y - downY)) {

                    scrollState = 2;
                    return true;
                }
            }
            break;

        default:
            break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {

        case MotionEvent.ACTION_DOWN:

            // downY is not reset here; the value set by onInterceptTouchEvent, which sees the down
            // first, is used.
            scrollState = 1;
            scrollStartX = getScrollX();
            downX = x;
            break;

        case MotionEvent.ACTION_MOVE:
            // Velocity is tracked on every move so that a fling can be measured on release.
            trackVelocity(ev);
            if (scrollState == 1) {

                if( Math.abs(x- downX) > Math.abs(y - downY) ){
                    scrollState = 2;
                }
            }else if(scrollState == 2){

                // Unpaged drags move the content 1.5 times the finger distance. Starting from
                // scroll x 100, a 40 px swipe to the left gives 100 + 40 * 1.5 = 160. The result
                // is clamped between 0 and the start of the last page.
                float speed = pageEnabled ? 1:1.5f;
                int dx =(int)(scrollStartX + (downX - x) * speed);

                if(dx <= 0){
                    scrollTo(0, 0);
                }else if(dx >= getContentWidth() - pageWidth){
                    scrollTo((getContentWidth() - pageWidth), 0);

                }else{
                    scrollTo(dx, 0);
                }
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:

            // Velocity is in pixels per second over a 1000 ms unit, and it stays 0 if no move was
            // tracked.
            int initialVelocity = 0;
            if(velocityTracker!=null){
                velocityTracker.computeCurrentVelocity(1000);
                initialVelocity = (int)velocityTracker.getXVelocity();
            }

            if (scrollState == 2) {
                // Above 560 px/s, the release is a fling. Its velocity is reversed because scroll
                // x grows as the finger moves left, so a velocity of -900 gives a fling of 600.
                if (Math.abs(initialVelocity) > 560) {
                    int flingVelocity = -(initialVelocity * 2 / 3);

                    // Finger moving left: paged mode advances to the next page boundary, and
                    // unpaged mode flings only forward, between the current x and the content
                    // width minus one page.
                    if (initialVelocity < 0) {
                        if (pageEnabled) {
                            if (getScrollX() < getContentWidth() - pageWidth) {
                                // The next page boundary: scrollX 350 with pageWidth 300 gives
                                // 600. It is capped at the start of the last page below.
                                int scrollx = (getScrollX() / pageWidth + 1)  * pageWidth ;
                                if(scrollx > (adapter.getItemX(adapter.getCount(), this) - pageWidth)){
                                    scrollx = adapter.getItemX(adapter.getCount(), this) - pageWidth;
                                }
                                scroller.startScroll(getScrollX(), 0, scrollx - getScrollX(), 0, scrollDuration);
                            }
                        } else {
                            // This local pageWidth holds the largest allowed scroll x, not the
                            // page width field.
                            int pageWidth = getContentWidth() - this.pageWidth;
                            scroller.fling(getScrollX(), 0, flingVelocity, 0, getScrollX(), pageWidth, 0, 0);
                        }

                    } else {
                        if (pageEnabled) {
                            // Finger moving right in paged mode snaps back to the start of the
                            // page under scroll x: at 450 with 300-wide pages, it goes to 300.
                            int direction = getScrollX()/pageWidth;
                            scroller.startScroll(getScrollX(), 0, pageWidth * direction - getScrollX(), 0, scrollDuration);

                        } else {
                            // An unpaged backward fling is bounded between 0 and the current x.
                            scroller.fling(getScrollX(), 0, flingVelocity, 0, 0, getScrollX(), 0, 0);
                        }
                    }
                    scrollState = 3;
                    computeScroll();
                    // The break skips the reset below, so scrollState stays 3 and computeScroll
                    // keeps animating.
                    break;
                } else {
                    if (pageEnabled) {
                        // A slow release in paged mode snaps to the nearer page. At scroll x 450
                        // with pageWidth 300, curPage is 1 and the remainder 150 reaches half a
                        // page, so delta is 600 - 450 = 150. At 420, delta would be 300 - 420 =
                        // -120.
                        int curPage = getScrollX() / pageWidth;
                        int delta;
                        if ((getScrollX() - (curPage * pageWidth)) >= (pageWidth / 2)) {
                            delta = (++curPage * pageWidth) - getScrollX();
                        } else {
                            delta = (curPage * pageWidth) - getScrollX();
                        }
                        scroller.startScroll(getScrollX(), 0, delta, 0, scrollDuration);
                        scrollState = 3;
                        computeScroll();
                        break;
                    } else {
                        scrollState = 0;
                    }
                }
            }
            // A release that starts no animation ends here: the tracker is released and the state
            // returns to idle.
            recycleVelocityTracker();
            scrollState = 0;
            break;

        default:
            break;
        }

        return true;
    }

    /**
     * Returns the tracker to the system pool and clears the field, so trackVelocity obtains a
     * fresh one for the next gesture.
     */
    private void recycleVelocityTracker() {

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {

        // Runs only while scrollState is 3. Each step scrolls to the Scroller's current x and
        // posts an invalidate, which leads to computeScroll being called again. When the Scroller
        // is done, the listener gets the page index, for example 600 / 300 = page 2, and the state
        // returns to idle.
        if (scrollState == 3) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidate();
            } else {
                // 当前目标位置
                if (scrollListener != null) {
                    scrollListener.onPageChanged(scroller.getCurrX()/pageWidth);
                }
                scrollState = 0;
            }
        }
    }

    public void setOnScrollListener(OnHorizontalScrollListener l) {

        scrollListener = l;
    }

    private void initScroller(AttributeSet attrs) {

        // With the linear interpolator, page snaps and setPosX animations, which use startScroll,
        // move at constant speed.
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setClickable(true);
    }

    private void trackVelocity(MotionEvent ev) {

        // One tracker lives for the whole gesture and is freed by recycleVelocityTracker on
        // release.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Children are updated only when the horizontal scroll x changed. The direction tells
        // which edge to trim and which to extend.
        boolean scrollRight = (l > oldl);
        requireAdapter();

        if (l != oldl) {
            updateChildren(l, scrollRight);
        }
    }

    /**
     * Removes before adding, so a view freed at one edge can be reused at the other in the same
     * step. Each call trims at most one child and adds at most one.
     */
    private void updateChildren(int scrollx, boolean scrollDirectionRight) {

        requireAdapter();

        // At a negative scroll x no view is recycled or added.
        if (scrollx >= 0) {
            recycleOffscreenView(scrollx, scrollDirectionRight);
            addEdgeView(scrollx, scrollDirectionRight);
        }
    }

    /**
     * Scrolling right trims the leftmost child once its right edge, getItemX(position + 1), is at
     * or left of scroll x. Scrolling left trims the rightmost child once its left edge is at or
     * beyond scroll x plus pageWidth. With 300-wide items at scroll x 300, item 0 (0 to 300) is
     * removed.
     */
    private void recycleOffscreenView(int scrollx, boolean scrollDirectionRight) {

        if (scrollDirectionRight) {
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                HorizontalLayoutParams lp = (HorizontalLayoutParams) child.getLayoutParams();
                if (lp == null) {
                    try {
                        throw new IllegalArgumentException(
                                "HorizontalListView child view must has LayoutParams.");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                int position = lp.position;
                if (position >= 0 && position < adapter.getCount()) {
                    if (adapter.getItemX(position + 1, this) <= scrollx) {
                        removeViewInLayout(child);
                        adapter.recycleView(position, this, child);

                        // 缓存
                        LinkedList<View> views = viewCache
                                .get(adapter.getItemViewType(position));
                        if (views == null) {
                            views = new LinkedList<View>();
                            viewCache.put(adapter.getItemViewType(position), views);
                        }
                        // Views are cached per view type, so getRecycledView only gives a view to
                        // an item of the same type.
                        views.add(child);
                    }
                }
            }
        } else {
            if (getChildCount() > 0) {
                View child = getChildAt(getChildCount() - 1);
                HorizontalLayoutParams lp = (HorizontalLayoutParams) child.getLayoutParams();
                if (lp == null) {
                    try {
                        throw new IllegalArgumentException(
                                "HorizontalListView child view must has LayoutParams.");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                int position = lp.position;
                if (position >= 0 && position < adapter.getCount()) {
                    if (adapter.getItemX(position, this) >= (pageWidth + scrollx)) {
                        removeViewInLayout(child);
                        adapter.recycleView(position, this, child);

                        LinkedList<View> views = viewCache
                                .get(adapter.getItemViewType(position));
                        if (views == null) {
                            views = new LinkedList<View>();
                            viewCache.put(adapter.getItemViewType(position), views);
                        }
                        views.add(child);
                    }
                }
            }
        }

    }

    /**
     * Clears all children and the recycle cache, then rebuilds from the given scroll x. It does
     * nothing until an adapter exists and the view has been measured.
     */
    public void resetToPosition(int position) {

        if (adapter != null && pageWidth > 0 && childHeight > 0) {
            verifyState();
            viewCache.clear();
            fillFromPosition(position);
        }
    }

    /**
     * Scrolling right adds the item after the last child when its left edge lies left of scroll x
     * plus pageWidth. Scrolling left adds the item before the first child when its right edge lies
     * right of scroll x. Child order therefore stays sorted by position, which
     * recycleOffscreenView relies on by checking only the first and last child. With no children,
     * nothing is added here.
     */
    private void addEdgeView(int scrollx, boolean scrollDirectionRight) {

        if (scrollDirectionRight) {
            if (getChildCount() > 0) {
                HorizontalLayoutParams lp = (HorizontalLayoutParams) getChildAt(
                        getChildCount() - 1).getLayoutParams();
                if (lp == null) {
                    try {
                        throw new IllegalArgumentException(
                                "HorizontalListView child view must has LayoutParams.");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                int position = lp.position + 1;
                if (position >= 0 && position < adapter.getCount()) {
                    if (adapter.getItemX(position, this) < (pageWidth + scrollx)) {
                        // A cached view of the same type, or null, is offered to the adapter for
                        // reuse.
                        View newChild = getRecycledView(adapter.getItemViewType(position));
                        newChild = adapter.getView(position, this, newChild);
                        if (newChild == null) {
                            try {
                                throw new IllegalArgumentException(
                                        "drawVisibleViews can not be returned null getView.");
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }

                        lp = (HorizontalLayoutParams) newChild.getLayoutParams();
                        if (lp == null) {
                            lp = new HorizontalLayoutParams(0, 0);
                        }

                        // The width is the gap between this item's left edge and the next one's,
                        // for example 600 - 300 = 300. The view is measured and laid out at once,
                        // because addViewInLayout does not request a new layout pass.
                        lp.width = adapter.getItemX(position + 1, this)
                                - adapter.getItemX(position, this);
                        lp.height = childHeight;
                        lp.position = position;
                        lp.x = adapter.getItemX(position, this);

                        addViewInLayout(newChild, -1, lp, true);

                        newChild.measure(
                                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                        newChild.layout(adapter.getItemX(position, this), 0,
                                adapter.getItemX(position + 1, this), childHeight);
                    }
                }
            }
        } else {
            if (getChildCount() > 0) {
                HorizontalLayoutParams lp = (HorizontalLayoutParams) getChildAt(0).getLayoutParams();

                if (lp == null) {
                    try {
                        throw new IllegalArgumentException(
                                "HorizontalListView child view must has LayoutParams.");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                int position = lp.position - 1;
                if (position >= 0 && position < adapter.getCount()) {
                    if (adapter.getItemX(position + 1, this) > scrollx) {

                        View newChild = getRecycledView(adapter.getItemViewType(position));
                        newChild = adapter.getView(position, this, newChild);
                        if (newChild == null) {
                            try {
                                throw new IllegalArgumentException(
                                        "drawVisibleViews can not be returned null getView.");
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }

                        lp = (HorizontalLayoutParams) newChild.getLayoutParams();
                        if (lp == null) {
                            lp = new HorizontalLayoutParams(0, 0);
                        }

                        lp.width = adapter.getItemX(position + 1, this)
                                - adapter.getItemX(position, this);
                        lp.height = childHeight;
                        lp.position = position;
                        lp.x = adapter.getItemX(position, this);

                        // Index 0 keeps the new leftmost item first among the children.
                        addViewInLayout(newChild, 0, lp, true);

                        newChild.measure(
                                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                        newChild.layout(adapter.getItemX(position, this), 0,
                                adapter.getItemX(position + 1, this), childHeight);
                    }
                }
            }
        }
    }

    /**
     * Takes the first cached view of the type out of its list, so the same view is never handed
     * out twice; returns null when none is cached.
     */
    private View getRecycledView(int viewType) {

        View recycledView = null;
        if (viewCache.size() > 0) {
            List<View> views = viewCache.get(viewType);
            if (views != null && views.size() > 0) {
                recycledView = views.remove(0);
            }
        }
        return recycledView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height come from the spec sizes whatever the mode, and every child is measured
        // at exactly one page.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (!sizeFixed) {
            pageWidth = widthSize;
            childHeight = heightSize;
        }

        // Let the children know how much room they have
        measureChildren(
                MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(pageWidth, childHeight);
    }

    /**
     * Reports, by printing a stack trace, each item whose width getItemX(i + 1) - getItemX(i)
     * differs from pageWidth; it does not stop paging from being enabled.
     */
    private void validatePageWidths() {

        if (adapter == null) {
            try {
                throw new IllegalArgumentException("The adapter can not be null.");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            int width = adapter.getItemX(i + 1, this) - adapter.getItemX(i, this);
            if (width != pageWidth) {
                try {
                    throw new IllegalArgumentException("The pageenabed h listview must have same width!");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The exception is caught where it is thrown, so a missing adapter only prints a stack trace
     * and the caller continues.
     */
    private void requireAdapter() {

        if (adapter == null) {
            try {
                throw new IllegalArgumentException("The adapter can not be null.");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the visible children for a scroll x in pixels. It starts at the first item whose
     * right edge passes scrollx, then adds items while their left edge is before scrollx +
     * pageWidth. With 300-wide items, pageWidth 300 and scrollx 450: item 1 (300 to 600) is first,
     * item 2 (left 600 < 750) is added, and item 3 (left 900) stops the loop. Views are placed
     * later by onLayout from lp.x.
     */
    private void fillFromPosition(int scrollx) {

        requireAdapter();

        removeAllViews();
        viewCache.clear();

        if (adapter.getCount() == 0) {
            return;
        }

        // start stays 0 if no item reaches past scrollx.
        int start = 0;
        for (int i = 0; i < adapter.getCount(); i++) {

            if (adapter.getItemX(i + 1, this) > scrollx) {
                start = i;
                break;
            }
        }

        int position = start;
        while (position < adapter.getCount()) {
            if (adapter.getItemX(position, this) < (pageWidth + scrollx)) {
                View newChild = adapter.getView(position, this, null);
                if (newChild == null) {
                    try {
                        throw new IllegalArgumentException(
                                "drawVisibleViews can not be returned null getView.");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                HorizontalLayoutParams oldLp = (HorizontalLayoutParams) newChild.getLayoutParams();

                HorizontalLayoutParams lp = new HorizontalLayoutParams(adapter.getItemX(position + 1,
                        this)
                        - adapter.getItemX(position, this), childHeight);
                lp.x = adapter.getItemX(position, this);
                lp.position = position;
                newChild.setLayoutParams(lp);
                addViewInLayout(newChild, -1, lp ,true);
                position += 1;
            } else {
                break;
            }
        }
        // Children sit at content coordinates, so this scroll offset is what brings the requested
        // x into view.
        scrollTo(scrollx, 0);
    }

    private void verifyState() {

        requireAdapter();
    }

    /**
     * Total width of all items, read as the left edge of the position one past the last.
     */
    private int getContentWidth() {

        requireAdapter();

        return adapter.getItemX(adapter.getCount(), this);
    }

    /**
     * Places each child at its stored content x, lp.x, with its stored width and height. Scrolling
     * shifts all of them on screen, so layout does not depend on the current scroll.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            HorizontalLayoutParams lp = (HorizontalLayoutParams) child.getLayoutParams();
            if (lp == null) {
                try {
                    throw new IllegalArgumentException(
                            "HorizontalListView child view must has LayoutParams.");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            child.layout(lp.x, 0, lp.x + lp.width, lp.height);
        }
    }
}
