/*
 * Sends analytics records to the count service: page entry and exit go to the accessRecords
 * endpoint, and action points go to pointAdd. Each record combines device, channel and
 * current-user details with extras from the caller. Every sender builds an outer map, serializes a
 * nested info map to JSON, URL-encodes it as UTF-8 and stores that string as one field, then
 * serializes the outer map as the request body. All three senders share the static Gson instance
 * and send without waiting; the reply is ignored apart from debug logging in event. The string
 * constants are the module, page and action codes callers pass as pointCode or eventId.
 */
package com.prilevex.shurong.kit.count;

import android.util.Log;

import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.User;
import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ApiSubscriber;

/**
 * 作用:数据统计
 */

public class CountUtils {

    /**
     * 模块code:
     * mk      模块
     * zxxq    资讯详情
     */

    public static final String mk = "mk";
    /**
     * The server receives the stored value, dcjq, not the field name qz.
     */
    public static final String zxxq = "zxxq";
    public static final String qz = "dcjq";

    /**
     * 大模块code
     */
    public static final String zcdl = "zcdl";
    public static final String yswd = "yswd";
    public static final String ugc = "ugc";


    /**
     * 页面:
     * sr_ym_zcdl       注册登录页
     * sr_ym_yswd       意识问答
     * sr_ym_ugc        用户发帖(ugc)列表
     * sr_ym_ugcxq      用户发帖(ugc)详情
     * sr_ym_mk         模块首页
     * sr_ym_wyfb       我要发布
     * sr_ym_zxxq       资讯详情
     */
    public static final String sr_ym_zcdl = "sr_ym_zcdl";
    public static final String sr_ym_yswd = "sr_ym_yswd";
    public static final String sr_ym_ugc = "sr_ym_ugc";
    public static final String sr_ym_ugcxq = "sr_ym_ugcxq";
    public static final String sr_ym_mk = "sr_ym_mk";
    public static final String sr_ym_wyfb = "sr_ym_wyfb";
    public static final String sr_ym_zxxq = "sr_ym_zxxq";


    /**
     * 动作点code：  动作_模块_名字
     */
    /**
     * 1.注册登录页
     */
    public static final String click_zcdl_yzm = "click_zcdl_yzm";            //  获取验证码
    public static final String input_zcdl_sjh = "input_zcdl_sjh";            //  输入手机号
    public static final String input_zcdl_yzm = "input_zcdl_yzm";            //  输入验证码
    public static final String submit_zcdl_zcdl = "submit_zcdl_zcdl";        //  注册登录

    /**
     * 2.意识问答
     */
    public static final String click_yswd_bbgl = "click_yswd_bbgl";             //  版本更新
    public static final String  click_yswd_sc = "click_yswd_sc";               //  上传
    public static final String  click_yswd_yjfk = "click_yswd_yjfk";           //  意见反馈
    public static final String click_yswd_xxzx = "click_yswd_xxzx";            //  消息中心
    public static final String click_yswd_tcdl = "click_yswd_tcdl";            //  退出登录

    public static final String click_mk_xt = "click_mk_xt";
    public static final String click_mk_db = "click_mk_db";
    public static final String click_mk_ic = "click_mk_ic";
    public static final String click_mk_st = "click_mk_st";
    public static final String click_mk_sp = "click_mk_sp";            //  视频
    public static final String click_mk_tw = "click_mk_tw";            //  推文
    public static final String click_mk_dt = "click_mk_dt";
    public static final String click_mk_pmd = "click_mk_pmd";
    public static final String click_mk_fdic = "click_mk_fdic";

    public static final String click_ugc_pl= "click_ugc_dz";            //  点赞


    public static final String click_ugc_fb= "click_ugc_fb";            //  发帖

    public static final String click_ugc_dz= "click_ugc_dz";            //  点赞

    /*  用户发帖(ugc)详情：回帖点赞、提交评论 */
    public static final String click_ugcxq_dz= "click_ugcxq_dz";
    public static final String submit_ugcxq_pl= "submit_ugcxq_pl";

