/*
 * Reads JSON commands sent from a web page and carries them out natively. handleJump reads the
 * jump, param and callBack fields and switches on jump. Page names go to JumpUtils to open native
 * screens. Event names share content, return user and device info, dial a number, reload, go back
 * or log out, and often answer the page through the host's JavaScript entrance under the callBack
 * name. bindShareItem separately turns a toolbar ImageView into a share button. Both methods print
 * and swallow any exception, such as one from malformed JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.entity.H5ShareBean;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.NetUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.kit.utils.GsonUtils;
import com.prilevex.shurong.kit.utils.JumpUtils;
import com.prilevex.shurong.model.User;
import com.blankj.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * H5跳转到指定界面的处理器
 */

public class JumpHandler {
    public static final String LOGIN_PAGE = "SR_LoginPage";
    public static final String LOGOUT_PAGE = "SR_Logout";
    public static final String SETTING_PAGE = "SR_Setting";
    public static final String FEEDBACK_PAGE = "SR_Feedback";
    public static final String VERSION_MANAGEMENT_PAGE = "SR_VersionManagement";
    public static final String COLLECTION_PAGE = "SR_CollectionPage";
    public static final String MESSAGE_CENTER_PAGE = "SR_MessageCenter";
    public static final String H5_PAGE = "SR_H5Page";
    public static final String MAIN_PAGE = "SR_MainPage";

    public static final String EVENT_SHARE = "SR_Event_Share";
    public static final String EVENT_GET_USER_INFO = "SR_Get_UserInfo";
    public static final String EVENT_TEL = "SR_Event_Tel";
    public static final String EVENT_REFRESH = "SR_Event_Refresh";
    public static final String EVENT_BACK = "SR_Event_Back";

    /**
     * Created on first request. Every call shown arrives on the main thread through H5JsBridge's
     * handler.
     */
    private static JumpHandler instance;

    public static JumpHandler getInstance() {
        if (instance == null) {
            instance = new JumpHandler();
        }
        return instance;
    }

