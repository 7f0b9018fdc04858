/*
 * Adds identification and signature headers to each request this interceptor handles. Header names
 * come from string resources read once when the interceptor is built. Their values come from the
 * clock, the device, the current user and the analytics channel. The signature is a digest over
 * one string: the fixed fields from buildSignBase, then the user token unless the path is listed
 * in apiConfig, then the JSON body's keys in sorted order. The request then proceeds with its
 * original headers plus the new ones.
 */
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

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class SignInterceptor implements Interceptor {

    /**
     * These fields are read from the application instance at construction, so the interceptor must
     * be created after MRApplication exists. The strings serve as both header names and sign keys
     * below.
     */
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
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        Headers.Builder headers = request.headers().newBuilder();

        long currentTime = System.currentTimeMillis();
        // One timestamp feeds the request id, the time header and the signature, so all three
        // always agree.
        String requestId = NetUtils.getRequestId(String.valueOf(currentTime));
        User user = MRApplication.getInstance().getCurrentUser();

        headers.add(appId, requestId);
        headers.add(appTime, currentTime + "");
        headers.add(appVersion, (DeviceUtils.getVersionCode(MRApplication.getInstance()))
                + "");
        headers.add(networkType, DeviceUtils.getNetworkType(MRApplication.getInstance()));
        headers.add(userName, user.getLoginName()); //登录的pin
        headers.add(userToken, user.getToken());
        headers.add(channel, AnalyticsConfig.getChannel(MRApplication.getInstance())); //渠道
        headers.add(deviceType, DeviceUtils.getDeviceType()); //android / iphone


        String signBase = buildSignBase(DeviceUtils.getVersionCode(MRApplication.getInstance()) + "", DeviceUtils.getNetworkType
                (MRApplication.getInstance()), currentTime + "", user.getLoginName());

        // With a non-empty apiConfig list, the token is signed only for paths not in the list;
        // with an empty list, it is always signed. Matching is on the exact encoded path.
        if (apiConfigs != null && apiConfigs.size() > 0) {
            String encodedPath = request.url().encodedPath(); //url

            if (!apiConfigs.contains(encodedPath)) {
                signBase += user.getToken();
            }
        } else {
            signBase += user.getToken();
        }

        String bodyText = bodyToString(request.body());   //http body

        if (!TextUtils.isEmpty(bodyText)) {

            // Body keys are sorted so the signature does not depend on JSON key order:
            // {"pageSize":"10","pageNum":"1"} appends "&pageNum=1&pageSize=10". Only a body that
            // parses to a non-empty Map adds anything.
            Map requestBody = GsonUtils.fromJson(bodyText, Map.class);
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

        // If digesting throws, the stack trace is printed and the request is sent without the sign
        // header.
        try {
            String targetString = new String(signBase.getBytes("UTF-8"), "UTF-8");
            String digestStr = SHAUtil.getDigestStr(targetString);
            headers.add(sign, digestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // add appends, so any User-Agent header already on the request stays and a second one is
        // added beside it.
        headers.add("User-Agent", user.getLoginName());
        headers.add("deviceId", DeviceUtils.getDeviceId(MRApplication.getInstance()));
        requestBuilder.headers(headers.build());

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Joins the fixed fields as name=value pairs, using the header names as keys, in the order
     * network type, user name, time, version. With names N, U, T and V this gives
     * N=wifi&U=pin&T=123&V=12.
     */
    public String buildSignBase(String versionCode, String networkType, String time, String pin) {
        StringBuilder param = new StringBuilder();
        param.append(this.networkType + "=").append(networkType).
                append("&" + this.userName + "=").append(pin).
                append("&" + this.appTime + "=").append(time).
                append("&" + this.appVersion + "=").append(versionCode);

        return param.toString();
    }

    // Reads the request body as text; returns an empty string when there is no body
    private static String bodyToString(RequestBody body) {
        String result = "did not work";
        try {

            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                result = buffer.readUtf8();
            } else {
                return "";
            }
        } catch (IOException e) {
        }
        return result;
    }

}
