/*
 * Base fragment whose subclasses inflate their layout early through inflateLayout, after which
 * onCreateView returns that stored view. onActivityCreated then runs initData followed by
 * initViews, so subclasses can find views with findView. onAttach caches the host activity, which
 * getContext and startActivity use. Page start and end are reported to two statistics services on
 * resume and pause.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.foundation.pbstat.core.PbStat;
import com.baidu.mobstat.StatService;

/**
 * 描述：Fragment基类
 */
public class BaseFragmentNew extends Fragment {

    /**
     * 当前宿主Activity
     */
    private Activity activity;

    /**
     * 根视图
     */
    private View contentView;

    /**
     * Handler() binds to the Looper of the thread that first loads this class, and one instance is
     * shared by all subclasses.
     */
    private static final Handler handler = new Handler();

    /**
     * 页面名称，默认为空字符串
     */
    private String pageName = "";

    /**
     * 根据LayoutId实例化内容视图
     *
     * @param layoutId 布局资源id
     */
    public void inflateLayout(int layoutId) {
        // With a null parent, the layout's root layout params are not applied.
        contentView = View.inflate(getActivity(), layoutId, null);
    }

    /**
     * 在内容视图中查找id对应的View
     *
     * @param id 控件id
     * @return View
     */
    public View findView(int id) {
        // Requires inflateLayout to have run; otherwise contentView is null and this throws.
        return contentView.findViewById(id);
    }

    /**
     * 在onActivityCreated()中调用，子类在此初始化控件
     */
    public void initViews() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 获取宿主Activity
     *
     * @return Activity
     */
    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity, and needs onAttach to have run first.
        return activity.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is set up before views so initViews can use it.
        initData(savedInstanceState);
        initViews();
    }

    /**
     * 在此方法中初始化数据
     *
     * @param savedInstanceState 保存的状态
     */
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts the activity directly from the cached host, so the fragment must be attached.
        activity.startActivity(intent);
    }

    /**
     * 返回由{@link #inflateLayout(int)}加载的内容视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returns null when inflateLayout was never called, which leaves the fragment without a
        // view.
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PbStat.onFragmentResume(this, pageName);
        StatService.onPageStart(getActivity(), this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        // Here super.onPause runs before the stats calls.
        super.onPause();
        PbStat.onFragmentPause(this, pageName);
        StatService.onPageEnd(getActivity(), this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
