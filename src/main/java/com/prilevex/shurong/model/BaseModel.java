/*
 * Wraps a payload of type T with a code and message; success and the error message both depend
 * only on whether the code is exactly 200.
 */
package com.prilevex.shurong.model;

public class BaseModel<T> implements IModel{

    private boolean success;
    private int code;
    private T data;
    private String message;

    public boolean isSuccess() { return code == 200; }

    @Override
    public int checkCode() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        // Code 200 gives null; any other code, e.g. 404, gives the stored message.
        if (code == 200) return null;
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
