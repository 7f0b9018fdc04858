/*
 * Splash screen that runs the startup sequence: it goes full-screen, asks for storage and
 * phone-state permissions, and then starts the examine-status request and a countdown shown in
 * tvSplashSecond. The countdown starts once the permissions are granted or can no longer be asked
 * for. At its last step the page goes to NoNetActivity when there is no connection, otherwise to
 * MainActivity or GuideActivity by the stored "guide" flag, and finishes. handleExamine only
 * stores the examine flag and does not navigate; navigation here follows the countdown.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.model.ExamineBean;
import com.prilevex.shurong.mvp.home.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import unnamed.AppConstants;
import unnamed.ResultCallback;
import rx.functions.Func1;
import unnamed.SplashPresenter;
import unnamed.Navigator;

/**
 * Des :闪屏界面 点击按钮直接进入主页面
 */
public class SplashActivity extends BaseActivity<SplashPresenter> {

    @BindView(R.id.tv_splash_second)
    TextView tvSplashSecond;
    @BindView(R.id.all_splash_button)
    LinearLayout allSplashButton;
    /**
     * Read from the "guide" preference in jumpToNextPage right before use; it holds no state
     * between calls.
     */
    private boolean guided;

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    /**
     * 全屏显示
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Full-screen is applied only on KITKAT and later, and the flag is set before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The skip button starts hidden; the permission request then starts the countdown.
        allSplashButton.setVisibility(View.GONE);
        requestPermissions();
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // The countdown starts once every permission is granted; a denial shows a toast and asks
        // again while the system can still ask, and once a permission is denied for good the
        // countdown starts without it.
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean granted) {
                        if (granted) {
                            //请求成功
                            startCountdown();
                        } else {
                            // 拒绝权限请求
                            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                                requestPermissions();
                            } else {
                                startCountdown();
                            }
                            // The toast appears on every denial, after the request has been
                            // repeated or the countdown has been started.
                            getViewDelegate().showToast("亲，同意了权限才能更好的使用软件哦");
                        }
                    }
                });
    }
    /**
     * 请求审核状态api
     * 倒数赋值 setText 后跳转
     */
    private void startCountdown() {
        // The examine request starts together with the countdown and is not waited for; the jump
        // happens on the countdown's schedule whether or not it has answered.
        getPresenter().loadSplashExamineStatus();
        //倒数
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long tick) {
                        // take(4) passes ticks 0 to 3, which map to 3, 2, 1, 0 one second apart.
                        return 3 - tick;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long secondsLeft) {
                        // Shows secondsLeft-1, so 3,2,1 display as 2s,1s,0s; the page leaves when the
                        // value is 1, about two seconds in, and the value 0 triggers nothing.
                        tvSplashSecond.setText((secondsLeft - 1) + "s");
                        if (secondsLeft == 1) {
                            // With no connection the user lands on NoNetActivity, whose refresh
                            // button repeats the examine request and routes from there.
                            if (!DeviceUtils.hasInternet(context)) {
                                Navigator.newIntent(context).to(NoNetActivity.class).launch();
                            } else {
                                jumpToNextPage();
                            }
                            // This covers the no-network branch; the other branch also calls
                            // finish inside jumpToNextPage.
                            finish();
                        }

                    }
                });
    }
    /**
     * 跳转引导页或主页面
     */
    private void jumpToNextPage() {
        // A stored true for "guide" opens MainActivity; otherwise the guide screen opens.
        guided = DataHelper.getBooleanSF(context, "guide");
        if (guided) {
            // MainActivity
            MainActivity.start(this);
        } else {
            Navigator.newIntent(context).to(GuideActivity.class).launch();
        }
        finish();
    }

    /**
     * 跳转到主页面
     */
    @OnClick(R.id.all_splash_button)
    public void onClick() {
        // Goes straight to MainActivity, skipping the network check and the guide screen.
        MainActivity.start(this);
        finish();
    }
    /**
     * 获取审核的状态
     */

    public void handleExamine(ExamineBean bean) {
        // Stores the flag under EXAMINE_KEY for later reads; both branches write isIs_examine() as
        // is.
        if (bean.isIs_examine()) {
            DataHelper.putBooleanSF(context, AppConstants.EXAMINE_KEY, true);
        } else {
            DataHelper.putBooleanSF(context, AppConstants.EXAMINE_KEY, false);
        }
    }
}
