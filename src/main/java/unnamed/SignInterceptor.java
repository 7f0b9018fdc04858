package unnamed;

import android.text.TextUtils;

import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.NetUtils;
import com.prilevex.shurong.kit.utils.GsonUtils;
import com.prilevex.shurong.kit.utils.SHAUtil;
import com.prilevex.shurong.model.User;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignInterceptor implements bgq {

    List<String> apiConfigs = Arrays.asList(MRApplication.getInstance().getResources().getStringArray(R.array.apiConfig));
    String appId = MRApplication.getInstance().getString(R.string.sr_app_id);
    String appTime = MRApplication.getInstance().getString(R.string.sr_app_time);
    String appVersion = MRApplication.getInstance().getString(R.string.sr_app_version);
    String networkType = MRApplication.getInstance().getString(R.string.sr_app_network_type);
    String userName = MRApplication.getInstance().getString(R.string.sr_app_user_name);
    String userToken = MRApplication.getInstance().getString(R.string.sr_app_user_token);
    String sign = MRApplication.getInstance().getString(R.string.sr_app_sign);
    String channel = MRApplication.getInstance().getString(R.string.sr_app_channel);
    String deviceType = MRApplication.getInstance().getString(R.string.sr_app_deviceType);

    @Override
    public bgy a(bgq.a chain) throws IOException {
        bgw request = chain.a();

        bgw.a requestBuilder = request.f();

        bgo.a headers = request.c().c();

        long currentTime = System.currentTimeMillis();
        String requestId = NetUtils.getRequestId(String.valueOf(currentTime));
        User user = MRApplication.getInstance().getUser();

        headers.a(appId, requestId);
        headers.a(appTime, currentTime + "");
        headers.a(appVersion, (DeviceUtils.getVersionCode(MRApplication.getInstance()))
                + "");
        headers.a(networkType, DeviceUtils.getNetworkType(MRApplication.getInstance()));
        headers.a(userName, user.getLoginName()); //登录的pin
        headers.a(userToken, user.getToken());
        headers.a(channel, AnalyticsConfig.getChannel(MRApplication.getInstance())); //渠道
        headers.a(deviceType, DeviceUtils.getDeviceType()); //android / iphone


        String signBase = buildSignBase(DeviceUtils.getVersionCode(MRApplication.getInstance()) + "", DeviceUtils.getNetworkType
                (MRApplication.getInstance()), currentTime + "", user.getLoginName());

        if (apiConfigs != null && apiConfigs.size() > 0) {
            String encodedPath = request.a().l(); //url

            if (!apiConfigs.contains(encodedPath)) {
                signBase += user.getToken();
            }
        } else {
            signBase += user.getToken();
        }

        String s = bodyToString(request.d());   //http body

        if (!TextUtils.isEmpty(s)) {

            Map requestBody = GsonUtils.fromJson(s, Map.class);
            if (requestBody != null && requestBody.size() > 0) {
                Collections.synchronizedMap(requestBody);
                List keyList = new ArrayList();
                keyList.addAll(requestBody.keySet());
                if (keyList.size() > 0) {
                    Collections.sort(keyList);

                    StringBuilder str = new StringBuilder();
                    for (Object key : keyList) {
                        Object value = requestBody.get(key);
                        str.append("&" + key + "=").append(value);
                    }
                    signBase += str.toString();
                }
            }
        }

        try {
            String targetString = new String(signBase.getBytes("UTF-8"), "UTF-8");
            String digestStr = SHAUtil.getDigestStr(targetString);
            headers.a(sign, digestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        headers.a("User-Agent", user.getLoginName());
        headers.a("deviceId", DeviceUtils.getDeviceId(MRApplication.getInstance()));
        requestBuilder.a(headers.a());

        bgw request1 = requestBuilder.d();

        return chain.a(request1);
    }

    public String buildSignBase(String versionCode, String networkType, String time, String pin) {
        StringBuilder param = new StringBuilder();
        param.append(this.networkType + "=").append(networkType).
                append("&" + this.userName + "=").append(pin).
                append("&" + this.appTime + "=").append(time).
                append("&" + this.appVersion + "=").append(versionCode);

        return param.toString();
    }

    // Reads the request body as text; returns an empty string when there is no body
    private static String bodyToString(bgx body) {
        String result = "did not work";
        try {

            bjl buffer = new bjl();
            buffer.y();
            if (body != null) {
                body.a(buffer);
                result = buffer.t();
            } else {
                return "";
            }
        } catch (IOException e) {
        }
        return result;
    }

}