    public void bindShareItem(Context context, String json, H5Host host, ImageView imageView) {
        try {
            JSONObject obj = new JSONObject(json);
            // A missing itemType, or any value other than share, leaves the ImageView untouched.
            String itemType = obj.optString("itemType");
            if ("share".equals(itemType) && imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.ic_fengx);
                // Each call replaces the previous click listener, so configuring the item again
                // does not stack handlers.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs an analytics click tagged with the web view's current title, then
                        // calls the page's shareInformation JavaScript function. This listener
                        // does not open the share dialog itself.
                        Map<String, String> map = new HashMap<>();
                        map.put("pageTitle", host.getWebCreator().getWebView().getTitle());
                        CountUtils.event(CountUtils.zxxq, CountUtils.click_zxxq_fx, map);
                        host.getJsAccessEntrance().callJs("shareInformation");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleJump(final Context context, String json, final H5Host host) {
        try {
            JSONObject obj = new JSONObject(json);
            // An absent jump matches no case below, so the call does nothing.
            String jump = obj.optString("jump");
            String param = obj.optString("param");
            final String callBack = obj.optString("callBack");

            switch (jump) {
                case LOGIN_PAGE:
                case FEEDBACK_PAGE:
                case VERSION_MANAGEMENT_PAGE:
                case COLLECTION_PAGE:
                case MESSAGE_CENTER_PAGE:
                case H5_PAGE:
                case MAIN_PAGE:
                case SETTING_PAGE: {
                    //直接跳转native界面
                    JumpUtils.getInstance().jumpNative(context, json, null);
                    break;
                }
                case EVENT_SHARE: {
                    //分享
                    final H5ShareBean shareBean = GsonUtils.fromJson(param, H5ShareBean.class);
                    ShareContent shareContent = new ShareContent(shareBean.content, shareBean.imageUrl, shareBean.url, shareBean.title);
                    // The cast requires the context that came through H5JsBridge to be an
                    // Activity. Any other Context throws ClassCastException, which the catch below
                    // swallows, so no dialog appears.
                    ShareHelper shareHelper = new ShareHelper((Activity) context);
                    // Replaces ShareHelper's default listener that ignores everything, so platform
                    // outcomes are reported back to the page.
                    shareHelper.setShareListener(new UMShareListener() {

                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // Maps the SDK platform name to an analytics share type: wxsession
                            // becomes wxhy, qq becomes qqhy and wxtimeline becomes pyq. Any other
                            // platform is logged with a null shareType.
                            String shareType = null;
                            String platName = share_media.getName();
                            if (platName.equals("wxsession")) {
                                shareType = "wxhy";
                            } else if (platName.equals("qq")) {
                                shareType = "qqhy";
                            } else if (platName.equals("wxtimeline")) {
                                shareType = "pyq";
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("shareType", shareType);
                            map.put("shareUrl", shareBean.url); //从h5传过来的url
                            map.put("pageTitle", host.getWebCreator().getWebView().getTitle());
                            //开始分享埋点
                            CountUtils.event(shareBean.pointCode, shareBean.pointSubCode, map);
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // A completed share answers the page's callBack function with
                            // {"flag":true}. onCancel sends the same shape with false, and errors
                            // send nothing back.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("flag", true);
                            host.getJsAccessEntrance().quickCallJs(callBack, jsonObject.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            // Picks the app name for the install prompt. Platforms other than QQ
                            // and the two WeChat targets fall back to the generic label.
                            String managerName = "相关应用";
                            if (share_media == SHARE_MEDIA.QQ) {
                                managerName = "QQ";
                            } else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                managerName = "微信";
                            }
                            // Only errors whose message contains 2008 produce a toast. Every other
                            // failure ends without notifying the user or the page.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("2008")) {
                                ToastUtil.show(context, "尚未安装" + managerName + ",请先至应用市场下载。", Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("flag", false);
                            host.getJsAccessEntrance().quickCallJs(callBack, jsonObject.toString());
                        }

                    });
                    shareHelper.setShareContent(shareContent);
                    shareHelper.show();
                    break;
                }
                case EVENT_GET_USER_INFO: {
                    // Gathers the current user's token and id, the app version, the channel, the
                    // device id and type, the network type, a request id derived from the current
                    // time, and that time itself. It then pushes them to the page's
                    // getConfigFromApp function.
                    User user = MRApplication.getInstance().getCurrentUser();
                    String channel = AnalyticsConfig.getChannel(MRApplication.getInstance());
                    int versionCode = DeviceUtils.getVersionCode(MRApplication.getInstance());
                    String id = DeviceUtils.getDeviceId(MRApplication.getInstance());
                    String type = DeviceUtils.getDeviceType();
                    // One millisecond timestamp string feeds both the request id and the time
                    // field, so the two always agree.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("token", user.getToken());
                    jsonObject.addProperty("userId", user.getUserId());
                    jsonObject.addProperty("appVersion", versionCode);
                    jsonObject.addProperty("channel", channel);
                    jsonObject.addProperty("deviceId", id);
                    jsonObject.addProperty("deviceType", type);
                    jsonObject.addProperty("id", NetUtils.getRequestId(timeStamp));
                    jsonObject.addProperty("netType", DeviceUtils.getNetworkType(MRApplication.getInstance()));
                    jsonObject.addProperty("time", timeStamp);
                    jsonObject.addProperty("fromApp", "sr");

                    host.getJsAccessEntrance().quickCallJs("getConfigFromApp", jsonObject.toString());
                    break;
                }
                case EVENT_TEL: {
                    // param is itself a JSON string here. A param that is not JSON throws
                    // JSONException, which the outer catch swallows, and no dialer opens.
                    JSONObject telObj = new JSONObject(param);
                    String tel = telObj.optString("tel");
                    DeviceUtils.openDial(context, tel);
                    break;
                }

                case EVENT_REFRESH: {
                    host.getWebCreator().getWebView().reload();
                    break;
                }
                case EVENT_BACK: {
                    // When host.back() returns false, the Activity is finished if the context is
                    // one, and a JsCallbackEvent carrying callBack is posted on the default RxBus.
                    // A true result ends the event there.
                    if (!host.back()) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        RxBus.getDefault().post(new JsCallbackEvent(callBack));
                    }
                    break;
                }
                case LOGOUT_PAGE: {
                    // Logout removes the push alias, stores in shared preferences that no alias is
                    // set, drops the application's current user and replies "1" to the page's
                    // callBack. As the last case it needs no break.
                    JPushInterface.deleteAlias(context, 1000);
                    DataHelper.putBooleanSF(context, AppConstants.ALIAS_STATE_KEY, false);
                    ((MRApplication) MRApplication.getContext()).setUser(null);
                    host.getJsAccessEntrance().quickCallJs(callBack, "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
