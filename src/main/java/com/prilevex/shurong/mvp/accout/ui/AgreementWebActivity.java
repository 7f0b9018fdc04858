/*
 * Screen that only supplies the activity_agreement_web layout to BaseActivity: initData does
 * nothing and no presenter is created, since createPresenter returns null.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.os.Bundle;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;

public class AgreementWebActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_web;
    }

    @Override
    public Object createPresenter() {
        return null;
    }
}
