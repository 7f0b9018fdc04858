/*
 * Base activity that fixes the setup and teardown order for every screen. onDestroy undoes
 * onCreate: it closes the loading dialog, unbinds views, detaches the presenter and unregisters
 * this activity from RxBus. The toast delegate, RxPermissions and loading dialog are created on
 * first use and then reused for the life of the activity.
 */
package com.prilevex.shurong.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.rxbus.RxBus;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.BasePresenter;
import unnamed.LoadingDialog;

/**
 * Activity 基类：布局、ButterKnife 绑定、Presenter 创建与绑定，以及提示、权限、加载框。
 * onCreate 依次调用 initView、initData、bindEvent。
 */
public abstract class BaseActivity<P> extends RxAppCompatActivity {

    protected Activity context;
    /**
     * Holds the simple name of the concrete subclass, because getClass() is resolved at runtime.
     */
    protected String TAG = getClass().getSimpleName();

    private P presenter;
    private Unbinder unbinder;
    private UiDelegate uiDelegate;
    private RxPermissions rxPermissions;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; the three hooks run last so they can use both the views and the presenter.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        context = this;
        presenter = newPresenter();
        // Only presenters that are a BasePresenter are attached; any other type, including null,
        // is just stored.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
        bindEvent();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    /**
     * Override point for presenter creation; by default it delegates to createPresenter.
     */
    public P newPresenter() {
        return createPresenter();
    }

    public P getPresenter() {
        return presenter;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 注册事件（RxBus 订阅等），onDestroy 时统一注销
     */
    public void bindEvent() {
    }

    /**
     * 是否允许侧滑返回（未接入侧滑返回，仅供页面声明）
     */
    public boolean isSwipeEnabled() {
        return false;
    }

    public UiDelegate getViewDelegate() {
        if (uiDelegate == null) {
            uiDelegate = new UiDelegate(this);
        }
        return uiDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only if getRxPermissions was called, since the instance is
        // otherwise never created.
        if (rxPermissions != null) {
            rxPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setMessage("加载中...").create();
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求出错
     */
    public void showError() {
        onRequestFailed();
    }

    /**
     * 请求失败：关闭加载框并提示
     */
    public void onRequestFailed() {
        hideLoading();
        getViewDelegate().showToast("网络异常，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so it does not outlive the activity window.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detachView();
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
