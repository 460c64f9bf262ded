/*
 * Generic response wrapper with a success string, a message, an int code and a payload obj of type
 * T. BaseActivity compares code with the invalid-token constant.
 */
package com.alvivik.anticollision.net.framework;

public class BaseResult<T> {

    private String success;

    private String message;

    private int code;

    private T obj;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getObj() {
        return obj;
    }
}
