/*
 * Touches go to a GestureDetector, and an unconsumed ACTION_UP calls justify. doScroll adds pixel
 * deltas to scrollingOffset, turns every whole row passed into a change of currentItem, and keeps
 * the remainder. onDraw draws the labels around currentItem, shifted by that remainder. The two
 * Handler message kinds share a single queue slot through setNextMessage. The package-private
 * fields and methods (scroller, lastScrollY, scrollingOffset, doScroll, justify) are the state and
 * entry points that other classes of the package can drive.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.baidu.doctor.adapter.ItemSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems labels of an ItemSource, the current one in the middle
 * between two lines. Dragging and flinging move it (WheelGestureListener), WheelScrollHandler runs
 * the Scroller, and after a scroll the wheel settles on the nearest item (justify).
 */
public class WheelView extends View {

    /** Handler message: a drag or fling is running. */
    static final int MESSAGE_SCROLL = 0;

    /** Handler message: the wheel is settling on an item. */
    static final int MESSAGE_JUSTIFY = 1;

    /**
     * Length in milliseconds of the settle animation that justify starts on the Scroller.
     */
    private static final int SCROLLING_DURATION = 400;

    /**
     * Offsets of at most this many pixels count as settled; justify also adds it to a whole-row
     * move.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /** Called when the current item changes, with the old and the new index. */
    public interface OnWheelScrollListener {
        void onWheelScrolled(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * While null, scrolling, justify and label measuring do nothing, and touches are consumed
     * without effect.
     */
    ItemSource adapter;

    /**
     * setCurrentItem only stores indexes in 0..count-1.
     */
    int currentItem = 0;

    /**
     * Sets the measured height; onDraw draws visibleItems / 2 + 1 rows on each side of the current
     * one.
     */
    private int visibleItems = 5;

    /**
     * 0 means not yet computed; getItemHeight fills it once and keeps it.
     */
    private int itemHeight = 0;

    /**
     * When true, indexes wrap modulo the item count in setCurrentItem, doScroll and onDraw, and
     * justify may move past either end.
     */
    boolean isCyclic = false;

    /**
     * While true, a non-cyclic doScroll stops at the first or last item but keeps the extra
     * offset, so the drag can overrun the end.
     */
    boolean isScrollingPerformed;

    /**
     * Pixel shift of the drawn labels from their rest rows; positive moves them down, towards
     * earlier items.
     */
    int scrollingOffset;

    int lastScrollY;

    Scroller scroller;

    final Handler animationHandler = new WheelScrollHandler(this);

    private GestureDetector gestureDetector;

    private final List<OnWheelScrollListener> changingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint linePaint = new Paint();

    /**
     * 10dp: above and below each row and beside the widest label; the line width is a tenth of it,
     * at least 1px (20px padding gives 2px lines).
     */
    private int itemPadding;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        linePaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        linePaint.setStrokeWidth(Math.max(1, itemPadding / 10));

        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        // With long press on, a finger held still would stop GestureDetector from reporting the
        // drag that follows.
        gestureDetector.setIsLongpressEnabled(false);
        // The decelerating interpolator makes the settle animation slow down towards its end.
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    public ItemSource getAdapter() {
        return adapter;
    }

    public void setAdapter(ItemSource adapter) {
        this.adapter = adapter;
        // The offset is reset, but currentItem is kept from the previous adapter.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelScrollListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are wrapped on a cyclic wheel and ignored otherwise. Listeners hear of
     * a change only.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with count 7, -1 becomes 6 and 9 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Listeners and a redraw only when the index really changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelScrollListener listener : changingListeners) {
                listener.onWheelScrolled(this, old, currentItem);
            }
            invalidate();
        }
    }

    public Handler getAnimationHandler() {
        return animationHandler;
    }

