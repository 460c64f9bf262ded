package com.alvivik.anticollision.exception;

import com.alvivik.anticollision.log.AppLog;

/**
 * @Description: 全局异常捕获
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This is captured at construction, so create the handler before installing it as the default.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public GlobalExceptionHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only if logging itself throws. The previous handler is
        // called either way, so the process ends as it would without this handler.
        if(!handleException(e)){
            AppLog.e(e.getMessage());
        }
        if(defaultHandler != null){
            defaultHandler.uncaughtException(t, e);
        }

    }

    private boolean handleException(final Throwable ex){
        try {
            ex.printStackTrace();
            AppLog.e("UncaughtException", ex);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