    public static final String submit_wyfb_tj = "submit_wyfb_tj";        //  我要发布：提交

    /**
     * 资讯详情：分享
     */
    public static final String click_zxxq_fx= "click_zxxq_fx";
    public static final String click_zxxq_fxqd= "click_zxxq_fxqd";


    /**
     * Shared by every sender to serialize both the nested info map and the outer request body.
     */
    public static Gson gson = new Gson();

    /**
     * 记录进入页面，appInfos 为额外参数
     */
    public static void onPageStart(String pointCode, Map<String,String> appInfos) {
        // The outer map becomes the request body; accessCode is fixed at 1001 for every page
        // record.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessCode","1001");
        // Defaults describing app, device and user; they are nested inside params as one encoded
        // string, not as a JSON object.
        Map<String,String> appInfo = new HashMap<>();
        appInfo.put("appSource","sr");
        appInfo.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(MRApplication.getInstance())));
        appInfo.put("channel", AnalyticsConfig.getChannel(MRApplication.getInstance()));
        appInfo.put("netType", DeviceUtils.getNetworkType(MRApplication.getInstance()));
        // Read separately from intoTime below, so the two timestamps in one record can differ by a
        // few milliseconds.
        appInfo.put("time", String.valueOf(System.currentTimeMillis()));
        // The user is dereferenced without a null check, so a current user must exist before any
        // page record is sent.
        User user = MRApplication.getInstance().getCurrentUser();
        appInfo.put("userId", user.getUserId()+"");
        appInfo.put("userName", user.getLoginName());
        appInfo.put("deviceId", DeviceUtils.getDeviceId(MRApplication.getInstance()));
        appInfo.put("deviceType", DeviceUtils.getDeviceType());
        appInfo.put("systemVersion", DeviceUtils.getDeviceVersion());
        // Caller extras are applied last and overwrite same-named defaults, e.g. an extra with key
        // netType replaces the detected network type; a null map would throw NullPointerException
        // here.
        appInfo.putAll(appInfos);
        String encode = null;
        try {
            // URL-encoding wraps the JSON, e.g. {"appSource":"sr"} becomes
            // %7B%22appSource%22%3A%22sr%22%7D, so the field holds percent-encoded text rather
            // than raw JSON.
            encode = URLEncoder.encode(gson.toJson(appInfo), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the plain JSON goes into the same field instead.
            encode = gson.toJson(appInfo);
        }
        params.put("appInfo",encode);
        // The only key that differs from onPageEnd, which sends outTime instead; both records go
        // to the same endpoint.
        params.put("intoTime", String.valueOf(System.currentTimeMillis()));
        // The mobile field carries the user id, while the login name goes into appInfo as
        // userName.
        params.put("mobile", String.valueOf(user.getUserId()));
        params.put("pointCode", pointCode);
        // Nothing waits on the response and both callbacks are empty, so a failed send leaves no
        // trace.
        ApiClient.getCountService()
                .accessRecords(gson.toJson(params))
                .compose(RxUtils.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {

                    }

                    @Override
                    protected void onFail(ApiException e) {

                    }
                });
    }

    //   记录进入页面，不带额外参数
    public static void onPageStart(String pointCode) {
        // An empty map leaves every default in appInfo unchanged.
        onPageStart(pointCode,new HashMap<String, String>());
    }

    /**
     * 记录离开页面，appInfos 为额外参数
     */
    public static void onPageEnd(String pointCode, Map<String,String> appInfos) {
        // Builds the same body as onPageStart, with outTime in place of intoTime to mark leaving
        // the page.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessCode","1001");
        Map<String,String> appInfo = new HashMap<>();
        appInfo.put("appSource","sr");
        appInfo.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(MRApplication.getInstance())));
        appInfo.put("channel", AnalyticsConfig.getChannel(MRApplication.getInstance()));
        appInfo.put("netType", DeviceUtils.getNetworkType(MRApplication.getInstance()));
        appInfo.put("time", String.valueOf(System.currentTimeMillis()));
        User user = MRApplication.getInstance().getCurrentUser();
        appInfo.put("userId", user.getUserId()+"");
        appInfo.put("userName", user.getLoginName());
        appInfo.put("deviceId", DeviceUtils.getDeviceId(MRApplication.getInstance()));
        appInfo.put("deviceType", DeviceUtils.getDeviceType());
        appInfo.put("systemVersion", DeviceUtils.getDeviceVersion());
        // Caller extras overwrite same-named defaults; a null map would throw NullPointerException
        // here.
        appInfo.putAll(appInfos);
        String encode = null;
        try {
            encode = URLEncoder.encode(gson.toJson(appInfo), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encode = gson.toJson(appInfo);
        }
        params.put("appInfo",encode);
        params.put("outTime", String.valueOf(System.currentTimeMillis()));
        params.put("mobile", String.valueOf(user.getUserId()));
        params.put("pointCode", pointCode);
        // As with page entry, the result is ignored.
        ApiClient.getCountService()
                .accessRecords(gson.toJson(params))
                .compose(RxUtils.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {

                    }

                    @Override
                    protected void onFail(ApiException e) {

                    }
                });

    }

    //  记录离开页面，不带额外参数
    public static void onPageEnd(String pointCode) {
        // Passes an empty map so only the default appInfo fields are sent.
        onPageEnd(pointCode,new HashMap<String, String>());
    }

    /**
     * 记录动作点
     *
     * @param eventId     动作点code
     * @param eventNumber 子code
     * @param eventLabels 额外参数
     */
    public static void event(String eventId, String eventNumber, Map<String,String> eventLabels) {
        // Action points use different key names from page records (channelCode, fromApp,
        // versionNumber, osType, applyTime), with the info map nested under pointInfo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pointCode", eventId);
        // The sub-code is passed through unchanged next to the action code.
        params.put("pointSubCode", eventNumber);
        Map<String,String> pointInfo = new HashMap<>();
        pointInfo.put("channelCode", AnalyticsConfig.getChannel(MRApplication.getInstance()));
        pointInfo.put("fromApp","sr");
        pointInfo.put("versionNumber", String.valueOf(DeviceUtils.getVersionCode(MRApplication.getInstance())));
        pointInfo.put("deviceId", DeviceUtils.getDeviceId(MRApplication.getInstance()));
        pointInfo.put("deviceType", DeviceUtils.getDeviceType());
        pointInfo.put("osType", DeviceUtils.getDeviceVersion());
        pointInfo.put("applyTime", String.valueOf(System.currentTimeMillis()));
        User user = MRApplication.getInstance().getCurrentUser();
        // Here the login name fills mobileNumber, unlike the page records, which put the user id
        // under mobile.
        pointInfo.put("mobileNumber", user.getLoginName());
        pointInfo.put("userId", user.getUserId()+"");
        // Labels override same-named defaults, e.g. a label applyTime replaces the timestamp; a
        // null map would throw NullPointerException.
        pointInfo.putAll(eventLabels);
        String encode = null;
        try {
            // Encoded the same way as appInfo in the page records, with the same plain-JSON
            // fallback.
            encode = URLEncoder.encode(gson.toJson(pointInfo), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encode = gson.toJson(pointInfo);
        }
        params.put("pointInfo",encode);
        // Goes to the pointAdd endpoint instead of accessRecords.
        ApiClient.getCountService()
                .pointAdd(gson.toJson(params))
                .compose(RxUtils.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only debug log lines mark success or failure; the response body is not
                        // read.
                        Log.d("xixi", "onNext: ");
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        Log.d("xixi", "onFail: ");
                    }
                });


    }

    //   记录动作点，不带额外参数
    public static void event(String eventId, String eventNumber) {
        // Passes an empty map so only the default pointInfo fields are sent.
        event(eventId,eventNumber,new HashMap<String, String>());
    }

}
