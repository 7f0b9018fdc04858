package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建并缓存Retrofit：每个 baseUrl 一个实例，共用一个带签名拦截器（SignInterceptor）的 OkHttpClient。
 */
public class RetrofitBuilder {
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
        String key = baseUrl + (useRx ? "#rx" : "");
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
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
}
