/*
 * Picks server addresses from the build_type string resource and hands out the single Retrofit
 * services built on them. Each URL lookup maps "debug", "preview" and "release" to one of the
 * constants. The API and count addresses then pass through applyServer, which may redirect them to
 * the host named by the shurong.server system property. The services are built once, on first
 * request, so the build type and the property are read at that moment and never again for that
 * service.
 */
package unnamed;

import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.kit.count.CountApi;

import okhttp3.HttpUrl;

public class ApiClient {

    public  static final String tapiBaseUrl = "http://tapi.service.example/";
    public  static final String tapiUrl = "http://tapi.service.example/";
    public  static final String tpvuvUrl = "http://tpvuv.service.example/";
    public  static final String gapiUrl = "http://gapi.service.example/";
    public  static final String pfileUrl = "http://pfile.files.example/";
    public  static final String gpvuvUrl = "http://gpvuv.service.example/";
    public  static final String papiUrl = "http://papi.service.example/";
    public  static final String pfileCdnUrl = "http://pfile.files.example/";
    public  static final String ppvuvUrl = "http://ppvuv.service.example/";
    /**
     * Any other build type leaves the address empty, and applyServer hands it back unchanged,
     * since an empty string does not parse as an HttpUrl.
     */
    public static String getBaseUrl() {
        String apiUrl = "";
        String buildType = MRApplication.getContext().getString(R.string.build_type);
        if ("debug".equals(buildType)) {
            apiUrl = tapiUrl;
        } else if ("preview".equals(buildType)) {
            apiUrl = gapiUrl;
        } else if ("release".equals(buildType)) {
            // Only the release branch touches AppConstants.isDebug, so calling this method also
            // switches that global flag off.
            AppConstants.isDebug = false;
            apiUrl = papiUrl;
        }
        return applyServer(apiUrl);
    }
    /**
     * Unlike the other two lookups, this result skips applyServer, so the system property never
     * redirects image addresses.
     */
    public static String getImageUrl(){
        String pfileUrls = "";
        String buildType = MRApplication.getContext().getString(R.string.build_type);
        if ("debug".equals(buildType)) {
            pfileUrls = tapiUrl;
        } else if ("preview".equals(buildType)) {
            pfileUrls = pfileUrl;
        } else if ("release".equals(buildType)) {
            pfileUrls = pfileCdnUrl;
        }
        return pfileUrls;
    }
    public static String getCountUrl(){
        String countUrl = "";
        String buildType = MRApplication.getContext().getString(R.string.build_type);
        if ("debug".equals(buildType)) {
            countUrl = tpvuvUrl;
        } else if ("preview".equals(buildType)) {
            countUrl = gpvuvUrl;
        } else if ("release".equals(buildType)) {
            countUrl = ppvuvUrl;
        }
        return applyServer(countUrl);

    }
    private static ApiService apiService;
    /**
     * Both lazy getters lock on ApiClient.class and check again inside the lock, so concurrent
     * first calls create only one service; a later change to the property or build type is not
     * picked up.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    apiService = RetrofitBuilder.getInstance().getRetrofit(getBaseUrl(), true).create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    private static CountApi countService;
    public static CountApi getCountService() {
        if (countService == null) {
            synchronized (ApiClient.class) {
                if (countService == null) {
                    countService = RetrofitBuilder.getInstance().getRetrofit(getCountUrl(), true).create(CountApi.class);

                }
            }
        }
        return countService;
    }

    private static final String SERVER_PROPERTY = "shurong.server";

    /**
     * 服务器设置：若 Java 系统属性 shurong.server 已设置（如 http://127.0.0.1:18080/），
     * 地址的 scheme、host、port 换成它的，路径保留；上面写的地址不变。未设置时原样返回
     */
    private static String applyServer(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return baseUrl;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        HttpUrl base = HttpUrl.parse(baseUrl);
        // If either address fails to parse, the property is ignored and the original string is
        // returned.
        if (target == null || base == null) {
            return baseUrl;
        }
        return base.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }
}
