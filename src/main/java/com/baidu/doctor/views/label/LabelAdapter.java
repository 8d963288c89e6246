/*
 * Base adapter for label lists: it holds a context, the list it was given and a LayoutInflater for
 * subclasses, exposes the count and items by position, and leaves building each label view to
 * getView. notifyDataChanged forwards to the registered OnDataChangedListener, which
 * LabelFlowLayout sets in setAdapter, so it must be called only after a listener is registered.
 */
package com.baidu.doctor.views.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class LabelAdapter<T> {

    private OnDataChangedListener dataChangedListener;
    protected Context context;
    protected List<T> datas;
    protected LayoutInflater inflater;


    public void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param datas   数据集
     */
    public LabelAdapter(Context context, List<T> datas) {
        // A null context or data list is rejected up front; the list is kept as given, so later
        // edits to it are what notifyDataChanged reports.
        if (context == null) throw new IllegalArgumentException("context can not be null.");
        if (datas == null) throw new IllegalArgumentException("datas can not be null.");
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 返回条目总数
     *
     * @return int
     */
    public int getCount() {
        return datas.size();
    }

    /**
     * 获取条目实体
     *
     * @param position int
     * @return T
     */
    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        dataChangedListener.onChanged();
    }

    /**
     * 获取视图
     */
    public abstract View getView(ViewGroup parent, T item, int position);

    public interface OnDataChangedListener {
        void onChanged();
    }

}
