/*
 * Builds Retrofit instances for any base URL on one shared OkHttpClient that adds the signing
 * interceptor and the configured timeouts; the optional RxJava adapter lets service methods return
 * Observables.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建Retrofit：共用一个带签名拦截器（SignInterceptor）的 OkHttpClient；建好的服务由 ApiClient 缓存。
 */
public class RetrofitBuilder {
    private static final RetrofitBuilder instance = new RetrofitBuilder();

    /**
     * Built once with the singleton, so every Retrofit shares its connection pool, interceptor and
     * timeouts, all given in seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .connectTimeout(AppConstants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(AppConstants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(AppConstants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .build();

    private RetrofitBuilder() {
    }

    public static RetrofitBuilder getInstance() {
        return instance;
    }

    public Retrofit getRetrofit(String baseUrl, boolean useRx) {
        // Each call builds a new Retrofit; converter order matters because Retrofit uses the first
        // factory that can handle a type, so Scalars takes strings and primitives before Gson sees
        // them.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // String 请求体按原样（JSON文本）发送，其余类型用 Gson
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        if (useRx) {
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        }
        return builder.build();
    }
}
