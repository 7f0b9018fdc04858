/*
 * Turns a jump JSON string into an activity start. jumpNative reads the page id and param, picks
 * the target activity, adds flags and extras, and starts it. For the main page it also posts a
 * TabSwitchEvent on RxBus, whose index getTabIndex derives from param. Malformed JSON or an
 * unknown page id starts nothing.
 */
package com.prilevex.shurong.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.rxbus.RxBus;
import com.prilevex.shurong.entity.H5Bean;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.mvp.my.ui.AboveUsActivity;
import com.prilevex.shurong.mvp.my.ui.AdviceActivity;
import com.prilevex.shurong.mvp.my.ui.CollectionActivity;
import com.prilevex.shurong.mvp.my.ui.PushActivity;
import com.prilevex.shurong.mvp.my.ui.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TabSwitchEvent;
import unnamed.JumpHandler;

/**
 * 作用:按跳转 JSON {"jump": 页面 id, "param": 参数} 打开原生页面（H5、推送、模块点击共用）
 */
public class JumpUtils {

    private static JumpUtils instance;

    public static JumpUtils getInstance() {
        if (instance == null) {
            instance = new JumpUtils();
        }
        return instance;
    }

    /**
     * @param title 网页标题（SR_H5Page），可为 null
     */
    public void jumpNative(Context context, String json, String title) {
        // optString gives "" for missing keys, so JSON without jump reaches the default branch and
        // returns.
        try {
            JSONObject jumpJson = new JSONObject(json);
            String jump = jumpJson.optString("jump");
            String param = jumpJson.optString("param");
            Intent intent;
            switch (jump) {
                case JumpHandler.LOGIN_PAGE:
                    intent = new Intent(context, LoginActivity.class);
                    break;
                case JumpHandler.FEEDBACK_PAGE:
                    intent = new Intent(context, AdviceActivity.class);
                    break;
                case JumpHandler.VERSION_MANAGEMENT_PAGE:
                    intent = new Intent(context, AboveUsActivity.class);
                    break;
                case JumpHandler.COLLECTION_PAGE:
                    intent = new Intent(context, CollectionActivity.class);
                    break;
                case JumpHandler.MESSAGE_CENTER_PAGE:
                    intent = new Intent(context, PushActivity.class);
                    break;
                case JumpHandler.SETTING_PAGE:
                    intent = new Intent(context, SettingActivity.class);
                    break;
                case JumpHandler.H5_PAGE: {
                    // param 为 {"url": ...}，也可直接是网址
                    H5Bean bean = GsonUtils.fromJson(param, H5Bean.class);
                    intent = new Intent(context, FindWebActivity.class);
                    // When param is a plain address, Gson cannot read it as an object and returns
                    // null, so the raw param is used as the url.
                    intent.putExtra(FindWebActivity.EXTRA_URL, bean != null ? bean.url : param);
                    intent.putExtra(FindWebActivity.EXTRA_TITLE, title);
                    break;
                }
                case JumpHandler.MAIN_PAGE:
                    // 回到已有的首页，再切到 param 指定的 Tab
                    intent = new Intent(context, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing
                    // MainActivity and reuses that instance instead of creating a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    break;
                default:
                    return;
            }
            // Needed when context is not an Activity, such as an application or service context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (JumpHandler.MAIN_PAGE.equals(jump)) {
                // The tab index travels in an RxBus event, not as an intent extra.
                RxBus.getDefault().post(new TabSwitchEvent(getTabIndex(param)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * param 为 Tab 下标（如 "1"）或 {"index": 1}，缺省为 0
     */
    private int getTabIndex(String param) {
        // Worked cases: "2" gives 2; {"index":3} fails parseInt and gives 3; "" fails both parses
        // and gives 0; an object without index gives 0 through optInt.
        try {
            return Integer.parseInt(param.trim());
        } catch (NumberFormatException e) {
            try {
                return new JSONObject(param).optInt("index");
            } catch (JSONException e1) {
                return 0;
            }
        }
    }
}
