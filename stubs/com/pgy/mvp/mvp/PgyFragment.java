// Stand-in for com.pgy.mvp's PgyFragment (a private MVP library, not served): the fragment base.
// It inflates getLayoutId(), binds ButterKnife, makes the presenter on first use (newPresenter(),
// attached to this fragment), runs initData and bindEvent once the view exists, and drops the
// bindings and the RxBus subscriptions with the view.
package com.pgy.mvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.rxbus.RxBus;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.BasePresenter;

public abstract class PgyFragment extends RxFragment {

    protected Activity context;

    private Object presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initData(Bundle savedInstanceState) {
    }

    public Object newPresenter() {
        return null;
    }

    /**
     * The presenter is made on first use, which may come before onAttach (a pager adapter calls
     * setUserVisibleHint first).
     */
    public Object getPresenter() {
        if (presenter == null) {
            presenter = newPresenter();
            if (presenter instanceof BasePresenter) {
                ((BasePresenter) presenter).attachView(this);
            }
        }
        return presenter;
    }

    /**
     * 注册事件（RxBus 订阅等），视图销毁时统一注销
     */
    public void bindEvent() {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter();
        initData(savedInstanceState);
        bindEvent();
    }

    /**
     * 请求出错
     */
    public void showError() {
        onRequestFailed();
    }

    /**
     * 请求失败：提示
     */
    public void onRequestFailed() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detachView();
        }
        presenter = null;
        super.onDestroy();
    }
}
