/*
 * Base class for one list row: a subclass names its layout and holder class and binds data in
 * initView. The base keeps the row's view type, its checked and shown flags, its first/last
 * position flags and its click listeners. MultiTypeAdapter sets the type and position flags and
 * calls getView, which rebuilds the listeners for the current position before delegating to
 * initView.
 */
package com.baidu.doctor.basic.c.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.doctor.basic.ui.ViewUtils;

/**
 * 每个ViewItem有自己的布局和Holder
 */
public abstract class ViewItem {
    /**
     * The POS_* constants are values for mPosStatus, which changes only through setPosStatus.
     */
    public static final int POS_MIDDLE = 0;

    public static final int POS_FIRST = 1;

    public static final int POS_LAST = 2;

    private int mPosStatus = POS_MIDDLE;

    /**
     * When true, a click routed through ItemClickListener also toggles mChecked and refreshes the
     * row before the list sees the click.
     */
    protected boolean mOnlyChecked;

    private boolean mChecked;

    /**
     * Assigned by ItemMapper from the model class's index in its type map.
     */
    public int mItemType;

    private boolean mShow;

    private boolean mFirstPos;

    private boolean mLastPos;

    View.OnClickListener mOnItemClickListener;

    View.OnLongClickListener mOnItemLongClickListener;
    
    /**
     * Cleared after the first getView, so isFirstInitView() is true inside initView only on this
     * item's first bind.
     */
    boolean mFirstInitView = true;

    public int getType() {
        return mItemType;
    }

    public void setType(int type) {
        mItemType = type;
    }

    public abstract int getLayoutId();

    public abstract Class<?> getHolder();

    public Object getData() {
        return null;
    }

    public View getItemView() {
        return null;
    }

    public View.OnClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public View.OnLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void getView(int position, View convertView, ViewGroup viewGroup) {
        // The parent must be an AbsListView, since the listeners forward events to it.
        AbsListView listView = (AbsListView) viewGroup;
        // The header count is read at bind time so the listeners can turn the adapter position
        // into a list position.
        final int headerCount = ViewUtils.getHeaderCount(listView);
        
        //重新对点击事件赋值，返回时可变化位置
        mOnItemClickListener = new ItemClickListener(this, listView, headerCount, position, convertView);
        mOnItemLongClickListener = new ItemLongClickListener(this, listView, convertView, headerCount, position);
        // The listeners are ready before initView runs, so subclasses can attach them to child
        // views there.
        initView(position, convertView, listView);
        if (mFirstInitView) {
            mFirstInitView = false;
        }
    }

    public abstract void initView(int position, View convertView, final AbsListView view);
    
    public boolean isOnlyChecked() {
        return mOnlyChecked;
    }

    public void setOnlyChecked(boolean bl) {
        this.mOnlyChecked = bl;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void toggleChecked() {
        mChecked = !mChecked;
    }

    public boolean isShow() {
        return mShow;
    }

    public ViewItem setShow(boolean show) {
        mShow = show;
        return this;
    }

    public int getPosStatus() {
        return mPosStatus;
    }

    public void setPosStatus(int mPosStatus) {
        this.mPosStatus = mPosStatus;
    }

    public void toggleShow() {
        mShow = !mShow;
    }

    public void setFirstPos(boolean firstPos) {
        mFirstPos = firstPos;
    }

    public boolean isFirstPos() {
        return mFirstPos;
    }

    public void setLastPos(boolean lastPos) {
        mLastPos = lastPos;
    }

    public boolean isLastPos() {
        return mLastPos;
    }

    public boolean isFirstInitView() {
        return mFirstInitView;
    }
    
    
}
