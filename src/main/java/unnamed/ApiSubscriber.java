/*
 * RxJava subscriber base for API calls that turns every error into an ApiException with a non-null
 * message before passing it to onFail. HTTP errors prefer the message from the JSON error body,
 * and parse, timeout, other IO and unknown failures get fixed codes. Subclasses implement onNext
 * and onFail.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 接口订阅者：任何错误都转成 ApiException（message 不为 null）后交给 onFail
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private static final int ERROR_PARSE = 1001;
    private static final int ERROR_NETWORK = 1002;
    private static final int ERROR_TIMEOUT = 1003;
    private static final int ERROR_UNKNOWN = 1000;

    /**
     * Nothing to do on completion; results arrive through onNext.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ApiException ex;
        if (e instanceof ApiException) {
            ex = (ApiException) e;
            // A message-less ApiException is rebuilt with the same code, so onFail can always show
            // getMessage().
            if (ex.getMessage() == null) {
                ex = new ApiException("请求失败", ex.getCode());
            }
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String message = serverMessage(httpException);
            // Without a server message the text carries the status, so a 500 gives the
            // network-error text followed by (500); the code is the HTTP status.
            ex = new ApiException(message != null ? message : "网络异常(" + httpException.code() + ")", httpException.code());
        } else if (e instanceof JsonParseException) {
            ex = new ApiException("数据解析异常", ERROR_PARSE);
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException("网络连接超时", ERROR_TIMEOUT);
        } else if (e instanceof IOException) {
            ex = new ApiException("网络异常", ERROR_NETWORK);
        } else {
            ex = new ApiException(e.getMessage() != null ? e.getMessage() : "未知错误", ERROR_UNKNOWN);
        }
        onFail(ex);
    }

    /**
     * 错误响应体中服务器给的 message（{"code":..,"message":".."}），没有时返回 null
     */
    private static String serverMessage(HttpException e) {
        try {
            ResponseBody body = e.response() != null ? e.response().errorBody() : null;
            if (body == null) {
                return null;
            }
            // string() consumes the body; a body that isn't a JSON object makes getAsJsonObject
            // throw, which the catch turns into null.
            JsonObject json = new JsonParser().parse(body.string()).getAsJsonObject();
            // A missing or JSON-null message falls through to null, so the caller's fallback text
            // is used.
            if (json.has("message") && !json.get("message").isJsonNull()) {
                return json.get("message").getAsString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    protected abstract void onFail(ApiException e);
}
