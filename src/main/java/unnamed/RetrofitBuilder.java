package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建并缓存Retrofit：每个 baseUrl 一个实例，共用一个带签名拦截器（SignInterceptor）的 OkHttpClient。
 * <p>
 * 服务器设置：若 Java 系统属性 {@code shurong.server} 已设置（如 {@code http://127.0.0.1:18080/}），
 * 每个 baseUrl 的 scheme、host、port 都换成它的，路径保留；ApiClient 里写的地址不变。
 * 未设置时按 baseUrl 原样请求。
 */
public class RetrofitBuilder {
    private static final String SERVER_PROPERTY = "shurong.server";

    private static RetrofitBuilder instance;

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient client;

    private RetrofitBuilder() {
    }

    public static RetrofitBuilder getInstance() {
        if (instance == null) {
            synchronized (RetrofitBuilder.class) {
                if (instance == null) {
                    instance = new RetrofitBuilder();
                }
            }
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String url = applyServer(baseUrl);
        String key = url + (useRx ? "#rx" : "");
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient())
                    // String 请求体按原样（JSON文本）发送，其余类型用 Gson
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new SignInterceptor())
                    .connectTimeout(AppConstants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(AppConstants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(AppConstants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 按系统属性 shurong.server 替换 baseUrl 的 scheme/host/port（保留路径）
     */
    private static String applyServer(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return baseUrl;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        HttpUrl base = HttpUrl.parse(baseUrl);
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