    /** Height of one row: the text height plus padding above and below. */
    int getItemHeight() {
        if (itemHeight == 0) {
            Paint.FontMetricsInt fm = currentPaint.getFontMetricsInt();
            // Uses currentPaint, which has the same text size as itemPaint; ascent -17, descent 5
            // and padding 20 give 22 + 40 = 62 px.
            itemHeight = fm.descent - fm.ascent + 2 * itemPadding;
        }
        return itemHeight;
    }

    void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
        }
    }

    void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
        }
        // Redraws even if no scroll was running, so the final offset is shown.
        invalidate();
    }

    void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    void setNextMessage(int message) {
        // Clearing first leaves at most one scroll or justify message pending.
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    /**
     * Moves the wheel by delta pixels (positive moves towards the first item), changing the
     * current item for every whole row passed.
     */
    void doScroll(int delta) {
        if (adapter == null) {
            return;
        }
        scrollingOffset += delta;
        int height = getItemHeight();
        // Integer division truncates toward zero: with height 60, an offset of 130 gives 2 rows
        // and -130 gives -2.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = adapter.getCount();
        if (isCyclic && itemCount > 0) {
            pos = ((pos % itemCount) + itemCount) % itemCount;
        } else if (isScrollingPerformed) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            }
        } else {
            // Outside a drag, pos is clamped but count is not, so the whole count * height is
            // still taken off the offset.
            pos = Math.min(Math.max(pos, 0), itemCount - 1);
        }

        // The remainder comes from the value read here, so anything a listener of setCurrentItem
        // does to scrollingOffset is overwritten.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * height;
        // Folds a large positive offset into [height, 2 * height): with a 300px view, 700 becomes
        // 100 + 300 = 400.
        if (getHeight() > 0 && scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /** Settles the wheel on the nearest item after a drag or fling. */
    void justify() {
        if (adapter == null) {
            return;
        }
        // The settle animation starts the Scroller at y 0, so the last seen y starts again from 0.
        lastScrollY = 0;
        int offset = scrollingOffset;
        int height = getItemHeight();
        // A positive offset leans towards the previous item, so moving needs currentItem > 0; a
        // negative one needs an item after the current one.
        boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getCount() - 1;
        // Past half a row, the target jumps a row to the other side: with height 60, offset 40
        // becomes 40 - 61 = -21 and -40 becomes 21; offset 20 stays 20.
        if ((isCyclic || canMove) && Math.abs(offset) > height / 2f) {
            if (offset < 0) {
                offset += height + MIN_DELTA_FOR_SCROLLING;
            } else {
                offset -= height + MIN_DELTA_FOR_SCROLLING;
            }
        }
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                String label = adapter.getLabel(i);
                if (label != null) {
                    // The widest label plus padding on both sides; labels that are null are
                    // skipped.
                    width = Math.max(width, (int) currentPaint.measureText(label) + 2 * itemPadding);
                }
            }
        }
        int height = getItemHeight() * visibleItems;
        // resolveSize keeps the wanted size within what the parent's specs allow.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        float centerY = getHeight() / 2f;
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            Paint.FontMetrics fm = currentPaint.getFontMetrics();
            // Moves the baseline by half the text height so each label is centred vertically on
            // its row's y.
            float baseline = -(fm.ascent + fm.descent) / 2f;
            // One row more than half on each side covers the rows that scroll partly into view: 5
            // visible items draw i from -3 to 3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                }
                String label = adapter.getLabel(index);
                // Rows whose label is null stay blank.
                if (label == null) {
                    continue;
                }
                float y = centerY + i * height + scrollingOffset;
                // The highlight follows whichever label is within half a row of the centre, not
                // currentItem, so it moves with the drag.
                boolean current = Math.abs(y - centerY) < height / 2f;
                canvas.drawText(label, getWidth() / 2f, y + baseline, current ? currentPaint : itemPaint);
            }
        }
        // The two lines frame the middle row, one item height apart.
        canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, linePaint);
        canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        // Only an ACTION_UP that the detector reports as unhandled starts justify here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
