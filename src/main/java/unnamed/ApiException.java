/*
 * Unchecked exception pairing a user-facing message with an integer error code; ApiSubscriber
 * hands every request failure to onFail as one of these.
 */
package unnamed;

/**
 * 接口请求失败：message 是给用户看的提示，code 是错误类型（ResponseMapper：7=403，2=其它业务失败；
 * ApiSubscriber：HTTP状态码或 ApiSubscriber 中的网络/解析错误码）
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
