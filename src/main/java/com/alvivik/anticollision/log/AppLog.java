/*
 * Static logging front end over android.util.Log and System.out that drops any message whose level
 * is above mDebuggable, plus helpers that append lines to files through FileUtil under a shared
 * lock. The checks use >=. A warning (LEVEL_WARN, 4) prints only when mDebuggable is 4 or more, so
 * LEVEL_OFF (0) silences everything and LEVEL_ALL (7), the value taken from Constants, lets
 * everything through.
 */
package com.alvivik.anticollision.log;

import android.os.Environment;
import android.util.Log;

import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.util.FileUtil;

/**
 * @Description: 日志打印
 */
public class AppLog {
    /**
     * Set once at class initialization from Constants.DEBUGLEVEL, and it gates every console
     * method below.
     */
    private static int mDebuggable = Constants.DEBUGLEVEL;

    private static String mTag = Constants.TAG;

    /**
     * Serializes file writes among threads of this process, so lines from concurrent log2File
     * calls do not interleave.
     */
    private static final Object mLogLock = new Object();

    /**
     * logging levels
     */
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;
    public static final int LEVEL_SYSTEM = 6;
    public static final int LEVEL_ALL = 7;

    public static void v(String s) {
        if (mDebuggable >= LEVEL_VERBOSE)
            Log.v(mTag, s);
    }

    public static void d(String s) {
        if (mDebuggable >= LEVEL_DEBUG)
            Log.d(mTag, s);
    }

    /**
     * @param t  tag
     * @param s  info
     */
    public static void d(String t, String s) {
        if (mDebuggable >= LEVEL_DEBUG) {
            // The two-argument d and e skip a null message. The single-argument forms pass the
            // message straight to Log.
            if (s != null) {
                Log.d(t, s);
            }
        }
    }

    public static void i(String s) {
        if (mDebuggable >= LEVEL_INFO)
            Log.i(mTag, s);
    }

    public static void w(String s) {
        if (mDebuggable >= LEVEL_WARN)
            Log.w(mTag, s);
    }

    /**
     * Logs an empty message so that only the throwable's stack trace carries information.
     */
    public static void w(Throwable throwable) {
        if (mDebuggable >= LEVEL_WARN)
            Log.w(mTag, "", throwable);
    }

    /**
     * @param s         info
     * @param throwable
     */
    public static void w(String s, Throwable throwable) {
        if (mDebuggable >= LEVEL_WARN) {
            if (s != null) {
                Log.w(mTag, s, throwable);
            }
        }
    }

    public static void e(String s) {
        if (mDebuggable >= LEVEL_ERROR)
            Log.e(mTag, s);
    }

    /**
     * Gated on the error level but written to System.out without a tag. The text is wrapped in ten
     * dashes on each side, so "x" prints as "----------x----------".
     */
    public static void sf(String s) {
        if (mDebuggable >= LEVEL_ERROR) {
            System.out.println("----------" + s + "----------");
        }
    }

    public static void s(String s) {
        if (mDebuggable >= LEVEL_ERROR) {
            System.out.println(s);
        }
    }

    public static void e(Throwable t) {
        if (mDebuggable >= LEVEL_ERROR)
            Log.e(mTag, "", t);
    }

    public static void e(String string, Throwable t) {
        if (mDebuggable >= LEVEL_ERROR) {
            if (string != null)
                Log.e(mTag, string, t);
        }
    }

    /**
     * @param tag 日志Tag
     * @param s   info
     */
    public static void e(String tag, String s) {
        if (mDebuggable >= LEVEL_ERROR) {
            if (s != null) {
                Log.e(tag, s);
            }
        }
    }

    /**
     * @param prefixname 文件名
     * @param content    输出内容
     * @param filePath   输出路径
     */
    public static void log2File(String prefixname, String content, String filePath) {
        // Appends by default, so repeated calls add to the file instead of replacing it.
        log2File(prefixname, content, filePath, true);

    }

    /**
     * @param prefixname 文件名
     * @param content    输出内容
     * @param filePath   输出路径
     * @param append     是否追加
     */
    public static void log2File(String prefixname, String content, String filePath, boolean append) {
        // File logging ignores mDebuggable entirely and writes at every level, even LEVEL_OFF.
        synchronized (mLogLock) {
            // A CRLF is added after each content string, so each call writes exactly one
            // terminated line.
            FileUtil.writeFile(prefixname, content + "\r\n", filePath, append);
        }
    }

    /**
     * @param prefixname 文件名
     * @param content    输出内容
     */
    public static void log2File(String prefixname, String content) {
        // Defaults to the external storage root plus Constants.LogFileDir ("/AntiCollision"), in
        // append mode.
        log2File(prefixname, content, Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.LogFileDir);
    }

}
