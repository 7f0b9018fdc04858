/*
 * Screen that retries the startup check when there is no connection: each tap on the refresh image
 * asks NoNetPresenter to load the examine status. handleExamine takes an ExamineBean, stores its
 * examine flag, and opens MainActivity or GuideActivity depending on the stored "guide" flag. It
 * then closes this screen.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.model.ExamineBean;
import com.prilevex.shurong.mvp.home.ui.MainActivity;

import unnamed.AppConstants;
import unnamed.NoNetPresenter;
import unnamed.Navigator;

/**
 * Des :无网络时页面
 */
public class NoNetActivity extends BaseActivity<NoNetPresenter> {

    @BindView(R.id.img_Refresh)
    ImageView imgRefresh;
    /**
     * Filled from the "guide" preference in handleExamine just before it is read; it keeps nothing
     * between calls.
     */
    private boolean guided;

    @Override
    public NoNetPresenter createPresenter() {
        return new NoNetPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_net;
    }
    /**
     * 点击重新刷新启动页面
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request; taps are not blocked while one is still pending.
                getPresenter().loadExamineStatus();
            }
        });
    }
    /**
     * 获取审核的状态
     */
    public void handleExamine(ExamineBean bean) {
        // Both branches simply store isIs_examine() under EXAMINE_KEY, so later reads see this
        // latest server answer.
        if (bean.isIs_examine()) {
            DataHelper.putBooleanSF(context, AppConstants.EXAMINE_KEY, true);
        } else {
            DataHelper.putBooleanSF(context, AppConstants.EXAMINE_KEY, false);
        }
        // A stored true for "guide" goes to MainActivity; otherwise the guide screen opens.
        guided = DataHelper.getBooleanSF(context, "guide");
        if (guided) {
            // MainActivity
            MainActivity.start(this);
        } else {
            Navigator.newIntent(context).to(GuideActivity.class).launch();
        }
        // finish() removes this screen, so pressing Back on the next page does not return here.
        finish();
    }
}
