/*
 * Drives the profile tab: it shows either a login prompt or the logged-in user's name and avatar,
 * and routes taps on its rows to other screens. refreshUserInfo reads the current user from the
 * application and picks the panel. It runs at start, on each UserChangedEvent from the bus and
 * after logout. The collection, push and advice rows open their screen only when logged in and
 * send the user to LoginActivity otherwise. onLogout clears the push alias and the user and then
 * broadcasts the change, while visibility changes log page timing for the tab titled 我的.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.rxbus.RxBus;
import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.kit.FormatUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.mvp.my.ui.AdviceActivity;
import com.prilevex.shurong.mvp.my.ui.CollectionActivity;
import com.prilevex.shurong.mvp.my.ui.PushActivity;
import com.prilevex.shurong.mvp.my.ui.SettingActivity;
import com.pgy.mvp.mvp.PgyFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AppConstants;
import unnamed.UserChangedEvent;
import unnamed.ImageLoader;
import unnamed.ImageLoaderFactory;
import unnamed.Logger;
import unnamed.MyFragmentPresenter;
import unnamed.Navigator;

public class MyFragment extends PgyFragment {

    @BindView(R.id.img_my_gif)
    ImageView imgMyGif;

    @BindView(R.id.linear_my_login)
    LinearLayout linearMyLogin;
    @BindView(R.id.linear_my_logined)
    LinearLayout linearMyLogined;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.txt_loginout)
    TextView textLoginout;
    @BindView(R.id.txt_my_userName)
    TextView txtMyUserName;
    @BindView(R.id.lin_my_above_us)
    LinearLayout linMyAboveUs;
    @BindView(R.id.linear_my_advice)
    LinearLayout linearMyAdvice;
    @BindView(R.id.linear_my_banben)
    LinearLayout linearMyBanben;

    @BindView(R.id.img_tox)
    CircleImageView imgTox;
    @BindView(R.id.ll_push)
    LinearLayout llpush;



    /**
     * Snapshot of the application's current user, replaced by each refreshUserInfo call.
     */
    User user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public Object newPresenter() {
        return createPresenter();
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        Logger.log("MyFragment", "执行次数");
        ImageLoaderFactory.getLoader().loadResource(imgMyGif, R.drawable.gif_mouse, null);


        refreshUserInfo();
    }

    private void refreshUserInfo() {
        user = ((MRApplication) MRApplication.getContext()).getCurrentUser();
        // When whetherLog is true the user is read with no null check, so a current user must be
        // set whenever whetherLog reports a login.
        if (AppUtils.whetherLog()) {
            linearMyLogin.setVisibility(View.GONE);
            linearMyLogined.setVisibility(View.VISIBLE);

            // An empty nickname falls back to loginName with a +86- prefix passed through
            // getPartHiddenPhone; loginName 13800001111 becomes the masked form of
            // +86-13800001111.
            if (TextUtils.isEmpty(user.getNickName())){
                txtMyUserName.setText(FormatUtils.getPartHiddenPhone("+86-"+user.loginName));
            }else {
                txtMyUserName.setText(user.getNickName());
            }

            // The avatar comes from the user's head image URL, scaled with FIT_XY and given the
            // ic_login_img resource in its options.
            ImageLoaderFactory.getLoader().loadNet(imgTox, user.getHeadImage(),
                    new ImageLoader.Options(-1, R.mipmap.ic_login_img).scaleType(ImageView.ScaleType.FIT_XY));

        } else {
            linearMyLogin.setVisibility(View.VISIBLE);
            linearMyLogined.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Any UserChangedEvent on the bus, including the one onLogout posts, re-reads the user and
        // redraws the header.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<UserChangedEvent>() {
            @Override
            public void onEvent(UserChangedEvent userChangedEvent) {
                refreshOnEvent(userChangedEvent);
            }

            public void refreshOnEvent(UserChangedEvent userChangedEvent) {
                refreshUserInfo();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The cast in onClick relies on the presenter being a MyFragmentPresenter.
     */
    public MyFragmentPresenter createPresenter() {
        return new MyFragmentPresenter();
    }


    @OnClick({R.id.btn_login, R.id.lin_my_above_us, R.id.ll_push, R.id.linear_my_advice, R.id.linear_my_banben, R.id.txt_loginout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both branches reach LoginActivity: a logged-in user through Navigator, others
                // through LoginActivity.start.
                if (AppUtils.whetherLog()) {
                    Navigator.newIntent(getActivity()).to(LoginActivity.class).launch();
                } else {
                    LoginActivity.start(getActivity());
                }
                break;

            case R.id.lin_my_above_us:
                if (AppUtils.whetherLog()) {
                    Navigator.newIntent(getActivity()).to(CollectionActivity.class).launch();
                } else {
                    LoginActivity.start(getActivity());
                }
                // The click is counted after the branch, so it is logged whether or not the user
                // was sent to login.
                CountUtils.event(CountUtils.yswd, CountUtils.click_yswd_sc);
                break;

            case R.id.ll_push:
                if (AppUtils.whetherLog()) {
                    Navigator.newIntent(getActivity()).to(PushActivity.class).launch();
                } else {
                    LoginActivity.start(getActivity());
                }
                CountUtils.event(CountUtils.yswd, CountUtils.click_yswd_xxzx);
                break;

            case R.id.linear_my_advice:
                if (AppUtils.whetherLog()) {
                    Navigator.newIntent(getActivity()).to(AdviceActivity.class).launch();
                } else {
                    LoginActivity.start(getActivity());
                }
                CountUtils.event(CountUtils.yswd, CountUtils.click_yswd_yjfk);
                break;

            // This row opens SettingActivity with no login check.
            case R.id.linear_my_banben:
                Navigator.newIntent(getActivity()).to(SettingActivity.class).launch();
                CountUtils.event(CountUtils.yswd, CountUtils.click_yswd_bbgl);
                break;

            case R.id.txt_loginout:
                ((MyFragmentPresenter) getPresenter()).loadLogout();
                break;
        }
    }

    /**
     * Clears the push alias and the stored alias flag before dropping the user. It then redraws
     * this page and posts UserChangedEvent so other subscribers update too.
     */
    public void onLogout(BaseModel baseModel) {
        // The second argument is the JPush sequence number for this alias request.
        JPushInterface.deleteAlias(getContext(), 1000);
        DataHelper.putBooleanSF(context, AppConstants.ALIAS_STATE_KEY, false);
        ((MRApplication) MRApplication.getContext()).setUser(null);
        // Runs after setUser(null) so the redraw reads the cleared user.
        refreshUserInfo();
        RxBus.getDefault().post(new UserChangedEvent());
    }

    public static MyFragment newInstance(String title) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        // The title goes under HomeFragment.KEY_TITLE, the key setUserVisibleHint reads back.
        args.putString(HomeFragment.KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The arguments must hold a title, since equals is called on it. Only the tab titled 我的
        // sets pageType 1, logs a page start on show and logs a page end on hide.
        String title = getArguments().getString(HomeFragment.KEY_TITLE);
       if (isVisibleToUser) {
            if (title.equals("我的")) {
                MainActivity.pageType = 1;
                CountUtils.onPageStart(CountUtils.sr_ym_yswd);
            }

        }
       else { //isVisibleToUser == FALSE
            if (title.equals("我的")) {
                CountUtils.onPageEnd(CountUtils.sr_ym_yswd);
            }
        }
    }
}
