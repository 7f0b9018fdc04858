package com.prilevex.shurong.base;

import com.pgy.mvp.mvp.PgyFragment;

/**
 * Fragment 基类：子类在 createPresenter 中创建 Presenter
 */
public abstract class BaseFragment extends PgyFragment {

    public Object createPresenter() {
        return null;
    }

    @Override
    public Object newPresenter() {
        return createPresenter();
    }
}
