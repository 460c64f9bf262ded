// Stand-in for the EZVIZ video SDK (com.videogo): a small working replacement of a video device SDK; only the members the app calls.
package com.videogo.exception;

public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
