// Stand-in for UMeng share SDK's PlatformConfig (com.umeng.socialize is not served on Maven
// Central): takes the platform keys the app registers; the stand-in sends nothing, so it keeps none.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
