/*
 * A horizontal pager that lays its children side by side and treats each getWidth() of horizontal
 * scroll as one screen. onInterceptTouchEvent decides whether a horizontal drag has begun.
 * onTouchEvent then scrolls with the finger, damps drags past the end screens, and on release
 * snaps by fling velocity or by drag direction. snapToScreen starts a Scroller animation and
 * records a pending screen; computeScroll advances it each frame and, once it stops, commits that
 * screen and notifies OnViewChangedListener. A static helper keeps a row of indicator dots in step
 * with the current page.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.log.Logger;

public class Workspace extends ViewGroup {

    private static final String TAG = Workspace.class.getSimpleName();
    
    /**
     * Receives the committed screen after a snap animation ends. When executeWhileSnapOut lets a
     * snap go past the last screen, it receives getChildCount() instead.
     */
    public static interface OnViewChangedListener {
        public void onViewChanged(int which);
    }

    /**
     * Animates snaps; computeScroll reads it each frame, and onInterceptTouchEvent treats a scroll
     * still running on ACTION_DOWN as a drag.
     */
    private Scroller scroller;
    /**
     * Created lazily on the first touch event and recycled on release, except in the short-tap
     * case described at the release block.
     */
    private VelocityTracker velocityTracker;
    /**
     * While true, every measure pass scrolls back to currentScreen times the new width, so the
     * position follows width changes; setFirstlayout(false) stops this.
     */
    private boolean firstLayout = true;
    private int currentScreen;
    /**
     * A value of -1 means no snap is pending; any other value is the screen that computeScroll
     * commits once the scroller finishes.
     */
    private int pendingScreen = -1;

    private float lastX, lastY;
    private float downX;
    /**
     * A value of 0 means idle; 1 means a horizontal drag, or a scroll still running at
     * ACTION_DOWN, that this view intercepts.
     */
    private int touchState = 0;
    private int touchSlop;
    /**
     * While true, moves do not scroll, and a release snaps by direction only, ignoring velocity.
     */
    private boolean scrollLocked = false;
    private int maxFlingVelocity;

    /**
     * Set once a single horizontal move exceeds 2 pixels; on release it separates a drag from a
     * tap.
     */
    private boolean hasMoved = false;
    private OnViewChangedListener listener;
    
    /**
     * When true, drags at the end screens are not damped, and a snap past the last screen reports
     * getChildCount() to the listener instead of scrolling.
     */
    private boolean executeWhileSnapOut;

    /**
     * Only its nullness is read here: with a handler set, a short tap leaves the tracker and touch
     * state in place on release.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    
    public OnViewChangedListener getListener() {
        return listener;
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        this.listener = listener;
    }

    public void setExecuteWhileSnapOut(boolean executeWhileSnapOut) {
        this.executeWhileSnapOut = executeWhileSnapOut;
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws only the one or two children that overlap the visible scroll window.
        int count = getChildCount();
        if (count == 0)
            return;
        long drawingTime = getDrawingTime();
        int screenWidth = getWidth();
        float fx = 0;
        if (screenWidth > 0) {
            final int scrollX = getScrollX();
            // fx is the scroll position measured in screens; for example, width 1080 and scrollX
            // 1620 give fx 1.5, so children 1 and 2 are drawn.
            fx = ((float) scrollX) / screenWidth;
        }
        // The cast truncates toward zero, so a small negative scroll past the first screen still
        // draws child 0, plus child 1 because fx is fractional.
        int nearestIndex = (int) fx;
        int leftScreen = nearestIndex;
        int rightScreen = leftScreen + 1;
        if (leftScreen >= 0 && leftScreen < count) {
            drawChild(canvas, getChildAt(leftScreen), drawingTime);
        }
        // The right neighbour is drawn only when the scroll sits between screens; at fx exactly
        // 2.0, only child 2 is drawn.
        if (Math.abs(fx - nearestIndex) > Float.MIN_VALUE && rightScreen < getChildCount()) {
            drawChild(canvas, getChildAt(rightScreen), drawingTime);
        }
    }

    /**
     * Also makes every other child INVISIBLE, so this runs when a snap is committed, not when it
     * starts.
     */
    void setCurrentScreen(int currentScreen) {
        this.currentScreen = currentScreen;
        updateChildVisibility();
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    private void initView() {
        scroller = new Scroller(getContext());
        setCurrentScreen(0);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Both thresholds are the platform's values scaled for this display's density.
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls to its current position and requests another
        // frame. Once it stops, a pending screen is committed and reported once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (pendingScreen != -1) {
            // The target is clamped to the current child count; for example, pending 5 with 3
            // children commits screen 2.
            setCurrentScreen(Math.max(0, Math.min(pendingScreen, getChildCount() - 1)));
            pendingScreen = -1;
            if (listener != null) {
                listener.onViewChanged(currentScreen);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit left to right at y 0 in their measured sizes; GONE children are skipped and
        // take no horizontal space.
        int childLeft = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, 0 + child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size as given. The height is the tallest child's measured height,
        // with each child measured using this view's own specs.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            int childHeight = getChildAt(i).getMeasuredHeight();
            height = (childHeight > height) ? childHeight : height;
        }
        setMeasuredDimension(width, height);
        if (firstLayout) {
            // For example, width 1080 with currentScreen 2 scrolls to x 2160.
            scrollTo(currentScreen * width, 0);
        }
    }

    public void setFirstlayout(boolean firstLayout) {
        this.firstLayout = firstLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isSnapOut = false;

        final int action = ev.getAction();
        // Once a drag is claimed, every later move is intercepted without further checks.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // The down state is recorded here as well as in onTouchEvent, because when a child
                // handles ACTION_DOWN only this method sees it.
                touchStartX = x;
                touchStartY = y;
                touchStartTime = System.currentTimeMillis();
                downX = x;
                // a running scroll counts as an ongoing drag
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, since lastX and lastY are not
                // updated on moves here. With a slop of 16, moving 20 right and 5 down claims the
                // drag; moving 5 right and 20 down does not.
                final int absX = (int) Math.abs(x - lastX);
                final int absY = (int) Math.abs(y - lastY);
                if (absX > touchSlop || absY > touchSlop) {
                    isSnapOut = true;
                }
                if (isSnapOut) {
                	if (Math.abs(absX) > Math.abs(absY)) {
						touchState = 1;
						// This also passes the request up through the ancestors, so they stop
						// intercepting the rest of this gesture.
						requestDisallowInterceptTouchEvent(true);
					}
                }
                break;
        }
        // Returning true routes the remaining events of the gesture to onTouchEvent.
        return touchState != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The return value stays true unless the release block below recomputes it from the down
        // position.
        boolean snapOutTotal = true;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        // Read before this event scrolls anything; the overscroll limits below are relative to
        // this value.
        final int scrollX = getScrollX();

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                scrollLocked = false;
                // Touching during a snap stops the animation where it is and keeps ancestors from
                // taking the gesture.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touchStartX = x;
                touchStartY = y;
                lastX = x;
                lastY = y;
                touchStartTime = System.currentTimeMillis();
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaX means the finger moved left, so the content scrolls toward
                // later screens.
                int deltaX = (int) (lastX - x);
                final int deltaY = (int) (lastY - y);
                final int deltaTX = (int) (touchStartY - y);

                lastX = x;
                lastY = y;

                // Only moves that are more horizontal than vertical scroll the view.
                if (Math.abs(deltaY) < Math.abs(deltaX)) {
                    if (!scrollLocked) {
                        // Overscroll is limited to half a screen past either end. For example,
                        // with width 1000 at scrollX 100, lowestScroll is -600, so a -800 delta is
                        // cut to -600 and leaves scrollX at -500.
                        int screenSlide = getWidth() / 2;
                        if (deltaX < 0) {
                            int lowestScroll = -scrollX - screenSlide;
                            if (deltaX < -2) {
                                hasMoved = true;
                            }

                            if (currentScreen == 0 && !executeWhileSnapOut) {
                                // On the first screen, drags toward an earlier screen are damped
                                // unless executeWhileSnapOut is set.
                                deltaX = getResistanceDelta(deltaX);
                            }

                            scrollBy(Math.max(lowestScroll, deltaX), 0);
                        } else if (deltaX > 0) {
                            // availableScroll is how far the right edge of the last child still
                            // lies beyond the visible area; with no children it is 0.
                            final int availableScroll = getChildCount() > 0 ? (getChildAt(
                                getChildCount() - 1).getRight()
                                - scrollX - getWidth()) : 0;
                            int highestScroll = availableScroll + screenSlide;
                            if (deltaX > 2) {
                                hasMoved = true;
                            }

                            // On the last screen, drags toward a later screen are damped unless
                            // executeWhileSnapOut is set, in which case the drag can go far enough
                            // for snapToDirection to target getChildCount().
                            if (currentScreen == getChildCount() - 1 && !executeWhileSnapOut) {
                                deltaX = getResistanceDelta(deltaX);
                            }

                            scrollBy(Math.min(highestScroll, deltaX), 0);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at the platform maximum; a positive
                // value means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();

                if (!scrollLocked) {
                    // A fling faster than 700 px/s moves exactly one screen when a neighbour
                    // exists in that direction: right flings go to the previous screen, left
                    // flings to the next. Anything slower snaps by direction.
                    if (velocityX > 700 && currentScreen > 0) {
                        snapToScreen(currentScreen - 1);
                    } else if (velocityX < -700 && currentScreen < getChildCount() - 1) {
                        snapToScreen(currentScreen + 1);
                    } else {
                        boolean isToLeft;
                        // The direction compares the last recorded x with the down x; a finger
                        // that ended left of its start snaps with snapToLeft set to true.
                        if (lastX < touchStartX) {
                            isToLeft = true;
                        } else {
                            isToLeft = false;
                        }
                        snapToDirection(isToLeft);
                    }
                } else {
                    boolean isToLeft;
                    if (lastX < touchStartX) {
                        isToLeft = true;
                    } else {
                        isToLeft = false;
                    }
                    snapToDirection(isToLeft);
                }

                touchEndTime = System.currentTimeMillis();
                // a short tap with a handler set keeps the tracker and touch state
                if (scrollLocked || hasMoved || (Math.abs(x - touchStartX) >= 50)
		                || (Math.abs(y - touchStartY) >= 50)
		                || (Math.abs(touchEndTime - touchStartTime) >= 300)
		                || (handler == null)) {
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }

                    hasMoved = false;
                    scrollLocked = false;
                    touchState = 0;
                    // Reports whether the finger ended more than 10 pixels from its down x; a
                    // release within 10 pixels returns false.
                    snapOutTotal = (Math.abs(downX - x) > 10);
                }
                break;
        }
        return snapOutTotal;
    }

    private long touchEndTime;

    /**
     * The down time, which on release is compared with touchEndTime against the 300 ms tap limit.
     */
    private long touchStartTime;

    private float touchStartX;

    private float touchStartY;

    /**
     * Notified at the start of each snap, whereas OnViewChangedListener is notified only after the
     * animation ends.
     */
    private OnSnapListener snapListener;

    // damps the drag beyond the first or last screen
    private int getResistanceDelta(int delta) {
        float target = getWidth();
        float scaleFactor = 0.15f;
        double deg = 1.5707963267948966;

        // Maps the delta onto a sine curve scaled to 15% of the width. For example, width 1000 and
        // delta 500 give 150 * sin(0.785) = 106, while delta 10 gives only 2.
        double xPrime = (delta / target) * deg;
        int resistanceDelta = (int) (target * scaleFactor * (float) Math.sin(xPrime));

        // At one width or more, the result is capped at plus or minus 15% of the width, which is
        // 150 for width 1000.
        if (Math.abs(delta) >= target) {
            resistanceDelta = (int) (delta > 0 ? target * scaleFactor : -target * scaleFactor);
        }
        return resistanceDelta;
    }

    /**
     * Rounds the scroll position to a screen, biased toward the drag direction. With width 900 and
     * a leftward release, scrollX 300 gives (300 + 600) / 900 = 1 while 299 gives 0, so the next
     * screen wins once a third of it shows; a rightward release goes back once the previous screen
     * shows by a third.
     */
    public void snapToDirection(boolean snapToLeft) {
        final int screenWidth = getWidth();
        final int scrollX = getScrollX();
        final int screenPadding = screenWidth / 3;
        int whichScreen;
        if (snapToLeft) {
            whichScreen = (scrollX + (screenWidth - screenPadding)) / screenWidth;
        } else {
            whichScreen = (scrollX + screenPadding) / screenWidth;
        }
        snapToScreen(whichScreen);
    }

    public void snapToScreen(int whichScreen) {
        // With executeWhileSnapOut set, a target beyond the last screen only reports
        // getChildCount() to the listener and returns without scrolling or setting a pending
        // screen.
        if (executeWhileSnapOut && whichScreen >= getChildCount() && listener != null) {
            listener.onViewChanged(getChildCount());
            return;
        }
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        final boolean isChanging = (whichScreen != currentScreen);

        pendingScreen = whichScreen;
        final View focusedChild = getFocusedChild();
        // Focus is cleared only when the screen actually changes and the child being left holds
        // it.
        if (focusedChild != null && isChanging && focusedChild == getChildAt(currentScreen)) {
            focusedChild.clearFocus();
        }

        final int screenDelta = (whichScreen * getWidth()) - getScrollX();
        final int scrollX = getScrollX();
        // The duration is twice the pixel distance in milliseconds, so 540 px take 1080 ms. Even
        // with no movement, pendingScreen is set, so the same screen is reported again once the
        // scroller reports it has finished.
        scroller.startScroll(scrollX, 0, screenDelta, 0, 2 * Math.abs(screenDelta));
        invalidate();
        if (snapListener != null) {
            snapListener.onSnap(this, whichScreen);
        }
    }

    private void updateChildVisibility() {
        // With 0 here, only the child at currentScreen stays VISIBLE; a value of n would keep n
        // neighbours on each side visible.
        final int screenVisibility = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (Math.abs(currentScreen - i) <= screenVisibility) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Grows or shrinks the container's ImageView children to match size, and highlights the one at
     * current. It remembers the highlighted index in the R.id.dots_current tag, so later calls
     * restyle only what changed. The configs bundle may override the margin and both drawables; a
     * null bundle keeps the defaults, and a negative size is treated as 0.
     */
    public static void updateDots(ViewGroup dotsContainer, int size, int current, Bundle configs) {
        Logger.debug(TAG, "updateDots: total=" + size + ", current=" + current);
        if (size < 0) {
            size = 0;
        }
        Object tagObj = dotsContainer.getTag(R.id.dots_current);
        int oldCurrent = -1;
        if (tagObj != null) {
            oldCurrent = (Integer) tagObj;
        }
        int margin = 5;
        int resId = R.drawable.dot_weight_k;
        int resCurrId = R.drawable.dot_weight_s;
        if (configs != null) {
            margin = configs.getInt("KEY_POINT_MARGIN", 5);
            resId = configs.getInt("KEY_DOT_RES", R.drawable.dot_weight_k);
            resCurrId = configs.getInt("KEY_DOT_CURRENT_RES", R.drawable.dot_weight_s);
        }

        int oldSize = dotsContainer.getChildCount();
        for (int i = oldSize; i < size; i++) {
            ImageView point = new ImageView(dotsContainer.getContext());
            point.setImageResource(resId);
            dotsContainer.addView(point);
            // These params exist only after addView and are cast to LinearLayout's, so the
            // container must be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) point.getLayoutParams();
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        }

        // Removes surplus dots from the end, working back down to size.
        for (int i = oldSize - 1; i >= size; i--) {
            dotsContainer.removeViewAt(i);
        }

        // Restyles when the index changed, or when current falls on a dot added by this call,
        // which starts with the normal drawable. For example, going from old size 3 with current 1
        // to size 5 with current 1 changes nothing.
        if (current != oldCurrent || current >= oldSize) {
            // A previously highlighted dot that was just removed is not touched.
            if (oldCurrent >= 0 && oldCurrent < size) {
                ImageView previous = (ImageView) dotsContainer.getChildAt(oldCurrent);
                previous.setImageResource(resId);
            }
            if (current >= 0 && current < size) {
                ImageView currentDot = (ImageView) dotsContainer.getChildAt(current);
                currentDot.setImageResource(resCurrId);
            }
            // Stored even when current is out of range, so -1 marks that no dot is highlighted.
            dotsContainer.setTag(R.id.dots_current, Integer.valueOf(current));
        }
    }

    public void setSnapListener(OnSnapListener snapListener) {
        this.snapListener = snapListener;
    }

    /**
     * Receives the clamped target screen when a snap begins.
     */
    public static interface OnSnapListener {
        public void onSnap(Workspace workspace, int which);
    }
}
