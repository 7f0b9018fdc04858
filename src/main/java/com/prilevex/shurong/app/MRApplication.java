/*
 * Application singleton that sets up the app-wide SDKs once per process and owns the logged-in
 * User. onCreate publishes the instance first and then restores the user from the private "user"
 * preferences as JSON. setUser keeps the in-memory field and that stored copy in step, and
 * getCurrentUser returns a placeholder when nobody is logged in.
 */
package com.prilevex.shurong.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.kit.utils.GsonUtils;
import com.prilevex.shurong.model.User;

import cn.jpush.android.api.JPushInterface;
import unnamed.ActivityLifecycleListener;
import unnamed.AppConstants;
import unnamed.AppManager;
import unnamed.ShareHelper;

/**
 * 应用入口：初始化各 SDK，持有当前登录用户
 */
public class MRApplication extends Application {

    /**
     * Set only in onCreate, so getInstance and getContext return null if they are called before
     * the Application is created.
     */
    private static MRApplication instance;

    /**
     * 当前登录用户，未登录为 null
     */
    private User user;

    public static MRApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK init, so code run from those inits can already reach
        // getInstance.
        instance = this;
        AppUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener(AppManager.getInstance(this)));
        ShareHelper.initSdk(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        // 恢复上次登录保存的用户
        user = GsonUtils.fromJson(getUserPreferences().getString(AppConstants.LOGIN_KEY, null), User.class);
    }

    /**
     * 当前用户。未登录（或已退出）时返回空用户，不为 null；请求头不接受 null，所以登录名与 token 为 ""。
     * 不能叫 getUser()：Context 已有 UserHandle getUser()（android-all 中可见），返回类型冲突。
     */
    public User getCurrentUser() {
        // A new placeholder is built on every call, so changes made to it are never stored and
        // never seen by later calls.
        if (user == null) {
            User empty = new User();
            empty.loginName = "";
            empty.token = "";
            return empty;
        }
        return user;
    }

    /**
     * 设置当前用户并保存（重启后恢复）；null 表示退出登录
     */
    public void setUser(User user) {
        this.user = user;
        // The in-memory field changes at once and apply() writes the preferences asynchronously; a
        // null user removes the key, so the next launch restores null.
        SharedPreferences.Editor editor = getUserPreferences().edit();
        if (user == null) {
            editor.remove(AppConstants.LOGIN_KEY);
        } else {
            editor.putString(AppConstants.LOGIN_KEY, new Gson().toJson(user));
        }
        editor.apply();
    }

    public void saveUser(User user) {
        setUser(user);
    }

    private SharedPreferences getUserPreferences() {
        return getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
