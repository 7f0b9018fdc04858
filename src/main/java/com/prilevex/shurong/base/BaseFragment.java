/*
 * Fragment base with Object as the page type; newPresenter returns whatever createPresenter gives,
 * which is null unless a subclass overrides it.
 */
package com.prilevex.shurong.base;

import unnamed.TrackedPage;

/**
 * Fragment 基类：子类在 createPresenter 中创建 Presenter
 */
public abstract class BaseFragment extends TrackedPage<Object> {

    public Object createPresenter() {
        return null;
    }

    @Override
    public Object newPresenter() {
        return createPresenter();
    }
}
